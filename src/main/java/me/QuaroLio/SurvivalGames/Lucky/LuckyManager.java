package me.QuaroLio.SurvivalGames.Lucky;

import java.util.Random;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Achievement.Manager;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;

/**
 * A random event at a sponge of a LUCKY game.
 */
public class LuckyManager {
	private static Random random = new Random();

	/**
	 * 1 in 10 the jackpot (diamonds and a golden apple), 6 in 10 a chest item, else primed TNT.
	 * Dropped items go to the game, so the reset removes them; no item drawn, none is dropped.
	 */
	public static void start(Game g, Player p, Location loc) {
		int r = random.nextInt(10);
		if (r == 0) {
			g.addItem(loc.getWorld().dropItemNaturally(loc, new Item(Material.DIAMOND, 3).getItem()));
			g.addItem(loc.getWorld().dropItemNaturally(loc, new Item(Material.GOLDEN_APPLE).getItem()));
			Manager.giveAchievement(p, 23);
		} else if (r < 7) {
			ItemStack i = g.getItem(true);
			if (i != null)
				g.addItem(loc.getWorld().dropItemNaturally(loc, i));
		} else {
			TNTPrimed tnt = loc.getWorld().spawn(loc, TNTPrimed.class);
			tnt.setMetadata("ingame", new FixedMetadataValue(Main.instance, true));
		}
	}
}
