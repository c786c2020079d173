// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
	ItemStack getItemInHand();

	/** Boots, leggings, chestplate, helmet. */
	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);
}
