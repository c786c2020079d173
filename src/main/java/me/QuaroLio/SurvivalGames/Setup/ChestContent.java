/*
 * Builds and opens a 54-slot chest editor for one game and one loot level. The top row is a header
 * holding filler panes, a restore-default chest and three numbered level panes whose stack size
 * equals their level. The pane for the shown level glows from an enchantment. The five rows below
 * list that level's stored items, read through g.getItems(level), in list order.
 */
package me.QuaroLio.SurvivalGames.Setup;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class ChestContent {


	/**
	 * level is expected to be 1, 2 or 3; any other value leaves every level pane unenchanted.
	 */
	public static void open(Player p, Game g, int level) {
		String name = g.getName();
		ItemStack[] content = new ItemStack[54];

		Item def = new Item(Material.CHEST);
		def.setName(ChatColor.RED + Messages.msg(p, "restoredefault"));

		Item lvl1 = new Item(Material.STAINED_GLASS_PANE);
		lvl1.setColor(4);
		lvl1.setName(ChatColor.GRAY + Messages.msg(p, "lvl", 1));

		if (level == 1) {
			lvl1.addEnchantment(Enchantment.DURABILITY, 1);
		}


		Item lvl2 = new Item(Material.STAINED_GLASS_PANE);
		lvl2.setColor(1);
		lvl2.setAmount(2);
		lvl2.setName(ChatColor.GRAY + Messages.msg(p, "lvl", 2));
		
		if (level == 2) {
			lvl2.addEnchantment(Enchantment.DURABILITY, 2);
		}

		Item lvl3 = new Item(Material.STAINED_GLASS_PANE);
		lvl3.setColor(14);
		lvl3.setAmount(3);
		lvl3.setName(ChatColor.GRAY + Messages.msg(p, "lvl", 3));

		if (level == 3) {
			lvl3.addEnchantment(Enchantment.DURABILITY, 3);
		}
		
		content[0] = getBlack();
		content[1] = def.getItem();
		content[2] = lvl1.getItem();
		content[3] = getBlack();
		content[4] = lvl2.getItem();
		content[5] = getBlack();
		content[6] = lvl3.getItem();
		content[7] = getBlack();
		content[8] = getBlack();

		// Slots 9 to 53 leave room for 45 items, so a longer list is cut off after the 45th, and
		// unused slots stay null in the array.
		for (int i = 0; i < g.getItems(level).size() && i < 45; i++) {
			content[i+9] = g.getItems(level).get(i);
		}

		Inventory inv = Bukkit.createInventory(p, 54, ChatColor.GOLD + "Chest-" + name);
		inv.setContents(content);
		p.openInventory(inv);
	}

	private static ItemStack getBlack() {
		Item i = new Item(Material.STAINED_GLASS_PANE);
		i.setColor(15);
		i.setName(" ");
		return i.getItem();
	}

}
