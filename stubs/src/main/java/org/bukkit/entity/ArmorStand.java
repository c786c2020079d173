// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

public interface ArmorStand extends LivingEntity {
	void setVisible(boolean visible);

	void setGravity(boolean gravity);
}
