// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

public interface Villager extends LivingEntity {
	void setProfession(Profession profession);

	void setAdult();

	void setBreed(boolean breed);

	void setAgeLock(boolean lock);

	enum Profession {
		FARMER
	}
}
