/*
 * Opens a 27-slot picker for a game's start player count, with lamps named and stacked by value
 * and the current value shown as glowstone.
 */
package me.QuaroLio.SurvivalGames.Setup;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;
import me.QuaroLio.SurvivalGames.Utils.Type;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class StartPlayers {


	public static void open(Player p, Game game) {
		String name = game.getName();

		Inventory inv = Bukkit.createInventory(p, 27, ChatColor.GOLD + "StartPlayers-" + name);
		p.openInventory(inv);
		Item item = new Item(Material.REDSTONE_LAMP_OFF, 1);

		// Values begin at 2, or at 3 for TEAM games, so a TEAM game shows 3 to 29 and a start
		// count of 5 lights slot 2.
		int first = 2; 
		if (game.getType() == Type.TEAM) {
			first = 3;
		}

		for (int i = 0; i < 27; i++) {
			item.setMaterial(Material.REDSTONE_LAMP_OFF);
			item.setName("" + (i + first));
			item.setAmount(i + first);

			if (i + first == game.getStartPlayers()) {
				item.setMaterial(Material.GLOWSTONE);
			}

			inv.setItem(i, item.getItem());
		}

	}
}
