/*
 * Limits what players in a game can break or trample. Breaking is cancelled outside the running,
 * unfrozen phase, and during play it is allowed only for a fixed list of block type ids, each
 * allowed block being handed to the Game. Hanging entities can't be removed by in-game players,
 * and physical interaction with the ids in crops is denied.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Status;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class BreakListener implements Listener {
	
	/**
	 * Block type ids that must not react to physical interaction such as stepping or jumping on
	 * them.
	 */
	private int[] crops = new int[]{295, 361, 362, 435, 141, 142, 60};
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(Manager.inGame(p)) {
			Game game = Manager.getGame(p);
			if(game.status != Status.RUNNING || game.isFreeze()) {
				e.setCancelled(true);
			} else {
				int i = e.getBlock().getTypeId();
				// Whitelist of breakable block ids; any other block is cancelled even during play.
				if(i == 106 || i == 18 || i == 37 || i == 38 || i == 175 || i == 59 || i == 30 || i == 31 || i == 32 || i == 103 || i == 92) {
					// The block is passed to the game while the break event is still pending, so
					// its type is still in place.
					game.addBlock(e.getBlock());
				} else {
					e.setCancelled(true);
				}
			}
		}
	}
	
	@EventHandler
	public void onHang(HangingBreakByEntityEvent e) {
		if(e.getRemover() instanceof Player) {
			Player p = (Player) e.getRemover();
			if(Manager.inGame(p)) {
				e.setCancelled(true);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJump(PlayerInteractEvent e) {
		if(Manager.inGame(e.getPlayer())) {
			if(e.getClickedBlock() != null && e.getAction() == Action.PHYSICAL) {
				int i = e.getClickedBlock().getTypeId();
				for(int id: crops) {
					if(i == id) {
						// Both the deny result and the cancellation are set so the block's
						// physical action doesn't run; the return ends the loop at the first
						// match.
						e.setUseInteractedBlock(Event.Result.DENY);
						e.setCancelled(true);
						return;
					}
				}
			}
		}
	}

}
