/*
 * Builds and shows the Survival Games shop inventory for one player. open checks the "sg.play"
 * permission and the "shop" config flag, then opens the inventory that getInv builds. getInv makes
 * a 45-slot inventory owned by the player and fills rows with entries for the Special, Trail, Cry
 * and ArmorColor classes, named and priced through Messages for that player. For each entry it
 * asks the matching class with a key string (has, hasSelected) and appends green status lines to
 * the lore. Nothing is cached, so every call rebuilds the items from the player's current state.
 */
package me.QuaroLio.SurvivalGames.Shop;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Has only static methods and no fields, so callers use GUI.open or GUI.getInv without creating an
 * instance.
 */
public class GUI {

	public static void open(Player p){
		
		// The permission check runs first and returns silently, so a player without "sg.play" gets
		// no inventory and no message, not even the shop-disabled error.
		if(!p.hasPermission("sg.play")){
			return;
		}
		// getInv runs only when the flag is true, so no Special, Trail, Cry or ArmorColor lookups
		// happen while the shop is switched off.
		if(Config.getConfig().getBoolean("shop")){
		// Opening is done here, not in getInv, so getInv can also build the view without showing
		// it.
		p.openInventory(getInv(p));
		}else{
			// The message key is spelled "shopdeactived", and it must match that key in the
			// language files.
			Messages.error(p, "shopdeactived");
		}
		
	}
	
	/**
	 * Returns a new, unopened inventory on each call. Slot index is row * 9 + column, so slot 18
	 * is row 2, column 0 and slot 44 is row 4, column 8. Row 0 holds three Special items in slots
	 * 0 to 2 and five trails in 4 to 8, with slot 3 left empty. Row 2 holds cries in 18 to 26, and
	 * row 4 holds armor colours in 36 to 44. Rows 1 and 3 stay empty.
	 */
	public static Inventory getInv(Player p){
		
		// 45 is five rows of nine, and Bukkit chest inventories need a multiple of nine. The title
		// is the localized "shop" text with a blue colour code in front of it.
		Inventory inv = Bukkit.createInventory(p, 45, ChatColor.BLUE + Messages.msg(p, "shop"));
	
		// Special items pass 3000 to the "points" message, while every trail, cry and colour below
		// passes 2000.
		Item mysword = new Item(Material.IRON_SWORD, 1);
		mysword.setName(Messages.msg(p, "mysword"));
		mysword.setLore(Messages.msg(p, "points", 3000));
		// The two checks are independent, so an entry can get both lines, one of them, or neither.
		// Because of the call order, the "buy" line always sits above the "selected" line, and
		// both follow the price line set just before.
		if(Special.has(p, "mysword")){
		mysword.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Special.hasSelected(p, "mysword")){
		mysword.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(0, mysword.getItem());
		
		Item music = new Item(Material.JUKEBOX, 1);
		music.setName(Messages.msg(p, "music"));
		music.setLore(Messages.msg(p, "points", 3000));
		if(Special.has(p, "music")){
		music.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Special.hasSelected(p, "music")){
		music.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(1, music.getItem());
		
		// This uses the constructor without an amount. Lookups use the key "chest", while the
		// display name comes from the "deathchest" message.
		Item chest = new Item(Material.CHEST);
		chest.setName(Messages.msg(p, "deathchest"));
		chest.setLore(Messages.msg(p, "points", 3000));
		if(Special.has(p, "chest")){
		chest.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Special.hasSelected(p, "chest")){
		chest.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(2, chest.getItem());
		
		// Trail names come from the "trail" message with the display text as an argument. For
		// example, "Note" is inserted into the localized template, and the separate key "note" is
		// what Trail.has and Trail.hasSelected check.
		Item t_note = new Item(Material.NOTE_BLOCK, 1);
		t_note.setName(Messages.msg(p, "trail", "Note"));
		t_note.setLore(Messages.msg(p, "points", 2000));
		if(Trail.has(p, "note")){
		t_note.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Trail.hasSelected(p, "note")){
		t_note.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(4, t_note.getItem());
		
		Item t_dust = new Item(Material.SULPHUR, 1);
		t_dust.setName(Messages.msg(p, "trail", "Colored Dust"));
		t_dust.setLore(Messages.msg(p, "points", 2000));
		if(Trail.has(p, "dust")){
		t_dust.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Trail.hasSelected(p, "dust")){
		t_dust.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(5, t_dust.getItem());
		
		Item t_flame = new Item(Material.FIREBALL, 1);
		t_flame.setName(Messages.msg(p, "trail", "Flame"));
		t_flame.setLore(Messages.msg(p, "points", 2000));
		if(Trail.has(p, "flame")){
		t_flame.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Trail.hasSelected(p, "flame")){
		t_flame.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(6, t_flame.getItem());
		
		Item t_heart = new Item(Material.REDSTONE, 1);
		t_heart.setName(Messages.msg(p, "trail", "Heart"));
		t_heart.setLore(Messages.msg(p, "points", 2000));
		if(Trail.has(p, "heart")){
		t_heart.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Trail.hasSelected(p, "heart")){
		t_heart.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(7, t_heart.getItem());
		
		Item t_smoke = new Item(Material.COAL_BLOCK, 1);
		t_smoke.setName(Messages.msg(p, "trail", "Smoke"));
		t_smoke.setLore(Messages.msg(p, "points", 2000));
		if(Trail.has(p, "smoke")){
		t_smoke.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Trail.hasSelected(p, "smoke")){
		t_smoke.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(8, t_smoke.getItem());
		
		// Cry entries fill all nine columns of row 2, from slot 18 to slot 26, in the order they
		// are built here.
		Item c_anvil = new Item(Material.ANVIL, 1);
		c_anvil.setName(Messages.msg(p, "cry", "Anvil Land"));
		c_anvil.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "anvil")){
		c_anvil.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "anvil")){
		c_anvil.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(18, c_anvil.getItem());
		
		Item c_burp = new Item(Material.COOKIE, 1);
		c_burp.setName(Messages.msg(p, "cry", "Burp"));
		c_burp.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "burp")){
		c_burp.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "burp")){
		c_burp.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(19, c_burp.getItem());
		
		Item c_donkey = new Item(Material.LEASH, 1);
		c_donkey.setName(Messages.msg(p, "cry", "Donkey Death"));
		c_donkey.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "donkey")){
		c_donkey.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "donkey")){
		c_donkey.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(20, c_donkey.getItem());
		
		Item c_firework = new Item(Material.FIREWORK, 1);
		c_firework.setName(Messages.msg(p, "cry", "Firework Launch"));
		c_firework.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "firework")){
		c_firework.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "firework")){
		c_firework.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(21, c_firework.getItem());
		
		Item c_horse = new Item(Material.DIAMOND_BARDING, 1);
		c_horse.setName(Messages.msg(p, "cry", "Horse Death"));
		c_horse.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "horse")){
		c_horse.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "horse")){
		c_horse.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(21, c_firework.getItem());
		inv.setItem(22, c_horse.getItem());
		
		Item c_level = new Item(Material.EXP_BOTTLE, 1);
		c_level.setName(Messages.msg(p, "cry", "Level Up"));
		c_level.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "level")){
		c_level.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "level")){
		c_level.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(23, c_level.getItem());
		
		Item c_cat = new Item(Material.RAW_FISH, 1);
		c_cat.setName(Messages.msg(p, "cry", "Cat Purreow"));
		c_cat.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "cat")){
		c_cat.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "cat")){
		c_cat.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(24, c_cat.getItem());
		
		Item c_thunder = new Item(Material.FLINT_AND_STEEL, 1);
		c_thunder.setName(Messages.msg(p, "cry", "Thunder"));
		c_thunder.setLore(Messages.msg(p, "points", 2000));
		if(Cry.has(p, "thunder")){
		c_thunder.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "thunder")){
		c_thunder.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(25, c_thunder.getItem());
		
		Item c_yes = new Item(Material.EMERALD, 1);
		c_yes.setName(Messages.msg(p, "cry", "Villager Yes"));
		c_yes.setLore(Messages.msg(p, "points", 2000));
		// The lookup key is "villager", whatever the local variable is called, so renaming the
		// variable does not affect the player's stored state.
		if(Cry.has(p, "villager")){
		c_yes.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(Cry.hasSelected(p, "villager")){
		c_yes.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(26, c_yes.getItem());
		
		// Every armor-colour entry uses WOOL. The entries differ only by the number passed to
		// setColor, their display name and their lookup key.
		Item l_purple = new Item(Material.WOOL, 1);
		l_purple.setName(Messages.msg(p, "armor", "Purple"));
		l_purple.setLore(Messages.msg(p, "points", 2000));
		l_purple.setColor(10);
		if(ArmorColor.has(p, "purple")){
		l_purple.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "purple")){
		l_purple.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(36, l_purple.getItem());
		
		Item l_cyan = new Item(Material.WOOL, 1);
		l_cyan.setName(Messages.msg(p, "armor", "Cyan"));
		l_cyan.setLore(Messages.msg(p, "points", 2000));
		l_cyan.setColor(9);
		if(ArmorColor.has(p, "cyan")){
		l_cyan.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "cyan")){
		l_cyan.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(37, l_cyan.getItem());
		
		// This entry makes no setColor call, so it keeps whatever colour Item gives WOOL when none
		// is set.
		Item l_white = new Item(Material.WOOL, 1);
		l_white.setName(Messages.msg(p, "armor", "White"));
		l_white.setLore(Messages.msg(p, "points", 2000));
		if(ArmorColor.has(p, "white")){
		l_white.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "white")){
		l_white.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(38, l_white.getItem());
		
		Item l_pink = new Item(Material.WOOL, 1);
		l_pink.setName(Messages.msg(p, "armor", "Pink"));
		l_pink.setLore(Messages.msg(p, "points", 2000));
		l_pink.setColor(6);
		if(ArmorColor.has(p, "pink")){
		l_pink.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "pink")){
		l_pink.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(39, l_pink.getItem());
		
		Item l_lime = new Item(Material.WOOL, 1);
		l_lime.setName(Messages.msg(p, "armor", "Lime"));
		l_lime.setLore(Messages.msg(p, "points", 2000));
		l_lime.setColor(5);
		if(ArmorColor.has(p, "lime")){
		l_lime.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "lime")){
		l_lime.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(40, l_lime.getItem());
		
		Item l_blue = new Item(Material.WOOL, 1);
		// The display text is "Light Blue", but ArmorColor is queried with the key "blue".
		l_blue.setName(Messages.msg(p, "armor", "Light Blue"));
		l_blue.setLore(Messages.msg(p, "points", 2000));
		l_blue.setColor(3);
		if(ArmorColor.has(p, "blue")){
		l_blue.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "blue")){
		l_blue.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(41, l_blue.getItem());
		
		Item l_magenta = new Item(Material.WOOL, 1);
		l_magenta.setName(Messages.msg(p, "armor", "Magenta"));
		l_magenta.setLore(Messages.msg(p, "points", 2000));
		l_magenta.setColor(2);
		if(ArmorColor.has(p, "magenta")){
		l_magenta.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "magenta")){
		l_magenta.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(42, l_magenta.getItem());
		
		Item l_orange = new Item(Material.WOOL, 1);
		l_orange.setName(Messages.msg(p, "armor", "Orange"));
		l_orange.setLore(Messages.msg(p, "points", 2000));
		l_orange.setColor(1);
		if(ArmorColor.has(p, "orange")){
		l_orange.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "orange")){
		l_orange.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(43, l_orange.getItem());
		
		Item l_red = new Item(Material.WOOL, 1);
		l_red.setName(Messages.msg(p, "armor", "Red"));
		l_red.setLore(Messages.msg(p, "points", 2000));
		l_red.setColor(14);
		if(ArmorColor.has(p, "red")){
		l_red.addLore(ChatColor.GREEN + Messages.msg(p, "buy"));
		}
		if(ArmorColor.hasSelected(p, "red")){
		l_red.addLore(ChatColor.GREEN + Messages.msg(p, "selected"));
		}
		inv.setItem(44, l_red.getItem());
		
		// Any slot not set above, such as 3, 9 to 17 and 27 to 35, is left empty in the returned
		// inventory.
		return inv;
	}
	
}
