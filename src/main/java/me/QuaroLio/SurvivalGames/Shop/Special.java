/*
 * Buys and selects "special" shop items, category 1, at 3000 points each. Clicking an owned item
 * toggles its selection, and several specials can be selected at once. With MySQL the state goes
 * through Shop; without it, ownership is a boolean at shop.special.<uuid>.<id> and selections a
 * string list at shop.special.<uuid>.selected in the data config.
 */
package me.QuaroLio.SurvivalGames.Shop;

import java.util.List;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.MySQL;
import me.QuaroLio.SurvivalGames.Utils.Points;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;

import org.bukkit.entity.Player;

public class Special {
	
	private static Main plugin = Main.instance;
	private static SimpleConfig cfg = Config.getData();
	private static MySQL sql = plugin.sql;
	/**
	 * Category key shared with Shop's maps and the sg_shop Item_Cat column.
	 */
	private static int cat = 1;
	
	public static void buy(Player p, String id, String name) {
		int points = 3000;
		if (has(p, id)) {
			if (sql != null) {
				if (!hasSelected(p, id)) {
					Shop.addToSelectedList(p, cat, id);
				} else {
					Shop.removeFromSelectedList(p, cat, id);
				}
			} else {
				// The list is edited and then written back under the same key before saving.
				List<String> s = cfg.getStringList("shop.special." + p.getUniqueId() + ".selected");
				if (!hasSelected(p, id)) {
					s.add(id);
					Messages.success(p, "select", name);
				} else {
					s.remove(id);
				}
				cfg.set("shop.special." + p.getUniqueId() + ".selected", s);
				Config.saveConfigs();
			}
		} else {
			if (Points.removePoints(p, points)) {
				if (sql != null) Shop.buy(p, cat, id);
				else cfg.set("shop.special." + p.getUniqueId() + "." + id, true);
				Messages.success(p, "bought", name, points);
				Config.saveConfigs();
			} else Messages.error(p, "notenoughpoints", points - Points.get(p));
		}
	}
	
	public static boolean has(Player p, String id) {
		if (sql != null) return Shop.hasBought(p, cat, id);
		else {
			if (!cfg.contains("shop.special." + p.getUniqueId() + "." + id)) return false;
			return cfg.getBoolean("shop.special." + p.getUniqueId() + "." + id);
		}
	}
	
	public static boolean hasSelected(Player p, String id) {
		if (sql != null) return Shop.getSelectedList(p, cat).contains(id);
		else {
			if (!cfg.contains("shop.special." + p.getUniqueId() + ".selected")) return false;
			else return cfg.getList("shop.special." + p.getUniqueId() + ".selected").contains(id);
		}
	}

}
