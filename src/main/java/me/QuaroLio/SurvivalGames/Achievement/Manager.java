/*
 * Tracks which of 24 achievements each player holds, keeping the list per player id in a Guava
 * cache backed by the MySQL table sg_ach or, when no database is set, by boolean entries in the
 * data config. hasAchievement loads the list on first use. giveAchievement checks the list, writes
 * the new id to storage, rewards the player and then appends the id to the cached list, so later
 * checks see it without another load.
 */
package me.QuaroLio.SurvivalGames.Achievement;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.SurvivalGames.Language.Multiline;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.MySQL;
import me.QuaroLio.SurvivalGames.Utils.Points;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;
import me.QuaroLio.SurvivalGames.Utils.Sounds;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Manager {

	private static Main plugin = Main.instance;
	private static SimpleConfig cfg = Config.getData();
	/**
	 * Read once, when the class first initializes, so the storage choice is fixed by the value
	 * Main held at that moment.
	 */
	private static MySQL sql = plugin.sql;

	private static int achievements = 24;

	/**
	 * Entries expire six hours after their last load or put, and the next get then reloads from
	 * storage.
	 */
	private static LoadingCache<UUID, ArrayList<Integer>> cachedAchievements = CacheBuilder.newBuilder().expireAfterWrite(6, TimeUnit.HOURS)
			.build(new CacheLoader<UUID, ArrayList<Integer>>() {

				@Override
				public ArrayList<Integer> load(UUID id) throws SQLException {

					ArrayList<Integer> list = new ArrayList<Integer>();

					if (sql != null) {
						String SQL = "SELECT ach FROM sg_ach WHERE Player_ID ='" + id.toString() + "'";

						if (!sql.checkConnection())
							sql.openConnection();

						Connection conn = sql.getConnection();

						// A failed query is thrown, so nothing is cached.
						try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(SQL)) {
							while (rs.next()) {
								list.add(rs.getInt(1));
							}
							// The connection is closed after each load, so the next load goes
							// through the connection check above.
							rs.close();
							conn.close();
						}

					} else {
						// Config keys look like ach.<uuid>.3; only ids 1 to 24 whose entry is true
						// are listed.
						for (int i = 1; i <= achievements; i++) {
							if (cfg.contains("ach." + id + "." + i) && cfg.getBoolean("ach." + id + "." + i)) {
								list.add(i);
							}
						}
					}
					return list;
				}

			});

	/**
	 * The caller's id is zero-based and is stored as id + 1, e.g. 0 becomes 1. Nothing happens when
	 * it is already held or the held ones could not be loaded, so no duplicate row and no repeat
	 * 100 points.
	 */
	public static void giveAchievement(Player p, int id) {

		id++;
		if (hasAchievement(p, id) || cachedAchievements.getIfPresent(p.getUniqueId()) == null)
			return;

		if (sql != null) {
			String SQL = "INSERT INTO sg_ach(Player_ID, ach) VALUES ('" + p.getUniqueId().toString() + "','" + id + "')";
			sql.updateSQL(SQL);

		} else {
			cfg.set("ach." + p.getUniqueId() + "." + id, true);
		}

		Sounds.sendSound(p, "BLOCK_ANVIL_USE");

		Multiline m = new Multiline(Multiline.MessageColor.SUCCESS);
		m.add("empty");
		m.add("value", ChatColor.GOLD + "" + ChatColor.MAGIC + "TEXTTEXTTEXTTEXTTEXTTEXTTEXTTEXT");
		m.add("achget");
		m.add("ach_" + id);
		m.add("value", ChatColor.GOLD + "" + ChatColor.MAGIC + "TEXTTEXTTEXTTEXTTEXTTEXTTEXTTEXT");
		m.send(p);

		Points.addPoints(p, 100);

		// Saves the data config in both storage modes.
		Config.getData().saveConfig();

		try {
			ArrayList<Integer> list = cachedAchievements.get(p.getUniqueId());
			list.add(id);

			// The put counts as a write, which restarts the six-hour expiry for this player.
			cachedAchievements.put(p.getUniqueId(), list);
		} catch (ExecutionException e) {
			Main.error(e);
		}

	}

	public static boolean hasAchievement(Player p, int id) {
		try {
			// Here id is the stored one-based value; a load failure is logged and treated as not
			// held.
			return cachedAchievements.get(p.getUniqueId()).contains(id);
		} catch (ExecutionException e) {
			Main.error(e);
			return false;
		}

	}

}
