// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.inventory.InventoryHolder;

/** The holder of the joined inventory of two neighbouring chests. */
public interface DoubleChest extends InventoryHolder {
}
