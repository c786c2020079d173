/*
 * Buys and selects trail effects, category 2, at 2000 points each, with only one trail selected at
 * a time. Without MySQL, ownership is a boolean at shop.trail.<uuid>.<id> and the selection a
 * single string at shop.trail.<uuid>.selected, cleared by setting it to null. getTrail turns the
 * selected id into a Bukkit particle Effect.
 */
package me.QuaroLio.SurvivalGames.Shop;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.MySQL;
import me.QuaroLio.SurvivalGames.Utils.Points;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;

import org.bukkit.Effect;
import org.bukkit.entity.Player;

public class Trail {
	
	private static Main plugin = Main.instance;
	private static SimpleConfig cfg = Config.getData();
	private static MySQL sql = plugin.sql;
	private static int cat = 2;
	
	public static void buy(Player p, String id, String name) {
		int points = 2000;
		if (has(p, id)) {
			if (sql != null) {
				// toggleSelected replaces any earlier trail, or clears it when this one was
				// selected.
				Shop.toggleSelected(p, cat, id);
			} else {
				if (!hasSelected(p, id)) {
					// Overwriting the single string enforces one selected trail.
					cfg.set("shop.trail." + p.getUniqueId() + ".selected", id);
					Messages.success(p, "select", name);
				} else cfg.set("shop.trail." + p.getUniqueId() + ".selected", null);
				saveConfig();
			}
		} else {
			if (Points.removePoints(p, points)) {
				if (sql != null) Shop.buy(p, cat, id);
				else cfg.set("shop.trail." + p.getUniqueId() + "." + id, true);
				Messages.success(p, "bought", name, points);
				saveConfig();
			} else Messages.error(p, "notenoughpoints", points - Points.get(p));
		}
	}
	
	private static void saveConfig() {
		Config.saveConfigs();
	}
	
	public static boolean has(Player p, String id) {
		if (sql != null) return Shop.hasBought(p, cat, id);
		else {
			if (!cfg.contains("shop.trail." + p.getUniqueId() + "." + id)) return false;
			return cfg.getBoolean("shop.trail." + p.getUniqueId() + "." + id);
		}
	}
	
	public static boolean hasSelected(Player p, String id) {
		String select = getSelected(p);
		// Both null and "" mean no trail is selected.
		if (select == null || select.isEmpty()) return false;
		return select.equals(id);
	}
	
	public static String getSelected(Player p) {
		if (sql != null) return Shop.getSelected(p, cat);
		else {
			// The config path lowercases the stored id, while the Shop path returns it as stored
			// and may return null.
			if (!cfg.contains("shop.trail." + p.getUniqueId() + ".selected")) return "";
			else return cfg.getString("shop.trail." + p.getUniqueId() + ".selected").toLowerCase();
		}
	}
	
	public static Effect getTrail(Player p) {
		String s = getSelected(p);
		// Null comes from Shop.getSelected when the category has no entry; "" and unknown ids
		// reach the default branch and also give null.
		if (s == null) return null;
		s = s.toLowerCase();
		switch (s) {
			case "note": return Effect.NOTE;
			case "dust": return Effect.COLOURED_DUST;
			case "flame": return Effect.FLAME;
			case "heart": return Effect.HEART;
			case "smoke": return Effect.SMOKE;
			default: break;
		}
		
		return null;
	}

}
