package me.QuaroLio.SurvivalGames.Setup;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Spawns {

	public static void open(Player p, Game game) {
		String name = game.getName();

		// Integer division: 20 max players give rows 2 and a 27-slot inventory, with one slot per
		// spawn plus filler. An inventory has at most 54 slots, so only the first 54 spawns show.
		int rows = Math.min((int) Math.ceil(game.getMaxPlayers() / 9), 5);

		Inventory inv = Bukkit.createInventory(p, (rows * 9) + 9, ChatColor.GOLD + "Spawns-" + name);
		p.openInventory(inv);
		for (int i = 0; i < game.getMaxPlayers() && i < inv.getSize(); i++) {
			
			Item item = new Item(Material.REDSTONE_LAMP_OFF, i + 1);
			item.setName(i + 1 + "");
			
			// Spawn i+1 shows lit with coordinates only if it exists and is not null.
			if (game.getSpawns().size() > i) {
				if (game.getSpawns().get(i) != null) {
					Location loc = game.getSpawns().get(i);
					item.setMaterial(Material.GLOWSTONE);
					item.addLore("W: " + loc.getWorld().getName());
					item.addLore("X: " + loc.getBlockX());
					item.addLore("Y: " + loc.getBlockY());
					item.addLore("Z: " + loc.getBlockZ());
				}
			}
			
			inv.setItem(i, item.getItem());
		}
	
		Item e = new Item(Material.STAINED_GLASS_PANE, 1);
		e.setColor(15);
		e.setName(" ");

		// Slots after the last spawn get filler panes.
		for (int i = game.getMaxPlayers(); i < (rows*9) + 9; i++) {
			inv.setItem(i, e.getItem());
		}
	
	
	
	}
	
}
