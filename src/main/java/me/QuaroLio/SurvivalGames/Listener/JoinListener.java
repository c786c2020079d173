/*
 * With the "bungeecord" option on and at least one game registered, each joining player is put
 * into the first game with a blank join message. If joinArena returns false, the player is sent on
 * through toServer; otherwise a player the game lists as in-game is teleported to its lobby.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {

    private static Main plugin = Main.instance;


    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (plugin.getConfig().getBoolean("bungeecord")) {
            if (!Manager.games.isEmpty()) {
                Game game = Manager.games.get(0);
                e.setJoinMessage("");
                if (!game.joinArena(e.getPlayer())) {
                    game.toServer(e.getPlayer());
                } else {
                    if (game.isInGame(e.getPlayer())) {
                        e.getPlayer().teleport(game.getLobby());
                    }
                }
            }
        }
    }
}
