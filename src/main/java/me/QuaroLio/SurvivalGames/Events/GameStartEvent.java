/*
 * Bukkit event carrying one Game. It keeps a single static HandlerList, returned both by
 * getHandlers and by the static getHandlerList that Bukkit looks up.
 */
package me.QuaroLio.SurvivalGames.Events;

import me.QuaroLio.SurvivalGames.Utils.Game;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class GameStartEvent extends Event {
	
	private static final HandlerList handlers = new HandlerList();
	private Game g;
	
	public GameStartEvent(Game g) {
		this.g = g;
	}
	
	public Game getGame() {
		return g;
	}

	public HandlerList getHandlers() {
	    return handlers;
	}
	
	public static HandlerList getHandlerList() {
	    return handlers;
	}

}
