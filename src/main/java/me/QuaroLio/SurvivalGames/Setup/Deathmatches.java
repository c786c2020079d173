/*
 * Opens a 9-slot editor for a game's four deathmatch locations. Odd slots hold the numbered
 * markers. Each is an unlit lamp, or glowstone listing world and block coordinates when a location
 * is stored at that index. Even slots hold filler panes.
 */
package me.QuaroLio.SurvivalGames.Setup;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Deathmatches {

	public static void open(Player p, Game game) {
		String name = game.getName();

		Inventory inv = Bukkit.createInventory(p, 9, ChatColor.GOLD + "DM-" + name);
		p.openInventory(inv);
		
		for (int i = 0; i < 4; i++) {
			
			Item item = new Item(Material.REDSTONE_LAMP_OFF, i+1);
			item.setName(ChatColor.GOLD + "" + (i+1) + "");
			
			if (game.getDeathmatches().size() > i) {
				if (game.getDeathmatches().get(i) != null) {
					Location loc = game.getDeathmatches().get(i);
					item.setMaterial(Material.GLOWSTONE);
					item.addLore("W: " + loc.getWorld().getName());
					item.addLore("X: " + loc.getBlockX());
					item.addLore("Y: " + loc.getBlockY());
					item.addLore("Z: " + loc.getBlockZ());
				}
			}
			
			// (i*2)+1 maps markers 0 to 3 onto slots 1, 3, 5 and 7, leaving the even slots for the
			// filler set below.
			inv.setItem((i*2) + 1, item.getItem());
		}
	
		Item e = new Item(Material.STAINED_GLASS_PANE, 1);
		e.setColor(15);
		e.setName(" ");

		inv.setItem(0, e.getItem());
		inv.setItem(2, e.getItem());
		inv.setItem(4, e.getItem());
		inv.setItem(6, e.getItem());
		inv.setItem(8, e.getItem());
	}
}
