// Stand-in for the PlayerPoints plugin: balances by UUID and the /points command.
package org.black_ixx.playerpoints;

import java.io.File;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerPoints extends JavaPlugin implements CommandExecutor {
	private PlayerPointsAPI api;

	@Override
	public void onEnable() {
		api = new PlayerPointsAPI(new File(getDataFolder(), "points.properties"));
		getCommand("points").setExecutor(this);
	}

	public PlayerPointsAPI getAPI() {
		return api;
	}

	/** /points give|take|look PLAYER [AMOUNT], for operators and the console. */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!sender.hasPermission("playerpoints.admin")) {
			sender.sendMessage("You may not use this command.");
			return true;
		}
		try {
			UUID id = Bukkit.getOfflinePlayer(args[1]).getUniqueId();
			// Only give, take and look exist here; the plugin's own /points command has more, such
			// as pay and set.
			switch (args[0].toLowerCase()) {
			case "give" -> api.give(id, Integer.parseInt(args[2]));
			case "take" -> {
				if (!api.take(id, Integer.parseInt(args[2])))
					sender.sendMessage(args[1] + " has not enough points.");
			}
			case "look" -> {
			}
			default -> throw new IllegalArgumentException();
			}
			sender.sendMessage(args[1] + " has " + api.look(id) + " points.");
		} catch (RuntimeException e) {
			sender.sendMessage("Usage: /points give|take|look <player> [amount]");
		}
		return true;
	}
}
