/*
 * Builds and opens the 18-slot setup hub for the game registered under name, and does nothing when
 * no such game exists. Slots 0 to 5 are wool buttons whose color value marks a setting as complete
 * (5) or not (14, or 4 for the hologram). Slot 6 shows the game type, 8 an info sign with current
 * counts, 9 the donations toggle and 10 the chest content state. Slot 7 and the rest of the bottom
 * row are filler.
 */
package me.QuaroLio.SurvivalGames.Setup;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Menu {
	
	public static void open(Player p, String name) {
		Game game = Manager.getGame(name);
		if (game == null) {
			return;
		}
		Inventory inv = Bukkit.createInventory(p, 18, ChatColor.GOLD + "Menu-" + name);
		
		Item e = new Item(Material.STAINED_GLASS_PANE, 1);
		e.setColor(15);
		e.setName(" ");
		// This single wool Item is reshaped for each of the six setting buttons in turn, so color,
		// name and lore set for one button must be reset before the next.
		Item i = new Item(Material.WOOL, 1);
		
		inv.setItem(7, e.getItem());
		inv.setItem(10, e.getItem());
		inv.setItem(11, e.getItem());
		inv.setItem(12, e.getItem());
		inv.setItem(13, e.getItem());
		inv.setItem(14, e.getItem());
		inv.setItem(15, e.getItem());
		// Slot 10 is filled here and later overwritten by the chest content button.
		inv.setItem(16, e.getItem());
		inv.setItem(17, e.getItem());

		
		//Max Players
		if (game.getMaxPlayers() <= 1) {
			i.setColor(14);
		} else {
			i.setColor(5);
		}
		i.setName(ChatColor.AQUA + Messages.msg(p, "maxpl"));
		inv.setItem(0, i.getItem());
		
		//Start Players
		if (game.getStartPlayers() <= 1) {
			i.setColor(14);
		} else {
			i.setColor(5);
		}
		i.setName(ChatColor.AQUA + Messages.msg(p, "startpl"));
		inv.setItem(1, i.getItem());
		
		//Spawns
		if (game.getSpawns().size() < game.getMaxPlayers() || game.getSpawns().size() == 0) {
			// Spawns count as complete only with at least one spawn and one per maximum player;
			// for example, max 8 with 6 spawns stays incomplete.
			i.setColor(14);
		} else {
			i.setColor(5);
		}
		i.setName(ChatColor.AQUA + Messages.msg(p, "spawns"));
		inv.setItem(2, i.getItem());
		
		//Deathmatches
		if (game == null || game.getDeathmatches() == null || game.getDeathmatches().size() < 4) {
			// All four deathmatch locations are needed, so fewer than 4 entries marks the button
			// incomplete.
			i.setColor(14);
		} else {
			i.setColor(5);
		}
		i.setName(ChatColor.AQUA + Messages.msg(p, "deathmatch"));
		inv.setItem(3, i.getItem());

		//Lobby
		i.clearLore();
		// No lore is set before this point; clearing here and again before the hologram keeps the
		// lobby's coordinate lore off the hologram button.
		if (game.getLobby() == null) {
			i.setColor(14);
		} else {
			i.setColor(5);
		}
		i.setName(ChatColor.AQUA + Messages.msg(p, "lobby"));
		if (game.getLobby() != null) {
			Location loc = game.getLobby();
			i.addLore("W: " + loc.getWorld().getName());
			i.addLore("X: " + loc.getBlockX());
			i.addLore("Y: " + loc.getBlockY());
			i.addLore("Z: " + loc.getBlockZ());
		}
		inv.setItem(4, i.getItem());
		
		//Hologram
		i.clearLore();
		if (game.getHoloLocation() == null) {
			i.setColor(4);
		} else {
			i.setColor(5);
		}
		i.setName(ChatColor.AQUA + Messages.msg(p, "holo"));
		if (game.getHoloLocation() != null) {
			Location loc = game.getHoloLocation();
			i.addLore("W: " + loc.getWorld().getName());
			i.addLore("X: " + loc.getBlockX());
			i.addLore("Y: " + loc.getBlockY());
			i.addLore("Z: " + loc.getBlockZ());
		}
		inv.setItem(5, i.getItem());
		
		i.clearLore();
		//Type
		Item type = new Item(game.getType().getMaterial(), 1);
		type.setName(Messages.msg(p, "type", game.getType().getName()));
		// The description message key is the type name lower-cased plus _desc.
		type.setLore(Messages.msg(p, game.getType().getName().toLowerCase() + "_desc"));
		inv.setItem(6, type.getItem());
		
		
		Item don = new Item(Material.SULPHUR);
		don.setName(Messages.msg(p, "donations_gui"));
		if (game.getDonate()) {
			don.setMaterial(Material.GLOWSTONE_DUST);
		}
		inv.setItem(9, don.getItem());
		
		Item chest = new Item(Material.WOOL);
		if (game.enoughItems()) {
			chest.setData(5);
		} else {
			chest.setData(4);
		}
		chest.setName(ChatColor.AQUA + Messages.msg(p, "chestcontent"));
		inv.setItem(10, chest.getItem());
		
		
		Item info = new Item(Material.SIGN, 1);
		info.setName(ChatColor.AQUA + Messages.msg(p, "info"));
		info.addLore(Messages.msg(p, "name", game.getName()));
		info.addLore(Messages.msg(p, "maxp", game.getMaxPlayers()));
		info.addLore(Messages.msg(p, "startp", game.getStartPlayers()));
		info.addLore(Messages.msg(p, "spawnsa", game.getSpawns().size()));
		info.addLore(Messages.msg(p, "playersa", game.getPlayersAmount()));
		inv.setItem(8, info.getItem());
		
		p.openInventory(inv);
		
	}
}
