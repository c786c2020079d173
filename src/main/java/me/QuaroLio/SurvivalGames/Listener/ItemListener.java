/*
 * Players in a game's lobby can neither drop nor pick up items. While the game is running, each
 * dropped item entity is handed to the game through addItem, and pickups are allowed. In other
 * phases drops are neither blocked nor recorded.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class ItemListener implements Listener {


    @EventHandler
    public void onDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if (Manager.inGame(p)) {
            Game game = Manager.getGame(p);
            if(game.isLobby())
            {
                e.setCancelled(true);
            } else if(game.isRunning())
            {
                game.addItem(e.getItemDrop());
            }
        }
    }

    @EventHandler
    public void onPickup(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        if (Manager.inGame(p)) {
            Game game = Manager.getGame(p);
            if(game.isLobby())
            {
                e.setCancelled(true);
            }
        }
    }

}
