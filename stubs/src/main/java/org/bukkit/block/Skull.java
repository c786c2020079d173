// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.block;

import org.bukkit.SkullType;

public interface Skull extends BlockState {
	String getOwner();

	boolean setOwner(String name);

	void setRotation(BlockFace rotation);

	void setSkullType(SkullType type);
}
