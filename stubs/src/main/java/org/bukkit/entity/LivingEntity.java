// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
	double getHealth();

	void setHealth(double health);

	void setRemoveWhenFarAway(boolean remove);

	void setCanPickupItems(boolean pickup);

	void setAI(boolean ai);

	void setCollidable(boolean collidable);
}
