// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
	boolean hasOwner();

	String getOwner();

	boolean setOwner(String owner);
}
