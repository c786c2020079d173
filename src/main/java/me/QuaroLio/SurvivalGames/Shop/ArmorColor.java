/*
 * Sells armor-colour cosmetics for 2000 points each and lets the player pick one, storing
 * ownership and the current pick either through Shop when a MySQL connection exists or under
 * shop.color.<uuid> in the data config. buy() either toggles the pick for an owned id or charges
 * points and records the purchase. getColor() turns the current pick into a Bukkit Color.
 */
package me.QuaroLio.SurvivalGames.Shop;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.MySQL;
import me.QuaroLio.SurvivalGames.Utils.Points;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;

import org.bukkit.Color;
import org.bukkit.entity.Player;

public class ArmorColor
{
	
	
	private static Main plugin = Main.instance;	
	private static SimpleConfig cfg = Config.getData();
	/**
	 * Read once when the class is initialised, so the storage backend is fixed by whatever
	 * plugin.sql held at that moment.
	 */
	private static MySQL sql = plugin.sql;
	/**
	 * Category number that keeps these items apart from other cosmetic types in the shared Shop
	 * tables.
	 */
	private static int cat = 4;
	
	public static void buy(Player p, String id, String name)
	{
		int points = 2000;
		if(has(p, id))
		{
			if(sql != null)
			{
				Shop.toggleSelected(p, cat, id);
			}
			else
			{
				if(!hasSelected(p, id))
				{
					cfg.set("shop.color." + p.getUniqueId() + ".selected", id);
					Messages.success(p, "select", name);
				}
				else cfg.set("shop.color." + p.getUniqueId() + ".selected", null);
				saveConfig();
			}
		}
		else
		{
			if(Points.removePoints(p, points))
			{
				if(sql != null)
				{
					Shop.buy(p, cat, id);
				}
				else
				{
					cfg.set("shop.color." + p.getUniqueId() + "." + id, true);
				}
				Messages.success(p, "bought", name, points);
				saveConfig();
			}
			else
			{
				// Shows the shortfall, e.g. a player holding 1500 points is told 500 more are
				// needed.
				Messages.error(p, "notenoughpoints", points - Points.get(p));
			}
		}
	}
	@SuppressWarnings("unused")
	private static void saveConfig()
	{
		Config.saveConfigs();
	}
	
	@SuppressWarnings("unused")
	public static boolean has(Player p, String id)
	{
		if(sql != null)
		{
			return Shop.hasBought(p, cat, id);
		}
		if(!cfg.contains("shop.color." + p.getUniqueId() + "." + id))
			return false;
		return cfg.getBoolean("shop.color." + p.getUniqueId() + "." + id);
	}
	public static boolean hasSelected(Player p, String id)
	{
		String select = getSelected(p);
		if(select == null || select.isEmpty()) return false;
		return select.equals(id);
	}
	public static String getSelected(Player p)
	{
		if(sql != null)
		{
			return Shop.getSelected(p, cat);
		}
		if(!cfg.contains("shop.color." + p.getUniqueId() + ".selected"))
			return "";
		// The stored value is lowercased, while an id that is absent gives "" rather than null.
		return cfg.getString("shop.color." + p.getUniqueId() + ".selected").toLowerCase();
	}
	
	public static Color getColor(Player p)
	{
		// String.valueOf turns a null selection into "null", so the switch cannot throw and falls
		// through to the default.
		switch(String.valueOf(getSelected(p)))
		{
		case "purple":
			return Color.PURPLE;
		case "cyan":
			return Color.TEAL;
		case "white":
			return Color.WHITE;
		case "pink":
			return Color.FUCHSIA;
		case "lime":
			return Color.LIME;
		case "blue":
			return Color.BLUE;
		case "magenta":
			return Color.PURPLE;
		case "orange":
			// Orange has no Color constant, so it is built from RGB.
			return Color.fromRGB(216, 127, 51);
		case "red":
			return Color.RED;
		}
		// Any empty or unrecognised selection gets maroon.
		return Color.MAROON;
	}
}
