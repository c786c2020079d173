// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerFishEvent extends PlayerEvent {
	public PlayerFishEvent(Player player) {
		super(player);
	}
}
