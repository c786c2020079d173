/*
 * Keeps players in a frozen game from leaving their block. The player is put back at the move's
 * starting position.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class MoveListener implements Listener {

	/**
	 * While the game is frozen, a move to another block is undone.
	 */
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Game g = Manager.getGame(e.getPlayer());
		// Only a change of block coordinates counts, so turning the head or moving inside one
		// block still goes through.
		if (g != null && g.isFreeze() && (e.getFrom().getBlockX() != e.getTo().getBlockX()
				|| e.getFrom().getBlockY() != e.getTo().getBlockY() || e.getFrom().getBlockZ() != e.getTo().getBlockZ()))
			e.setTo(e.getFrom());
	}
}
