/*
 * Bukkit event that carries a player and a Game. Bukkit needs the static getHandlerList next to
 * getHandlers to register listeners, and both return the one shared HandlerList.
 */
package me.QuaroLio.SurvivalGames.Events;

import me.QuaroLio.SurvivalGames.Utils.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ArenaLeaveEvent extends Event {
	
	private static final HandlerList handlers = new HandlerList();
	private Player p;
	private Game g;
	
	public ArenaLeaveEvent(Player p, Game g) {
		this.p = p;
		this.g = g;
	}
	
	public Player getPlayer() {
		return p;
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
