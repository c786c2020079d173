/*
 * Confines chat to an audience. A player in a game is heard only by that game's players, and a
 * spectator only by the spectators of the game they watch. Anyone else is heard by everyone except
 * the players inside any arena.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Spectator;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if(Manager.inGame(p)) {
			e.getRecipients().clear();
			for(Player t: Manager.getGame(p).getAllPlayers()) e.getRecipients().add(t);
		} else if(Spectator.is(p)) {
			e.getRecipients().clear();
			for(Player t: Spectator.getSpectators(Spectator.getGame(p))) e.getRecipients().add(t);
		} else {
			for(Game g: Manager.games) {
				for(Player t: g.getPlayersInArena()) e.getRecipients().remove(t);
			}
		}
	}
	
}
