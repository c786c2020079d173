/*
 * Keeps each player's purchased and currently selected shop items, grouped by an integer category,
 * in the sg_shop table and in two Guava caches keyed by player UUID. Each cache drops an entry an
 * hour after it was last written. Reads go through the caches, which load all of a player's
 * matching rows on first access. Writes send an UPDATE or INSERT through the MySQL helper and then
 * patch the cached map, so later reads see the change without another query. The MySQL helper is
 * read from Main.instance once, when this class is first loaded, and cache load errors go to
 * Main.instance.error while the getters return empty or false results.
 */
package me.QuaroLio.SurvivalGames.Shop;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.MySQL;

import org.bukkit.entity.Player;

public class Shop {
	private static MySQL sql = Main.instance.sql;
	
	/**
	 * Owned items per player: category to item ids, built from every sg_shop row for that player
	 * whatever its Item_Active value.
	 */
	private static LoadingCache<UUID, HashMap<Integer, ArrayList<String>>> cachedBought = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, HashMap<Integer, ArrayList<String>>>() {

		@Override
		public HashMap<Integer, ArrayList<String>> load(UUID id) throws Exception {
			HashMap<Integer, ArrayList<String>> list = new HashMap<Integer, ArrayList<String>>();
			// With no database configured, the loader returns an empty map, so the player appears
			// to own nothing. A failed query is thrown, so nothing is cached.
			if (sql != null) {
				String SQL = "SELECT Item_Cat,Item_ID FROM sg_shop WHERE Player_ID ='" + id.toString() + "'";
				if (sql.checkConnection()) sql.openConnection();
				Connection conn = sql.getConnection();
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(SQL)) {
					while (rs.next()) {
						// Rows are grouped by category; for example, rows (2,"note"), (1,"chest"),
						// (2,"flame") give {1:[chest], 2:[note, flame]}, and a duplicated row
						// appears twice in its list.
						ArrayList<String> l = list.get(rs.getInt("Item_Cat"));
						if (l == null) l = new ArrayList<String>();
						l.add(rs.getString("Item_ID"));
						list.put(rs.getInt("Item_Cat"), l);
					}
					rs.close();
					conn.close();
				}
			}
			return list;
		}
		
	});
	
	/**
	 * Same grouping as cachedBought, but only rows with Item_Active='1' are kept, so it holds each
	 * player's current selections.
	 */
	private static LoadingCache<UUID, HashMap<Integer, ArrayList<String>>> cachedSelected = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, HashMap<Integer, ArrayList<String>>>() {

		@Override
		public HashMap<Integer, ArrayList<String>> load(UUID id) throws Exception {
			HashMap<Integer, ArrayList<String>> list = new HashMap<Integer, ArrayList<String>>();
			if (sql != null) {
				String SQL= "SELECT Item_Cat,Item_ID FROM sg_shop WHERE Player_ID ='" + id.toString() + "' AND Item_Active='1'";
				if (sql.checkConnection()) sql.openConnection();
				Connection conn = sql.getConnection();
				try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(SQL)) {
					while (rs.next()) {
						// Columns are read by position, which matches the Item_Cat, Item_ID order
						// of the SELECT.
						ArrayList<String> l = list.get(rs.getInt(1));
						if (l == null) l = new ArrayList<String>();
						l.add(rs.getString(2));
						list.put(rs.getInt(1), l);
					}
					rs.close();
					conn.close();
				}
			}
			return list;
		}
		
	});
	
	/**
	 * Returns the cached list itself when present, so changing it changes the cache; an absent
	 * category or a load error yields a fresh empty list that is not stored.
	 */
	public static ArrayList<String> getSelectedList(Player p, int cat) {
		ArrayList<String> list = null;
		try {
			list = cachedSelected.get(p.getUniqueId()).get(cat);
		} catch (Exception e) { Main.instance.error(e); }
		if (list == null) return new ArrayList<String>();
		return list;
	}
	
	/**
	 * Marks the row active and appends the item to the cached list without checking for
	 * duplicates, so adding an item twice lists it twice.
	 */
	public static void addToSelectedList(Player p, int cat, String item) {
		String playerid = p.getUniqueId().toString();
		String SQL = "UPDATE sg_shop SET Item_Active = '1' WHERE Player_ID = '" + playerid + "' AND Item_ID ='" + item + "' AND Item_Cat = '" + cat + "'";
		sql.updateSQL(SQL);
		try {
			ArrayList<String> l = getSelectedList(p, cat);
			l.add(item);
			// The put is needed because getSelectedList may have returned a fresh list that the
			// map does not yet hold.
			HashMap<Integer, ArrayList<String>> map = cachedSelected.get(p.getUniqueId());
			map.put(cat, l);
			cachedSelected.put(p.getUniqueId(), map);
		} catch (Exception e) { Main.instance.error(e); }
	}
	
	public static void removeFromSelectedList(Player p, int cat, String item) {
		String playerid = p.getUniqueId().toString();
		String SQL = "UPDATE sg_shop SET Item_Active = '0' WHERE Player_ID = '" + playerid + "' AND Item_ID ='" + item + "' AND Item_Cat = '" + cat + "'";
		sql.updateSQL(SQL);
		try {
			ArrayList<String> l = getSelectedList(p, cat);
			// Removes only the first occurrence of item.
			l.remove(item);
			HashMap<Integer, ArrayList<String>> map = cachedSelected.get(p.getUniqueId());
			map.put(cat, l);
			cachedSelected.put(p.getUniqueId(), map);
		} catch (Exception e) { Main.instance.error(e); }
	}
	
	/**
	 * Selects item in place of the selected one, or deselects item when it is the selected one; the
	 * cached list for this category follows the table.
	 */
	public static void toggleSelected(Player p, int cat, String item) {
		String playerid = p.getUniqueId().toString();
		String selected = getSelected(p, cat);
		if (selected != null) {
			String SQL0 = "UPDATE sg_shop SET Item_Active = '0' WHERE Player_ID = '" + playerid + "' AND Item_ID ='" + selected + "' AND Item_Cat = '" + cat + "'";
			sql.updateSQL(SQL0);
		}
		if (selected == null ? true : !selected.equals(item)) {
			String SQL = "UPDATE sg_shop SET Item_Active = '1' WHERE Player_ID = '" + playerid + "' AND Item_ID ='" + item + "' AND Item_Cat = '" + cat + "'";
			sql.updateSQL(SQL);
		}
		try {
			HashMap<Integer, ArrayList<String>> map = cachedSelected.get(p.getUniqueId());
			ArrayList<String> active = map.get(cat);
			if (active == null) active = new ArrayList<String>();
			// Clearing keeps at most one item in the category; with "dust" selected, toggling
			// "flame" leaves [flame] and toggling "dust" leaves [].
			active.clear();
			if (!item.equals(selected)) active.add(item);
			map.put(cat, active);
			cachedSelected.put(p.getUniqueId(), map);
		} catch (Exception e) {Main.instance.error(e);}
	}
	
	/**
	 * Returns null when the category has no cached list, "" when the list is empty or loading
	 * failed, and otherwise its first entry.
	 */
	public static String getSelected(Player p, int cat) {
		try {
			ArrayList<String> s = cachedSelected.get(p.getUniqueId()).get(cat);
			if (s == null) return null;
			else if (s.size() <= 0) return "";
			return s.get(0);
		} catch (Exception e) { Main.instance.error(e); }
		
		return "";
	}
	
	public static void buy(Player p, int cat, String item) {
		String playerid = p.getUniqueId().toString();
		// New purchases are stored inactive, so buying never selects; only cachedBought is patched
		// here.
		String SQL = "INSERT INTO sg_shop(Player_ID, Item_Cat, Item_ID, Item_Active) VALUES ('" + playerid + "','" + cat + "','" + item + "','0')";
		sql.updateSQL(SQL);
		try {
			HashMap<Integer, ArrayList<String>> map = cachedBought.get(p.getUniqueId());
			ArrayList<String> list = map.get(cat);
			if (list == null) list = new ArrayList<String>();
			list.add(item);
			map.put(cat, list);
			cachedBought.put(p.getUniqueId(), map);
		} catch (Exception e) {
			Main.instance.error(e);
		}
	}
	
	/**
	 * Answers from the cache only; a load error gives false.
	 */
	public static boolean hasBought(Player p, int cat, String item) {
		try {
			HashMap<Integer, ArrayList<String>> map = cachedBought.get(p.getUniqueId());
			if (!map.containsKey(cat)) return false;
			return map.get(cat).contains(item);
		} catch (Exception e) {Main.instance.error(e);}
		return false;
	}

}
