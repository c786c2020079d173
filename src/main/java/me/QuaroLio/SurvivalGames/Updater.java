package me.QuaroLio.SurvivalGames;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import me.QuaroLio.SurvivalGames.Utils.Config;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Off the main thread, reads the newest version of resource id as the first line at
 * update-url + id and tells the console when it differs from the plugin's version.
 */
public class Updater {

	public Updater(final Plugin plugin, final int id) {
		final String url = Config.getConfig().getString("update-url");
		if (url == null || url.isEmpty())
			return;
		new BukkitRunnable() {
			@Override
			public void run() {
				String version;
				try (BufferedReader r = new BufferedReader(new InputStreamReader(new URL(url + id).openStream()))) {
					version = r.readLine();
				} catch (Exception e) {
					Main.broadcast("The update check failed");
					return;
				}
				if (version != null && !version.trim().equals(plugin.getDescription().getVersion()))
					Main.broadcast("A new version is available: &6" + version.trim() + "&r (installed: " + plugin.getDescription().getVersion() + ")");
			}
		}.runTaskAsynchronously(plugin);
	}
}
