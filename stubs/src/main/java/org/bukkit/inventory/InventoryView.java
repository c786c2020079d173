// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** An open inventory window: raw slots count through the top inventory, then the bottom one. */
public interface InventoryView {
	Inventory getTopInventory();

	Inventory getBottomInventory();

	HumanEntity getPlayer();
}
