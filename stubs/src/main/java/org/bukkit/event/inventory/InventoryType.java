// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST, PLAYER, FURNACE, WORKBENCH;

	public enum SlotType {
		RESULT, CONTAINER, QUICKBAR
	}
}
