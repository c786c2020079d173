/*
 * Builds and opens a per-player chest menu listing achievements 1 to 24, each shown as unlocked or
 * locked according to Achievement.Manager, with filler panes after them.
 */
package me.QuaroLio.SurvivalGames.Achievement;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class GUI {

	public static void open(Player p) {

		int amount = 24;
		// Rounds 24 down to whole rows and adds one more row: 24 / 9 = 2, then 2 * 9 + 9 = 27
		// slots.
		int size = amount / 9;
		size = (size * 9) + 9;
		Inventory inv = Bukkit.createInventory(p, size, ChatColor.RED + Messages.msg(p, "ach"));

		// Fills slots 0 to 23 with achievements 1 to 24, locked or unlocked.
		for (int i = 1; i <= amount; i++) {
			// Ids 1 to 24 match the stored form, which giveAchievement produces by adding one to
			// its argument.
			if (!Manager.hasAchievement(p, i)) {
				Item item = new Item(Material.DEAD_BUSH);
				item.setName(ChatColor.RED + Messages.msg(p, "ach_" + i));
				item.setLore(ChatColor.DARK_GRAY + "???");
				inv.addItem(item.getItem());
			} else {
				Item item = new Item(Material.YELLOW_FLOWER);
				item.setName(ChatColor.GREEN + Messages.msg(p, "ach_" + i));
				item.setLore("§7" + Messages.msg(p, "achd_" + i), ChatColor.RED + Messages.msg(p, "done"));
				inv.addItem(item.getItem());
			}
		}
		Item e = new Item(Material.STAINED_GLASS_PANE, 1);
		e.setName(" ");
		e.setColor(15);

		// Panes fill the remaining slots, 24 to 26.
		for (int i = amount; i < inv.getSize(); i++) {
			inv.setItem(i, e.getItem());
		}
		p.openInventory(inv);
	}
}
