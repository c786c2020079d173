/*
 * Stops hunger from changing for players whose game is in the lobby or frozen; players outside any
 * game are untouched.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;

public class FoodListener implements Listener {

    @EventHandler
    public void onFoodChange(FoodLevelChangeEvent e) {
        Player p = (Player) e.getEntity();
        if(!Manager.inGame(p))
        {
            return;
        }
        // The lobby and freeze checks are independent, and either one alone cancels the change.
        if(Manager.getGame(p).isLobby())
        {
            e.setCancelled(true);
        }
        if(Manager.getGame(p).isFreeze())
        {
            e.setCancelled(true);
        }
    }

}
