/*
 * With the "bungeecord" option on and at least one game registered, the server list shows the
 * first game's state as its MOTD.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class PingListener implements Listener {

    @EventHandler
    public void onPing(ServerListPingEvent e) {
        if (Main.instance.getConfig().getBoolean("bungeecord")) {
            if (!Manager.games.isEmpty()) {
                Game game = Manager.games.get(0);
                e.setMotd(getMotd(game));
            }
        }
    }


    /**
     * Fills placeholders in the configured motd: %n prefix, %c status colour, %s status, %p
     * players, %m maximum, %t type name. Example: "&a%p/%m" with 5 of 24 players becomes "&a5/24",
     * then green text. Each replace works on the previous result, and & colour codes are
     * translated last.
     */
    public String getMotd(Game g) {
        String motd = Config.getConfig().getString("motd");
        motd = motd.replace("%n",Messages.prefix);
        motd = motd.replace("%c", g.status.getColor() + "");
        motd = motd.replace("%s", g.status.toString());
        motd = motd.replace("%p", g.getPlayersAmount() + "");
        motd = motd.replace("%m", g.getMaxPlayers() + "");
        motd = motd.replace("%t", g.getType().getName());
        return ChatColor.translateAlternateColorCodes('&', motd);
    }

}
