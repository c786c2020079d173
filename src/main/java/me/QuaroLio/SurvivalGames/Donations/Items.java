/*
 * Holds the donation price list as a static map from Item to point cost. getItems fills it on its
 * first call, while the map is empty. The donation GUI reads the map, and getPrize uses it to map
 * an ItemStack back to its cost.
 */
package me.QuaroLio.SurvivalGames.Donations;

import java.util.HashMap;

import me.QuaroLio.SurvivalGames.Utils.Item;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Items {
	
	public static HashMap<Item, Integer> items = new HashMap<>();
	
	/**
	 * Stores 18 entries, and potions get the numeric values passed to setPotion. Because this is a
	 * HashMap, the shop's slot order follows hash order, not the order of these puts.
	 */
	private static void setup() {
		Item heal = new Item(Material.POTION, 3);
		heal.setPotion(8229);
		items.put(heal, 200);
		
		Item poison = new Item(Material.POTION);
		poison.setPotion(16452);
		items.put(poison, 250);
		
		Item speed = new Item(Material.POTION);
		speed.setPotion(8258);
		items.put(speed, 280);
		
		items.put(new Item(Material.BREAD, 32), 400);
		items.put(new Item(Material.WOOD_SWORD), 400);
		items.put(new Item(Material.STONE_SWORD), 500);
		items.put(new Item(Material.RED_ROSE), 10);
		items.put(new Item(Material.GOLDEN_APPLE, 2), 450);
		items.put(new Item(Material.CAKE), 375);
		
		items.put(new Item(Material.COMPASS), 350);
		items.put(new Item(Material.DIAMOND), 550);
		items.put(new Item(Material.STICK, 10), 375);
		
		items.put(new Item(Material.CHAINMAIL_CHESTPLATE), 460);
		items.put(new Item(Material.CHAINMAIL_LEGGINGS), 440);
		items.put(new Item(Material.CHAINMAIL_HELMET), 400);
		items.put(new Item(Material.CHAINMAIL_BOOTS), 380);
		
		items.put(new Item(Material.BOW), 675);
		items.put(new Item(Material.ARROW, 16), 400);
	}
	
	public static HashMap<Item, Integer> getItems() {
		if (items.isEmpty())
			setup();
		return items;
	}
	
	/**
	 * An entry matches only when its material, data byte and amount all equal the stack's. For
	 * example, 16 arrows cost 400, but 8 arrows match nothing and fall back to 200.
	 */
	public static int getPrize(ItemStack is) {
		Material m = is.getType();
		byte data = is.getData().getData();
		
		for (Item i : getItems().keySet()) {
			if (i.getMaterial() == m) {
				if (i.getData() == data) {
					if (i.getAmount() == is.getAmount()) {
						return getItems().get(i);
					}
				}
			}
		}
		return 200;
	}

}
