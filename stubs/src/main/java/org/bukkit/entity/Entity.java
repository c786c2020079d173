// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.Metadatable;

public interface Entity extends Metadatable {
	EntityType getType();

	World getWorld();

	Location getLocation();

	boolean teleport(Location location);

	boolean isDead();

	boolean isOnGround();

	void remove();

	String getCustomName();

	void setCustomName(String name);

	void setCustomNameVisible(boolean visible);

	void setSilent(boolean silent);

	void setInvulnerable(boolean invulnerable);
}
