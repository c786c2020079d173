// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

/** A snapshot of a block; update() writes it back. */
public interface BlockState {
	Block getBlock();

	Location getLocation();

	Material getType();

	int getTypeId();

	MaterialData getData();

	boolean update();
}
