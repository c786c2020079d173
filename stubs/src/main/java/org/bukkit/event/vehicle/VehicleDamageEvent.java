// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class VehicleDamageEvent extends Event implements Cancellable {
	private final Entity attacker;
	private boolean cancel;

	public VehicleDamageEvent(Entity attacker) {
		this.attacker = attacker;
	}

	public Entity getAttacker() {
		return attacker;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
