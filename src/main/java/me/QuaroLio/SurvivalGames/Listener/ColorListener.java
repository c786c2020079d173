/*
 * Recolours leather armour clicked in any inventory by a player in a game to that player's colour
 * from ArmorColor.getColor.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Shop.ArmorColor;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.LeatherArmorMeta;

public class ColorListener implements Listener {

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player)) return;
		
		Player p = (Player) e.getWhoClicked();
		
		if(Manager.inGame(p)) {
			if(e.getCurrentItem() != null && isLeather(e.getCurrentItem().getType())) {
				// The cast holds because isLeather admits only the four leather armour materials.
				// The edited meta must be written back with setItemMeta, since getItemMeta returns
				// a copy.
				LeatherArmorMeta lc = (LeatherArmorMeta) e.getCurrentItem().getItemMeta();
				lc.setColor(ArmorColor.getColor(p));
				e.getCurrentItem().setItemMeta(lc);
			}
		}
	}
	
	private boolean isLeather(Material m) {
		if(m == Material.LEATHER_BOOTS || m == Material.LEATHER_CHESTPLATE || m == Material.LEATHER_HELMET || m == Material.LEATHER_LEGGINGS)
			return true;
		return false;
	}
	
}
