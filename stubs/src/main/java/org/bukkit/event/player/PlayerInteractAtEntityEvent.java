// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerInteractAtEntityEvent extends PlayerInteractEntityEvent {
	public PlayerInteractAtEntityEvent(Player player, Entity rightClicked) {
		super(player, rightClicked);
	}
}
