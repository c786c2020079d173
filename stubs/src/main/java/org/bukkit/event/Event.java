// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event;

/** The server's bus dispatches by the handler's parameter type, so getHandlers is only a formality. */
public abstract class Event {
	private static final HandlerList HANDLERS = new HandlerList();

	public HandlerList getHandlers() {
		return HANDLERS;
	}

	public enum Result {
		DENY, DEFAULT, ALLOW
	}
}
