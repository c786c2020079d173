/*
 * Adds, reads and removes a player's points through whichever of two points plugins is enabled.
 * addPoints, get and removePoints try PointsAPI first and PlayerPoints second. check tries them in
 * the opposite order but only reports whether either can be used. Each check method looks the
 * plugin up at call time and keeps its API handle in a static field.
 */
package me.QuaroLio.SurvivalGames.Utils;

import me.QuaroLio.PointsAPI.PointsAPI;
import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;

import org.black_ixx.playerpoints.PlayerPoints;
import org.black_ixx.playerpoints.PlayerPointsAPI;
import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Points {
	private static PointsAPI pointsApi;
	private static PlayerPointsAPI playerPointsApi;
	private static Main plugin = Main.instance;

	/**
	 * Only when a backend accepted the points are they also added to Stats and announced with the
	 * getpoints message; with no backend nothing changes and false is returned.
	 */
	public static boolean addPoints(Player p, int points) {
		boolean b = false;
		if(checkPointsAPI()) {
			pointsApi.addPoints(p, points);
			b = true;
		} else if(checkPlayerPoints()) {
			playerPointsApi.give(p.getUniqueId(), points);
			b = true;
		}
		if(b) {
			Stats.addPoints(p, points);
			Messages.info(p, "getpoints", points);
			return true;
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public static int get(Player p) {
		if(checkPointsAPI()) {
			return pointsApi.getPoints(p);
		} else if(checkPlayerPoints()) {
			return playerPointsApi.look(p.getUniqueId());
		}
		// Gives 0 when neither plugin is enabled.
		return 0;
	}

	@SuppressWarnings("deprecation")
	public static boolean removePoints(Player p, int points) {
		if(checkPointsAPI()) {
			// Refuses rather than going negative: a balance of 5 minus 8 gives -3, so nothing is
			// taken and false is returned.
			if((pointsApi.getPoints(p)-points) >= 0) {
				pointsApi.removePoints(p, points);
				return true;
			}
		} else if(checkPlayerPoints()) {
			if((playerPointsApi.look(p.getUniqueId())-points) >= 0) {
				playerPointsApi.take(p.getUniqueId(), points);
				return true;
			}
		}
		return false;
	}
	public static boolean checkPointsAPI() {
		if(Bukkit.getPluginManager().isPluginEnabled("PointsAPI")) {
			// The handle is fetched once and reused on later calls while the plugin stays enabled.
			if(pointsApi == null) {
				pointsApi = (PointsAPI) Bukkit.getPluginManager().getPlugin("PointsAPI");
			}
			return true;
		}
		return false;
	}

	public static boolean checkPlayerPoints() {
		// Any exception, such as Class.cast throwing when the plugin is not a PlayerPoints
		// instance, counts as PlayerPoints being unavailable.
		try {
			if(!Bukkit.getPluginManager().isPluginEnabled("PlayerPoints")) return false;
			final Plugin plugin = Bukkit.getPluginManager().getPlugin("PlayerPoints");
			if(plugin == null) return false; 
			if(PlayerPoints.class.cast(plugin) == null) return false;
			Points.playerPointsApi = PlayerPoints.class.cast(plugin).getAPI();
			return Points.playerPointsApi != null;
		} catch (final Exception e) {
			return false;
		}
	}
	
	public static boolean check() {
		if(checkPlayerPoints()) {
			return true;
		}  else if(checkPointsAPI()) {
			return true;
		}
		return false;
	}

}
