/*
 * Shows the choices for a game's maximum player count as lamps whose name and stack size equal the
 * value, with the current value as glowstone. open covers 2 to 54 in slots 0 to 52 and puts a next
 * tag in slot 53. open2 is the follow-up page for 55 to 64, padded with filler.
 */
package me.QuaroLio.SurvivalGames.Setup;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class MaxPlayers {



	public static void open(Player p, Game game) {
		String name = game.getName();

		Inventory inv = Bukkit.createInventory(p, 54, ChatColor.GOLD + "MaxPlayers-" + name);
		p.openInventory(inv);
		Item item = new Item(Material.REDSTONE_LAMP_OFF, 1);
		for (int i = 0; i < 53; i++) {
			// One Item is reused for every slot, so the material is reset on each pass; otherwise
			// slots after the current value would stay glowstone. Slot i shows i+2, so a maximum
			// of 10 lights slot 8.
			item.setMaterial(Material.REDSTONE_LAMP_OFF);
			item.setName("" + (i + 2));
			item.setAmount(i + 2);

			if (i + 2 == game.getMaxPlayers()) {
				item.setMaterial(Material.GLOWSTONE);
			}

			inv.setItem(i, item.getItem());
		}

		Item next = new Item(Material.NAME_TAG, 1);
		next.setName(Messages.msg(p, "next"));
		inv.setItem(53, next.getItem());
	}
	
	public static void open2(Player p, Game game) {
		String name = game.getName();

		Inventory inv = Bukkit.createInventory(p, 18, ChatColor.GOLD + "MaxPlayers-" + name);
		p.openInventory(inv);
		Item item = new Item(Material.REDSTONE_LAMP_OFF, 1);
		for (int i = 0; i < 10; i++) {
			
			item.setMaterial(Material.REDSTONE_LAMP_OFF);
			item.setName("" + (i + 55));
			item.setAmount(i + 55);

			if (i+ 55 == game.getMaxPlayers()) {
				item.setMaterial(Material.GLOWSTONE);
			}

			inv.setItem(i, item.getItem());
		}

		Item e = new Item(Material.STAINED_GLASS_PANE, 1);
		e.setColor(15);
		e.setName(" ");

		for (int i = 10; i < 18; i++) {
			inv.setItem(i, e.getItem());
		}
		
	}
}
