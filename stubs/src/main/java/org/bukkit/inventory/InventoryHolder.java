// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
