// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, OfflinePlayer, CommandSender {
	String getDisplayName();

	void setDisplayName(String name);

	void chat(String message);

	boolean canSee(Player player);

	void hidePlayer(Player player);

	void showPlayer(Player player);

	void setAllowFlight(boolean flight);

	void setFlying(boolean flying);

	void setFoodLevel(int level);

	void setCompassTarget(Location location);

	void updateInventory();

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	void playSound(Location location, Sound sound, float volume, float pitch);

	void sendPluginMessage(Plugin source, String channel, byte[] message);
}
