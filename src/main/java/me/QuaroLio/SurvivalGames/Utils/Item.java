/*
 * Collects an item's material, amount, data value, name, lore, skull owner and enchantments.
 * getItem turns them into an ItemStack with its meta. The builder can be reused: each call builds
 * from the current state.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Builder for one ItemStack; getItem builds a fresh stack from the current state each time.
 */
public class Item {
	private Material material;
	private int amount;
	/**
	 * setColor, setData and setPotion all write this one field, so the last call wins.
	 */
	private int data;
	private String name;
	private String owner;
	private List<String> lore = new ArrayList<>();
	private Map<Enchantment, Integer> enchantments = new HashMap<>();

	public Item(Material material) {
		this(material, 1);
	}

	public Item(Material material, int amount) {
		this.material = material;
		this.amount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLore(String... lore) {
		// Copied into a new ArrayList, because Arrays.asList is fixed-size and addLore would fail
		// on it.
		this.lore = new ArrayList<>(Arrays.asList(lore));
	}

	public void addLore(String... lore) {
		this.lore.addAll(Arrays.asList(lore));
	}

	public void clearLore() {
		lore.clear();
	}

	/** The data value, e.g. the colour of glass and wool. */
	public void setColor(int color) {
		data = color;
	}

	public void setData(int data) {
		this.data = data;
	}

	public void setPotion(int potion) {
		data = potion;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setSkullOwner(String owner) {
		this.owner = owner;
	}

	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public ItemStack getItem() {
		// The data value is cast to short, as the ItemStack constructor takes it.
		ItemStack is = new ItemStack(material, amount, (short) data);
		ItemMeta meta = is.getItemMeta();
		if (name != null)
			meta.setDisplayName(name);
		// Lore is copied, so later builder changes leave built stacks alone.
		if (!lore.isEmpty())
			meta.setLore(new ArrayList<>(lore));
		// Needs a material whose meta is SkullMeta, such as SKULL_ITEM with data 3.
		if (owner != null)
			((SkullMeta) meta).setOwner(owner);
		is.setItemMeta(meta);
		// Unsafe enchantments skip Bukkit's level and item-type checks.
		is.addUnsafeEnchantments(enchantments);
		return is;
	}

	public Material getMaterial() {
		return material;
	}

	/** As ItemStack.getData().getData() reads it: the data value's low byte. */
	public byte getData() {
		return (byte) data;
	}

	public int getAmount() {
		return amount;
	}
}
