/*
 * Filters and rewrites commands typed by spectators and players in a game. onCommandExecute blocks
 * any command that is not in the built-in prefixes, not covered by the sg.cmd permission and not
 * in the configured allowed list. It then maps short aliases to /sg subcommands by making the
 * player chat the full command, which re-enters this handler and passes the filter. /fix and /ping
 * are handled directly, and /ping reads the ping through reflection using the version found by
 * getServerVersion.
 */
package me.QuaroLio.SurvivalGames.Listener;

import java.lang.reflect.InvocationTargetException;
import java.util.regex.Pattern;

import me.QuaroLio.SurvivalGames.Achievement.GUI;
import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Spectator;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CommandListener implements Listener {

	/**
	 * Case-insensitive prefix match against the allowed-cmds config list; an empty list allows
	 * nothing.
	 */
	private static boolean allowed(String command) {
		for(String s: Config.getConfig().getStringList("allowed-cmds")) {
			if(command.toLowerCase().startsWith(s.toLowerCase())) return true;
		}
		return false;
	}
	
	@EventHandler
	public void onCommandExecute(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		
		if(Spectator.is(p) || Manager.inGame(p)) {
			
			String msg = e.getMessage().toLowerCase();
			
			// Cancelling here does not stop the alias checks below. They run on the same
			// lowercased text, so alias arguments reach /sg in lower case.
			if(!(msg.startsWith("/sg") || msg.startsWith("/nick") || msg.startsWith("/unnick") || msg.startsWith("/vh") || p.hasPermission("sg.cmd")) && !allowed(msg)) {
				e.setCancelled(true);
			}
			// Because matching is by prefix, /startgame is also turned into /sg start.
			if(msg.startsWith("/start")) {
				String[] args = msg.split(" ");
				if(args.length == 2) {
					p.chat("/sg start "+args[1]);
				} else {
					p.chat("/sg start");
				}
				e.setCancelled(true);
			}
			if(msg.startsWith("/stats")) {
				String[] args = msg.split(" ");
				if(args.length == 2) {
					p.chat("/sg stats "+args[1]);
				} else {
					p.chat("/sg stats");
				}
				e.setCancelled(true);
			}
			if(msg.startsWith("/fix")) {
				// For each online player the visibility is flipped and flipped back, which keeps
				// the final state while resending that player to the client.
				for(Player player: Bukkit.getOnlinePlayers()) {
					if(p.canSee(player)) {
						p.hidePlayer(player);
						p.showPlayer(player);
					} else {
						p.showPlayer(player);
						p.hidePlayer(player);
					}
				}
				Messages.success(p, "fixed");
				e.setCancelled(true);
			}
			if(msg.startsWith("/ping")) {
				try {
					// Both class names need the versioned package; when the version is empty the
					// lookups throw ClassNotFoundException and the player gets the noping message.
					Class<?> craftPlayer = Class.forName("org.bukkit.craftbukkit."+getServerVersion()+".entity.CraftPlayer");
					Class<?> entityPlayer = Class.forName("net.minecraft.server."+getServerVersion()+".EntityPlayer");
					Object converted = craftPlayer.cast(p);
					Object handle = craftPlayer.getMethod("getHandle").invoke(converted);
					int ping = entityPlayer.getField("ping").getInt(handle);
					Messages.info(p, "ping", ping);
				} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException
						| NoSuchMethodException | SecurityException | NoSuchFieldException | ClassNotFoundException e1) {
					Messages.error(p, "noping");
					Main.error(e1);
				}
				e.setCancelled(true);
			}
			if(msg.startsWith("/settings")) {
				p.chat("/sg settings");
				e.setCancelled(true);
			}
			if(msg.startsWith("/achievements")) {
				GUI.open(p);
				e.setCancelled(true);
			}
			if(msg.startsWith("/leave")) {
				p.chat("/sg leave");
				e.setCancelled(true);
			}
			if(msg.startsWith("/hub")) {
				p.chat("/sg leave");
				e.setCancelled(true);
			}
		}
	}
	
	private static String getServerVersion() {
		// Accepts a package segment made of an optional v, a digit, a separator, a digit, a
		// separator, then R and digits; any other segment yields an empty string.
		Pattern brand = Pattern.compile("(v|)[0-9][_.][0-9][_.][R0-9]*");
		String pkg = Bukkit.getServer().getClass().getPackage().getName();
		String version = pkg.substring(pkg.lastIndexOf('.') + 1);
		if (!brand.matcher(version).matches())
			version = "";
		return version;
	}
	
}
