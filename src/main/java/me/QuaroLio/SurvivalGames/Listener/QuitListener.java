/*
 * On quit, stats are saved for the player, and a player who is playing or spectating leaves that
 * game. Quitting a running game that is not frozen first counts as a death. With "bungeecord" on,
 * the quit message is blanked.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Spectator;
import me.QuaroLio.SurvivalGames.Utils.Stats;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Stats.save(e.getPlayer());
        if (Main.instance.getConfig().getBoolean("bungeecord")) {
            e.setQuitMessage("");
        }
        // A spectator leaves the game they watch; dead() below skips them.
        Game game = Spectator.is(e.getPlayer()) ? Spectator.getGame(e.getPlayer()) : Manager.getGame(e.getPlayer());
        if(game == null)
        {
            return;
        }
        // In a frozen or non-running game the quit is only a leave, not a death.
        if (game.isRunning() && !game.isFreeze()) {
            game.dead(e.getPlayer());
        }
        game.leaveArena(e.getPlayer());
    }

}
