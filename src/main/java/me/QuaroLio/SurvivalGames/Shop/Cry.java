/*
 * Sells death-cry sound cosmetics for 2000 points each and lets the player pick one. Ownership and
 * the current pick are stored either through Shop when a MySQL connection exists or under
 * shop.cry.<uuid> in the data config. buy() either toggles the pick for an owned id or charges
 * points and records the purchase. sendSound() plays the sound that matches the current pick.
 */
package me.QuaroLio.SurvivalGames.Shop;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.MySQL;
import me.QuaroLio.SurvivalGames.Utils.Points;
import me.QuaroLio.SurvivalGames.Utils.SimpleConfig;
import me.QuaroLio.SurvivalGames.Utils.Sounds;

import org.bukkit.entity.Player;

public class Cry
{
	private static Main plugin = Main.instance;	
	private static SimpleConfig cfg = Config.getData();
	/**
	 * Captured once when the class is initialised; later changes to plugin.sql are not seen here.
	 */
	private static MySQL sql = plugin.sql;
	/**
	 * Category number passed to Shop so cry purchases stay separate from other cosmetic types.
	 */
	private static int cat = 3;
	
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
					cfg.set("shop.cry." + p.getUniqueId() + ".selected", id);
					Messages.success(p, "select", name);
				}
				else cfg.set("shop.cry." + p.getUniqueId() + ".selected", null);
				saveConfig();
			}
		}
		else
		{
			// Points are only recorded as spent when removePoints reports success; otherwise
			// nothing is stored.
			if(Points.removePoints(p, points))
			{
				if(sql != null)
				{
					Shop.buy(p, cat, id);
				}
				else
				{
					cfg.set("shop.cry." + p.getUniqueId() + "." + id, true);
				}
				Messages.success(p, "bought", name, points);
				saveConfig();
			}
			else
			{
				// Shows the missing amount, for example 2000 minus a balance of 1200 gives 800.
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
		if(!cfg.contains("shop.cry." + p.getUniqueId() + "." + id))
			return false;
		return cfg.getBoolean("shop.cry." + p.getUniqueId() + "." + id);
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
		// A missing selection key yields "" instead of null, so config mode never reaches the null
		// guard in sendSound.
		if(!cfg.contains("shop.cry." + p.getUniqueId() + ".selected"))
			return "";
		return cfg.getString("shop.cry." + p.getUniqueId() + ".selected").toLowerCase();
	}
	public static void sendSound(Player p)
	{
		// Switching on a null String throws, so a null result from Shop.getSelected must return
		// here first.
		if(getSelected(p) == null) return;
		// Ids without a case, including "", play no sound at all.
		switch(getSelected(p))
		{
		case "horse":
			Sounds.sendSound(p, "ENTITY_HORSE_DEATH");
			break;
		case "villager":
			Sounds.sendSound(p, "ENTITY_VILLAGER_YES");
			break;
		case "donkey":
			Sounds.sendSound(p, "ENTITY_DONKEY_HURT");
			break;
		case "cat":
			Sounds.sendSound(p, "ENTITY_CAT_PURREOW");
			break;
		case "burp":
			Sounds.sendSound(p, "ENTITY_PLAYER_BURP");
			break;
		case "firework":
			Sounds.sendSound(p, "ENTITY_FIREWORK_LAUNCH");
			break;
		case "anvil":
			Sounds.sendSound(p, "BLOCK_ANVIL_LAND");
			break;
		case "level":
			Sounds.sendSound(p, "ENTITY_PLAYER_LEVELUP");
			break;
		case "thunder":
			Sounds.sendSound(p, "ENTITY_LIGHTNING_THUNDER");
			break;
		}
	}
}
