// Stand-in for a player's inventory: 36 slots (hotbar 0-8), armour and the held slot.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayerInventory extends CraftInventory implements PlayerInventory {
	public ItemStack[] armor = new ItemStack[4];
	public int held;

	public CraftPlayerInventory(HumanEntity owner) {
		super(owner, 36, "Inventory", InventoryType.PLAYER);
	}

	public ItemStack getItemInHand() {
		return items[held] == null ? new ItemStack(Material.AIR) : items[held];
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	public void clear() {
		super.clear();
		armor = new ItemStack[4];
	}
}
