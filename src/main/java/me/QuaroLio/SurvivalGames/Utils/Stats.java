/*
 * Keeps per-player points, kills, deaths, games and wins in five caches keyed by UUID. The caches
 * are backed by the sg_stats table when a MySQL handle exists, and otherwise by the stats section
 * of the data config. Getters read through the caches and load a missing entry from storage; the
 * add methods change only cached values, and save writes all five back for one player. load primes
 * every cache from one lookup, getSorted and getRank order players by points, and getLines formats
 * one player's figures as eight message lines. The storage choice is fixed by whether sql was null
 * when the class was initialised.
 */
package me.QuaroLio.SurvivalGames.Utils;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;

import org.bukkit.entity.Player;

public class Stats {

	/**
	 * Shared data config; the file-based path reads and writes the keys stats.<uuid>.points,
	 * .kills, .deaths, .games and .wins here.
	 */
	private static SimpleConfig cfg = Config.getData();
	
	/**
	 * Captured once at class load; when it is null, every method uses cfg instead of the database.
	 */
	private static MySQL sql = Main.instance.sql;
	
	/**
	 * Runs only on a cache miss. A player with no row or no config key reads as 0; a failed query
	 * is thrown, so nothing is cached and the getters report 0. An entry expires one hour after
	 * its last write and is then reloaded from storage, so counts added but not saved within that
	 * hour are lost.
	 */
	private static LoadingCache<UUID, Integer> cachedPoints = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {

		@Override
		public Integer load(UUID uuid) throws SQLException {
			String id = uuid.toString();
			if (sql != null) {
				if (sql.checkConnection()) {
					sql.openConnection();
				}
				Connection conn = sql.getConnection();
				// Reads the player's whole row and keeps only Points. The statement and result set
				// close on leaving the block, and the connection is closed only when no row
				// matched.
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM sg_stats WHERE Player = '" + id + "'")) {
					if (rs.next()) {
						return rs.getInt("Points");
					} else {
						rs.close();
						conn.close();
					}
				}
			} else {
				if (cfg.contains("stats." + id + ".points")) {
					return cfg.getInt("stats." + id + ".points");
				}
			}
			return 0;
		}
	});
	
	/**
	 * Same loader as cachedPoints, reading the Kills column or the kills key.
	 */
	private static LoadingCache<UUID, Integer> cachedKills = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {

		@Override
		public Integer load(UUID uuid) throws SQLException {
			String id = uuid.toString();
			if (sql != null) {
				if (sql.checkConnection()) {
					sql.openConnection();
				}
				Connection conn = sql.getConnection();
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM sg_stats WHERE Player = '" + id + "'")) {
					if (rs.next()) {
						return rs.getInt("Kills");
					} else {
						rs.close();
						conn.close();
					}
				}
			} else {
				if (cfg.contains("stats." + id + ".kills")) {
					return cfg.getInt("stats." + id + ".kills");
				}
			}
			return 0;
		}
	});
	
	/**
	 * Same loader as cachedPoints, reading the Deaths column or the deaths key.
	 */
	private static LoadingCache<UUID, Integer> cachedDeaths = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {

		@Override
		public Integer load(UUID uuid) throws SQLException {
			String id = uuid.toString();
			if (sql != null) {
				if (sql.checkConnection()) {
					sql.openConnection();
				}
				Connection conn = sql.getConnection();
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM sg_stats WHERE Player = '" + id + "'")) {
					if (rs.next()) {
						return rs.getInt("Deaths");
					} else {
						rs.close();
						conn.close();
					}
				}
			} else {
				if (cfg.contains("stats." + id + ".deaths")) {
					return cfg.getInt("stats." + id + ".deaths");
				}
			}
			return 0;
		}
	});
	
	/**
	 * Same loader as cachedPoints, reading the Games column or the games key; getGames and addGame
	 * use this cache.
	 */
	private static LoadingCache<UUID, Integer> cachedPlayed = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {

		@Override
		public Integer load(UUID uuid) throws SQLException {
			String id = uuid.toString();
			if (sql != null) {
				if (sql.checkConnection()) {
					sql.openConnection();
				}
				Connection conn = sql.getConnection();
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM sg_stats WHERE Player = '" + id + "'")) {
					if (rs.next()) {
						return rs.getInt("Games");
					} else {
						rs.close();
						conn.close();
					}
				}
			} else {
				if (cfg.contains("stats." + id + ".games")) {
					return cfg.getInt("stats." + id + ".games");
				}
			}
			return 0;
		}
	});
	
	/**
	 * Same loader as cachedPoints, reading the Wins column or the wins key.
	 */
	private static LoadingCache<UUID, Integer> cachedWins = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, Integer>() {

		@Override
		public Integer load(UUID uuid) throws SQLException {
			String id = uuid.toString();
			if (sql != null) {
				if (sql.checkConnection()) {
					sql.openConnection();
				}
				Connection conn = sql.getConnection();
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM sg_stats WHERE Player = '" + id + "'")) {
					if (rs.next()) {
						return rs.getInt("Wins");
					} else {
						rs.close();
						conn.close();
					}
				}
			} else {
				if (cfg.contains("stats." + id + ".wins")) {
					return cfg.getInt("stats." + id + ".wins");
				}
			}
			return 0;
		}
	});

	/**
	 * Fills all five caches from one query or one set of config reads, so later getters need no
	 * lookup per stat. If several rows match, the last row's values stay. With no row, or on a
	 * SQLException, nothing is put and the getters fall back to their loaders. In config mode only
	 * keys that exist are cached.
	 */
	public static void load(Player p) {
		UUID uuid = p.getUniqueId();
		String id = uuid.toString();
		if (sql != null) {
			if (sql.checkConnection()) {
				sql.openConnection();
			}
			Connection conn = sql.getConnection();
			try {
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM sg_stats WHERE Player = '" + id + "'");
				while (rs.next()) {
					cachedPoints.put(uuid, rs.getInt("Points"));
					cachedKills.put(uuid, rs.getInt("Kills"));
					cachedDeaths.put(uuid, rs.getInt("Deaths"));
					cachedPlayed.put(uuid, rs.getInt("Games"));
					cachedWins.put(uuid, rs.getInt("Wins"));
				}
				rs.close();
				conn.close();
			} catch (SQLException e) {
				Main.error(e);
			}
		} else {
			if (cfg.contains("stats." + id + ".points")) {
				cachedPoints.put(uuid, cfg.getInt("stats." + id + ".points"));
			}
			if (cfg.contains("stats." + id + ".kills")) {
				cachedKills.put(uuid, cfg.getInt("stats." + id + ".kills"));
			}
			if (cfg.contains("stats." + id + ".deaths")) {
				cachedDeaths.put(uuid, cfg.getInt("stats." + id + ".deaths"));
			}
			if (cfg.contains("stats." + id + ".games")) {
				cachedPlayed.put(uuid, cfg.getInt("stats." + id + ".games"));
			}
			if (cfg.contains("stats." + id + ".wins")) {
				cachedWins.put(uuid, cfg.getInt("stats." + id + ".wins"));
			}
		}
	}

	/**
	 * Reads each counter through its getter, so an uncached counter is loaded first, and writes
	 * all five in one statement. A new row is inserted, or an existing row whose key clashes has
	 * its five columns overwritten. In config mode the five keys are set and the file is written
	 * once.
	 */
	public static void save(Player p) {
		if (p == null) {
			return;
		}
		String id = p.getUniqueId().toString();
		if (sql != null) {
			sql.updateSQL("INSERT INTO sg_stats (Player,Points,Kills,Deaths,Games,Wins) VALUES ('" + id + "','" + getPoints(p) + "','" + getKills(p) + "','" + getDeaths(p) + "','" + getGames(p) + "','" + getWins(p) + "') ON DUPLICATE KEY UPDATE `Points` = '" + getPoints(p) + "',`Kills` = '" + getKills(p) + "',`Deaths` = '" + getDeaths(p) + "',`Games` = '" + getGames(p) + "',`Wins` = '" + getWins(p) + "'");
		} else {
			cfg.set("stats." + id + ".points", getPoints(p));
			cfg.set("stats." + id + ".kills", getKills(p));
			cfg.set("stats." + id + ".deaths", getDeaths(p));
			cfg.set("stats." + id + ".games", getGames(p));
			cfg.set("stats." + id + ".wins", getWins(p));
			saveConfig();
		}
	}
	
	public static String[] getLines(Player p, Player t) {
		return getLines(p, t.getUniqueId());
	}
	
	/**
	 * Builds eight lines: a header, then the rank, points, kills, deaths, K/D, games and wins of
	 * id. Each message is fetched with p and has its %v replaced by the value. Rank shows -1 when
	 * id is not in the ranking.
	 */
	public static String[] getLines(Player p, UUID id) {
		String[] s = new String[8];
		s[0] = Messages.msg(p, "stats");
		s[1] = Messages.msg(p, "h_rank").replace("%v", getRank(id) + "");
		s[2] = Messages.msg(p, "h_points").replace("%v", getPoints(id) + "");
		s[3] = Messages.msg(p, "h_kills").replace("%v", getKills(id) + "");
		s[4] = Messages.msg(p, "h_deaths").replace("%v", getDeaths(id) + "");
		s[5] = Messages.msg(p, "h_kd").replace("%v", getKD(id) + "");
		s[6] = Messages.msg(p, "h_played").replace("%v", getGames(id) + "");
		s[7] = Messages.msg(p, "h_wins").replace("%v", getWins(id) + "");
		return s;
	}
	
	public static String[] getLines(Player p) {
		return getLines(p, p);
	}

	private static void saveConfig() {
		cfg.saveConfig();
	}

	public static int getRank(Player p) {
		return getRank(p.getUniqueId());
	}

	/**
	 * Returns player UUIDs with the most points first. The database does the ordering in SQL mode.
	 * In config mode every key under stats is parsed with UUID.fromString, which throws on a key
	 * that is not a UUID, and the list is sorted in memory. On a SQLException the list holds
	 * whatever rows were read before it.
	 */
	public static ArrayList<UUID> getSorted() {
		ArrayList<UUID> list = new ArrayList<UUID>();
		if (sql != null) {
			try {
				if (sql.checkConnection()) {
					sql.openConnection();
				}
				try (Statement statement = sql.getConnection().createStatement(); ResultSet set = statement.executeQuery("SELECT Player FROM sg_stats ORDER BY Points DESC")) {
					while (set.next()) {
						list.add(UUID.fromString(set.getString("Player")));
					}
				}
			} catch (SQLException e) {
				Main.error(e);
			}
		} else {
			if (cfg.contains("stats")) {
				for (String s : cfg.getConfigurationSection("stats").getKeys(false)) {
					list.add(UUID.fromString(s));
				}
			}
			// highest points first
			Collections.sort(list, new Comparator<UUID>() {
				@Override
				public int compare(UUID first, UUID second) {
					int p1 = Stats.getPoints(first);
					int p2 = Stats.getPoints(second);
					if (p1 == p2) {
						return 0;
					} else if (p1 < p2) {
						return 1;
					} else if (p1 > p2) {
						return -1;
					}
					return 2;
				}
			});
		}
		return list;
	}

	/**
	 * Rank is the 1-based position in getSorted, e.g. third in the list gives 3, and -1 if id is
	 * absent. Each call rebuilds the whole ranking.
	 */
	public static int getRank(UUID id) {
		ArrayList<UUID> list = getSorted();
		if (list.contains(id)) {
			return list.indexOf(id) + 1;
		}
		return -1;
	}

	public static void addPoints(Player p, int points) {
		addPoints(p.getUniqueId(), points);
	}

	/**
	 * Changes only the cache; save persists it. A negative v subtracts, e.g. 10 + (-3) = 7. Like
	 * the other counters, one that failed to load is left alone.
	 */
	public static void addPoints(UUID id, int v) {
		int point = getPoints(id);
		if (cachedPoints.getIfPresent(id) != null) cachedPoints.put(id, point + v);
	}

	public static int getPoints(Player p) {
		return getPoints(p.getUniqueId());
	}

	/**
	 * cachedPoints.get runs the loader on a miss. Any loader exception is logged with Main.error
	 * and reported as 0 without being cached, so the next call queries storage again.
	 */
	public static int getPoints(UUID id) {
		try {
			return cachedPoints.get(id);
		} catch (Exception e) {
			Main.error(e);
		}
		return 0;
	}

	public static void addKill(Player p) {
		addKill(p.getUniqueId());
	}

	public static void addKill(UUID id) {
		// getKills loads the entry if needed, e.g. a stored 4 becomes 5. getIfPresent is non-null
		// only when that load succeeded, so after a failed load the count is not overwritten with
		// 1.
		int k = getKills(id);
		k++;
		if (cachedKills.getIfPresent(id) != null) cachedKills.put(id, k);
	}

	public static int getKills(Player p) {
		return getKills(p.getUniqueId());
	}

	public static int getKills(UUID id) {
		try {
			return cachedKills.get(id);
		} catch (Exception e) {
			Main.error(e);
		}
		return 0;
	}

	public static void addDeath(Player p) {
		addDeath(p.getUniqueId());
	}

	/**
	 * Same pattern as addKill, applied to deaths.
	 */
	public static void addDeath(UUID id) {
		int k = getDeaths(id);
		k++;
		if (cachedDeaths.getIfPresent(id) != null) cachedDeaths.put(id, k);
	}

	public static int getDeaths(Player p) {
		return getDeaths(p.getUniqueId());
	}

	public static int getDeaths(UUID id) {
		try {
			return cachedDeaths.get(id);
		} catch (Exception e) {
			Main.error(e);
		}
		return 0;
	}

	public static void addGame(Player p) {
		addGame(p.getUniqueId());
	}

	/**
	 * Same pattern as addKill, applied to games played.
	 */
	public static void addGame(UUID id) {
		int k = getGames(id);
		k++;
		if (cachedPlayed.getIfPresent(id) != null) cachedPlayed.put(id, k);
	}

	public static int getGames(Player p) {
		return getGames(p.getUniqueId());
	}

	public static int getGames(UUID id) {
		try {
			return cachedPlayed.get(id);
		} catch (Exception e) {
			Main.error(e);
		}
		return 0;
	}

	public static void addWin(Player p) {
		addWin(p.getUniqueId());
	}

	/**
	 * Same pattern as addKill, applied to wins.
	 */
	public static void addWin(UUID id) {
		int k = getWins(id);
		k++;
		if (cachedWins.getIfPresent(id) != null) cachedWins.put(id, k);
	}

	public static int getWins(Player p) {
		return getWins(p.getUniqueId());
	}

	public static int getWins(UUID id) {
		try {
			return cachedWins.get(id);
		} catch (Exception e) {
			Main.error(e);
		}
		return 0;
	}

	/**
	 * With no deaths the kill count itself is returned, e.g. 5 kills and 0 deaths give 5.0.
	 * Otherwise it is a floating-point division, e.g. 5 kills and 2 deaths give 2.5.
	 */
	public static double getKD(Player p) {
		int deaths = getDeaths(p);
		int kills = getKills(p);
		if (deaths == 0) {
			return kills;
		} else {
			return (double) kills / (double) deaths;
		}
	}
	
	/**
	 * Same rule as getKD(Player), looked up by UUID.
	 */
	public static double getKD(UUID id) {
		int deaths = getDeaths(id);
		int kills = getKills(id);
		if (deaths == 0) {
			return kills;
		} else {
			return (double) kills / (double) deaths;
		}
	}

}
