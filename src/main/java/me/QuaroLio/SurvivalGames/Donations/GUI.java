/*
 * Builds the donation inventories for a running game. openList shows heads of the arena players
 * who allow donations. openShop checks the target and game state, then copies in the contents
 * built by getContent: a sign naming the target, followed by each priced item from Items. getSize
 * turns a count into whole nine-slot rows.
 */
package me.QuaroLio.SurvivalGames.Donations;

import java.util.HashMap;
import java.util.List;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;
import me.QuaroLio.SurvivalGames.Utils.Settings;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class GUI {
	
	private static Main plugin = Main.instance;
	
	public static void openList(Player p, Game g) {
		if (!g.isRunning()) {
			Messages.error(p, "notrunning");
			return;
		}
		int size = getSize(g.getPlayersAmount());
		Inventory inv = Bukkit.createInventory(p, size, ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + Messages.msg(p, "donations_gui") + " - " + g.getName());
		p.openInventory(inv);
		List<Player> list = g.getPlayersInArena();
		// m counts the players skipped so far, so heads fill consecutive slots. With A skipped and
		// B donating, B lands in slot 1 - 1 = 0.
		int m = 0;
		for (int i = 0; i < list.size(); i++) {
			if (Settings.getDonate(list.get(i)) == true) {
				Item skull = new Item(Material.SKULL_ITEM, 1);
				skull.setData(3);
				skull.setSkullOwner(list.get(i).getName());
				skull.setName(list.get(i).getName());
				inv.setItem(i - m, skull.getItem());
			} else {
				m++;
			}
		}
		p.updateInventory();
	}
	
	public static ItemStack[] getContent(Player p, Player t, Game g) {
		HashMap<Item, Integer> items = Items.getItems();
		Inventory inv = Bukkit.createInventory(p, getSize(items.size()), Messages.msg(p, "donations_gui") + " - " + g.getName());
		Item info = new Item(Material.SIGN);
		info.setName(Messages.msg(p, "player", (ChatColor.BLACK + t.getUniqueId().toString())));
		info.setLore(ChatColor.GOLD + g.getName(t));
		inv.setItem(0, info.getItem());
		p.openInventory(inv);
		
		int c = 1;
		for (Item i : items.keySet()) {
			int prize = items.get(i);
			// These Item objects are the shared keys of the static map in Items. The price lore is
			// cleared right after the stack is copied, or the lines would pile up on every
			// opening.
			i.addLore("§b------", Messages.msg(p, "points", prize));
			inv.setItem(c, i.getItem());
			i.clearLore();
			c++;
		}
		return inv.getContents();
	}
	
	public static void openShop(Player p, Player t, Game g) {
		if (!g.isInGame(t)) {
			Messages.error(p, "targetnotingame", ChatColor.stripColor(t.getDisplayName()));
			return;
		}
		if (!g.isRunning()) {
			Messages.error(p, "notrunning");
			return;
		}
		HashMap<Item, Integer> items = Items.getItems();
		Inventory inv = Bukkit.createInventory(p, getSize(items.size()), Messages.msg(p, "donations_gui") + " - " + g.getName());
		inv.setContents(getContent(p, t, g));
		p.updateInventory();
	}
	
	/**
	 * Rounds down to whole rows, then adds one row: 8 gives 9, 9 gives 18 and 20 gives 27, so an
	 * exact multiple still gets an extra row.
	 */
	public static int getSize(int i) {
		i = i / 9;
		i = i * 9;
		return i+9;
	}

}
