// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private Meta meta = new Meta();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** The data value (colour of wool and glass, skull type, potion). */
	public short getDurability() {
		return durability;
	}

	public MaterialData getData() {
		// This is always a plain MaterialData, whereas Bukkit may return null or a subclass chosen
		// by the material.
		return new MaterialData(type, (byte) durability);
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** A copy, castable to SkullMeta and LeatherArmorMeta; null for air. */
	public ItemMeta getItemMeta() {
		// It is the same Meta class for every type, so a skull or leather cast works on any item
		// here, unlike Bukkit.
		return type == Material.AIR ? null : meta.clone();
	}

	public boolean hasItemMeta() {
		return !meta.equals(new Meta());
	}

	public boolean setItemMeta(ItemMeta m) {
		// Any Meta is taken and true returned, while Bukkit returns false for meta that does not
		// fit the type. Another ItemMeta class throws ClassCastException here.
		meta = m == null ? new Meta() : ((Meta) m).clone();
		return true;
	}

	public Map<Enchantment, Integer> getEnchantments() {
		return Collections.unmodifiableMap(new LinkedHashMap<>(meta.enchants));
	}

	public void addUnsafeEnchantment(Enchantment e, int level) {
		meta.enchants.put(e, level);
	}

	public void addUnsafeEnchantments(Map<Enchantment, Integer> enchantments) {
		meta.enchants.putAll(enchantments);
	}

	/** Equal but for the amount. */
	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && durability == o.durability && meta.equals(o.meta);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, meta);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack s = (ItemStack) super.clone();
			s.meta = meta.clone();
			return s;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + ":" + durability + " x " + amount + "}";
	}

	/** The one meta class: name, lore, enchantments, skull owner, leather colour. */
	private static final class Meta implements SkullMeta, LeatherArmorMeta, Cloneable {
		private String name, owner;
		private List<String> lore;
		private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
		private Color color = Color.fromRGB(0xA06540);

		public boolean hasDisplayName() {
			return name != null;
		}

		public String getDisplayName() {
			return name;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public boolean hasLore() {
			return lore != null;
		}

		public List<String> getLore() {
			return lore == null ? null : new ArrayList<>(lore);
		}

		public void setLore(List<String> lore) {
			this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
		}

		public boolean hasOwner() {
			return owner != null;
		}

		public String getOwner() {
			return owner;
		}

		public boolean setOwner(String owner) {
			// This always returns true, while Bukkit's skull meta refuses names over 16 characters
			// and returns false.
			this.owner = owner;
			return true;
		}

		public Color getColor() {
			return color;
		}

		public void setColor(Color color) {
			// A null colour is kept as null, while Bukkit's leather meta swaps null for the
			// default colour.
			this.color = color;
		}

		@Override
		public Meta clone() {
			try {
				Meta m = (Meta) super.clone();
				m.enchants = new LinkedHashMap<>(enchants);
				return m;
			} catch (CloneNotSupportedException e) {
				throw new Error(e);
			}
		}

		@Override
		public boolean equals(Object o) {
			if (!(o instanceof Meta)) return false;
			Meta m = (Meta) o;
			return Objects.equals(name, m.name) && Objects.equals(owner, m.owner) && Objects.equals(lore, m.lore)
					&& enchants.equals(m.enchants) && Objects.equals(color, m.color);
		}

		@Override
		public int hashCode() {
			return Objects.hash(name, owner, lore, enchants, color);
		}
	}
}
