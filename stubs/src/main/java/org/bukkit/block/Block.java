// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public interface Block {
	World getWorld();

	int getX();

	int getY();

	int getZ();

	Location getLocation();

	Material getType();

	int getTypeId();

	byte getData();

	void setType(Material type);

	void setData(byte data);

	boolean setTypeIdAndData(int type, byte data, boolean applyPhysics);

	BlockState getState();

	Block getRelative(BlockFace face);

	boolean breakNaturally();
}
