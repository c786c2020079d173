/*
 * Handles clicks and closes on setup windows whose holder is a player and whose title has the form
 * "<type>-<game name>". Both handlers parse the title the same way and ignore windows that name no
 * existing game. Clicks in a Menu window open the sub-menus or change settings, MaxPlayers and
 * StartPlayers windows set player limits, and Chest windows switch between chest levels. Closing a
 * Chest window stores its contents as the items for the level marked by an enchanted selector in
 * slot 2, 4 or 6.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Setup.ChestContent;
import me.QuaroLio.SurvivalGames.Setup.Deathmatches;
import me.QuaroLio.SurvivalGames.Setup.MaxPlayers;
import me.QuaroLio.SurvivalGames.Setup.Spawns;
import me.QuaroLio.SurvivalGames.Setup.StartPlayers;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Item;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Type;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SetupListener implements Listener {

	@EventHandler
	private static void onClose(InventoryCloseEvent e) {
		Inventory inv = e.getInventory();
		if (!(inv.getHolder() instanceof Player))
			return;
		String title = ChatColor.stripColor(inv.getTitle());

		if (!title.contains("-"))
			return;
		// Only the first dash separates type from name, and the loop below rejoins the rest, so
		// "Chest-My-Game" gives type "Chest" and name "My-Game".
		String type = title.split("-")[0];
		String name = title.split("-")[1];
		for (int i = 2; i < title.split("-").length; i++)
			name += "-" + title.split("-")[i];
		Player p = (Player) inv.getHolder();
		if (!Manager.excistGame(name))
			return;
		Game g = Manager.getGame(name);
		if ((type != null) && (type.equals("Chest"))) {
			// The selector slots are checked in order and a later slot wins, so with slots 2 and 6
			// both enchanted lvl ends as 3; with none enchanted nothing is saved.
			int lvl = 0;
			if (isEnchantet(e.getInventory().getItem(2)))
				lvl = 1;
			if (isEnchantet(e.getInventory().getItem(4)))
				lvl = 2;
			if (isEnchantet(e.getInventory().getItem(6)))
				lvl = 3;
			if (lvl > 0) {
				g.setItems(e.getInventory().getContents(), lvl, 9);
				Messages.success(p, "saveditems", lvl);
			}
			return;
		}
	}

	/**
	 * True only for a non-null stack that has item meta and at least one enchantment.
	 */
	private static boolean isEnchantet(ItemStack i) {
		if ((i != null) && (i.hasItemMeta()) && (i.getItemMeta() != null) && (i.getEnchantments().size() > 0))
			return true;
		return false;
	}

	@EventHandler (priority = EventPriority.HIGH)
	public void onClick(InventoryClickEvent e) {
		Inventory inv = e.getInventory();
		if (!(inv.getHolder() instanceof Player))
			return;
		String title = ChatColor.stripColor(inv.getTitle());
		if (!title.contains("-"))
			return;
		String type = title.split("-")[0];
		String name = title.split("-")[1];
		for (int i = 2; i < title.split("-").length; i++)
			name += "-" + title.split("-")[i];
		Player p = (Player) inv.getHolder();
		if (!Manager.excistGame(name))
			return;

		Game game = Manager.getGame(name);
		//Schutz gegen Items rausnehmen
		e.setCancelled(true);
		// Every click on a setup window for an existing game is cancelled first; only the Chest
		// branch below lifts that for some clicks.
		if (type.equalsIgnoreCase("Menu")) {
			if (e.getSlot() == 0) {
				p.closeInventory();
				MaxPlayers.open(p, game);
			}
			if (e.getSlot() == 1) {
				p.closeInventory();
				StartPlayers.open(p, game);
			}
			if (e.getSlot() == 2) {
				p.closeInventory();
				Spawns.open(p, game);
			}
			if (e.getSlot() == 3) {
				p.closeInventory();
				Deathmatches.open(p, game);
			}
			if (e.getSlot() == 6) {
				// The type advances to the one after the type matching the clicked item's
				// material, then slot 6 is redrawn and the signs refreshed so they show the new
				// type.
				game.setType(Type.getNext(Type.get(e.getCurrentItem().getType())));
				Item t = new Item(game.getType().getMaterial(), 1);
				t.setName(Messages.msg(p, "type", game.getType().getName()));
				t.setLore(ChatColor.GRAY + Messages.msg(p, game.getType().getName().toLowerCase() + "_desc"));
				inv.setItem(6, t.getItem());
				game.updateSigns();
				p.updateInventory();
			}
			if (e.getSlot() == 9) {
				game.switchDonate();
				Item don = new Item(Material.SULPHUR);
				don.setName(Messages.msg(p, "donations_gui"));
				if (game.getDonate())
					don.setMaterial(Material.GLOWSTONE_DUST);
				inv.setItem(9, don.getItem());
				p.updateInventory();
			}
			if (e.getSlot() == 10) {
				ChestContent.open(p, game, 1);
			}
		}
		if (type.equalsIgnoreCase("MaxPlayers")) {
			if (e.getCurrentItem() != null)
				if (e.getCurrentItem().getType() == Material.NAME_TAG) {
					p.closeInventory();
					MaxPlayers.open2(p, game);
				} else if (e.getCurrentItem().getItemMeta() != null)
					try {
						// Number buttons carry the count as their display name; a name that is not
						// a whole number is ignored and nothing changes.
						int i = Integer.parseInt(e.getCurrentItem().getItemMeta().getDisplayName());
						game.setMaxPlayers(i);
						p.closeInventory();
						MaxPlayers.open(p, game);
					} catch (NumberFormatException ex) {
					}
		} else if (type.equalsIgnoreCase("StartPlayers")) {
			if ((e.getCurrentItem() != null) && (e.getCurrentItem().getItemMeta() != null)) {
				// The clicked stack's size is the chosen count, clamped to the maximum: an amount
				// of 12 with a maximum of 8 stores 8.
				int i = e.getCurrentItem().getAmount();
				if (i <= game.getMaxPlayers())
					game.setStartPlayers(i);
				else
					game.setStartPlayers(game.getMaxPlayers());
				StartPlayers.open(p, game);
			}
		} else if (type.equals("Chest")) {
			// Only non-empty slots among the first nine raw slots act as buttons; any other click
			// is uncancelled, so items can be moved in the rest of the window.
			if ((e.getRawSlot() < 9) && (e.getCurrentItem() != null)) {
				ItemStack i = e.getCurrentItem();
				if ((i.getType() == Material.STAINED_GLASS_PANE) && (i.getData() != null))
					switch(i.getData().getData()) {
					case 4:
						ChestContent.open(p, game, 1);
						break;
					case 1:
						ChestContent.open(p, game, 2);
						break;
					case 14:
						ChestContent.open(p, game, 3);
					}
				else if (i.getType() == Material.CHEST) {
					// The chest button resets the selected level to its default items and reopens
					// that level's window.
					int lvl = 0;
					if (isEnchantet(e.getInventory().getItem(2)))
						lvl = 1;
					if (isEnchantet(e.getInventory().getItem(4)))
						lvl = 2;
					if (isEnchantet(e.getInventory().getItem(6)))
						lvl = 3;
					if (lvl > 0) {
						p.closeInventory();
						game.defaultItems(lvl);
						ChestContent.open(p, game, lvl);
					}
				}
			} else
				e.setCancelled(false);
		}
	}
}
