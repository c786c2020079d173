// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.hanging;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class HangingBreakByEntityEvent extends Event implements Cancellable {
	private final Entity remover;
	private boolean cancel;

	public HangingBreakByEntityEvent(Entity remover) {
		this.remover = remover;
	}

	public Entity getRemover() {
		return remover;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
