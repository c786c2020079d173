/*
 * Handles clicks in the 45-slot shop inventory, recognised by a title equal, ignoring case, to the
 * player's localised "shop" text in blue. A click in a top slot is cancelled and its slot number
 * is mapped to one category handler and item id, with the clicked item's display name passed along
 * for messages. After every such click the open inventory is rebuilt from GUI.getInv on a
 * scheduled task, so owned and selected state is redrawn.
 */
package me.QuaroLio.SurvivalGames.Shop;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ShopListener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (e.getInventory().getTitle().equalsIgnoreCase(ChatColor.BLUE + Messages.msg(p, "shop"))) {
			if (e.getView().getTopInventory().getSize() == 45) {
				// Raw slots 0–44 are the shop itself; clicks in the player's own inventory (raw 45
				// and up) are left alone.
				if (e.getRawSlot() >= 0 && e.getRawSlot() < 45) {
					e.setCancelled(true);
					int s = e.getSlot();
					// "???" is used when the slot is empty or its item has no display name.
					String name = "???";
					if (e.getCurrentItem() != null) {
						if (e.getCurrentItem().getItemMeta() != null) {
							if (e.getCurrentItem().getItemMeta().getDisplayName() != null) {
								name = e.getCurrentItem().getItemMeta().getDisplayName();
							}
						}
					}
					// Row 0 holds specials (slots 0–2) and trails (4–8), row 2 cries (18–26), row
					// 4 armour colours (36–44); other slots do nothing but still trigger the
					// refresh.
					switch (s) {
						case 0: Special.buy(p, "mysword", name); break;
						case 1: Special.buy(p, "music", name); break;
						case 2: Special.buy(p, "chest", name); break;
						case 4: Trail.buy(p, "note", name); break;
						case 5: Trail.buy(p, "dust", name); break;
						case 6: Trail.buy(p, "flame", name); break;
						case 7: Trail.buy(p, "heart", name); break;
						case 8: Trail.buy(p, "smoke", name); break;
						case 18: Cry.buy(p, "anvil", name); break;
						case 19: Cry.buy(p, "burp", name); break;
						case 20: Cry.buy(p, "donkey", name); break;
						case 21: Cry.buy(p, "firework", name); break;
						case 22: Cry.buy(p, "horse", name); break;
						case 23: Cry.buy(p, "level", name); break;
						case 24: Cry.buy(p, "cat", name); break;
						case 25: Cry.buy(p, "thunder", name); break;
						case 26: Cry.buy(p, "villager", name); break;
						case 36: ArmorColor.buy(p, "purple", name); break;
						case 37: ArmorColor.buy(p, "cyan", name); break;
						case 38: ArmorColor.buy(p, "white", name); break;
						case 39: ArmorColor.buy(p, "pink", name); break;
						case 40: ArmorColor.buy(p, "lime", name); break;
						case 41: ArmorColor.buy(p, "blue", name); break;
						case 42: ArmorColor.buy(p, "magenta", name); break;
						case 43: ArmorColor.buy(p, "orange", name); break;
						case 44: ArmorColor.buy(p, "red", name); break;
						default: break;
					}
					// runTask runs this on a later server tick, after this handler has returned
					// and the purchase or selection has been recorded.
					new BukkitRunnable() {

						@Override
						public void run() {
							p.getOpenInventory().getTopInventory().setContents(GUI.getInv(p).getContents());
							p.updateInventory();
						}
						
					}.runTask(Main.instance);
				}
			}
		}
	}
	
}
