// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

/** A dropped item stack lying in the world. */
public interface Item extends Entity {
	ItemStack getItemStack();
}
