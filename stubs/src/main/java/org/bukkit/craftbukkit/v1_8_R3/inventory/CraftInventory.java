// Stand-in for the server's inventories.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final String title;
	private final InventoryHolder holder;
	private final InventoryType type;

	public CraftInventory(InventoryHolder holder, int size, String title) {
		this(holder, size, title, InventoryType.CHEST);
	}

	public CraftInventory(InventoryHolder holder, int size, String title, InventoryType type) {
		items = new ItemStack[size];
		this.holder = holder;
		this.title = title;
		this.type = type;
	}

	public int getSize() {
		return items.length;
	}

	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int a = 0; a < add.length; a++) {
			ItemStack s = add[a].clone();
			for (int pass = 0; pass < 2; pass++)
				for (int i = 0; i < items.length && s.getAmount() > 0; i++) {
					if (pass == 1 && items[i] == null) {
						items[i] = s.clone();
						items[i].setAmount(0);
					}
					if (items[i] == null || !items[i].isSimilar(s))
						continue;
					int n = Math.max(0, Math.min(s.getAmount(), s.getMaxStackSize() - items[i].getAmount()));
					items[i].setAmount(items[i].getAmount() + n);
					s.setAmount(s.getAmount() - n);
				}
			if (s.getAmount() > 0)
				left.put(a, s);
		}
		return left;
	}

	public ItemStack[] getContents() {
		return items.clone();
	}

	public void setContents(ItemStack[] contents) {
		// Entries past the inventory's size are dropped silently; CraftBukkit throws
		// IllegalArgumentException when the array is longer than the inventory.
		for (int i = 0; i < items.length; i++)
			setItem(i, i < contents.length ? contents[i] : null);
	}

	public void clear() {
		Arrays.fill(items, null);
	}
}
