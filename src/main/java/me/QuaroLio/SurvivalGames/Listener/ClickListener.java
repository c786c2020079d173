/*
 * Handles inventory clicks for the game menus: the achievement view, the spectator teleporter, the
 * spectator donation shop, the lobby team picker, the settings menu and a team chest frame. Four
 * independent handlers each receive every click and decide by title, name, size or held item which
 * menu is open. They share no state. Menus are recognised by comparing titles with text from
 * Messages.msg for the clicking player.
 */
package me.QuaroLio.SurvivalGames.Listener;

import java.util.List;
import java.util.UUID;

import me.QuaroLio.SurvivalGames.Donations.GUI;
import me.QuaroLio.SurvivalGames.Donations.Items;
import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Points;
import me.QuaroLio.SurvivalGames.Utils.Settings;
import me.QuaroLio.SurvivalGames.Utils.Spectator;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ClickListener implements Listener {

	/**
	 * Returns true when every listed slot is either empty or holds material m, and false at the
	 * first slot holding anything else; with no slots given it returns true.
	 */
	private static boolean check(Inventory inv, Material m, int... list) {
		for(int i: list) {
			if(inv.getItem(i) == null) continue;
			if(inv.getItem(i).getType() == m) continue;
			else return false;
		}
		return true;
	}
	
	/**
	 * Clears the lore of the given stack in place and returns that same stack; a stack without
	 * meta comes back unchanged.
	 */
	private static ItemStack removeLore(ItemStack i) {
		ItemMeta m = i.getItemMeta();
		if(m != null) {
			List<String> lore = m.getLore();
			lore.clear();
			m.setLore(lore);
			i.setItemMeta(m);
		}
		return i;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		// Spectators can never move items, because their click is cancelled before any menu logic
		// runs.
		if(Spectator.is(p)) {
			e.setCancelled(true);
		}
		
		if(!(Spectator.is(p) || Manager.inGame(p))) return;
		
		if(e.getInventory().getTitle().equalsIgnoreCase(ChatColor.RED+Messages.msg(p, "ach"))) {
			e.setCancelled(true);
		}
		
		// Teleporter menu: the skull's display name is looked up as an online player name, and
		// nothing happens if no such player is found.
		if(e.getInventory().getTitle().equalsIgnoreCase(ChatColor.DARK_PURPLE+""+ChatColor.BOLD+ Messages.msg(p, "teleporter"))) {
			e.setCancelled(true);
			if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SKULL_ITEM) {
				if(e.getCurrentItem().getItemMeta() != null) {
					SkullMeta meta = (SkullMeta) e.getCurrentItem().getItemMeta();
					String name = meta.getDisplayName();
					Player u = Bukkit.getPlayer(name);
					if(u != null) {
						p.teleport(u.getLocation());
					}
				}
			}
		} 
		
		else if(p.getInventory().getItemInHand().getType() == Material.GOLD_INGOT && Spectator.is(p)) {
			// Donation shop for spectators holding a gold ingot: every click is cancelled, and the
			// game is found by name from the inventory title.
			e.setCancelled(true);
			if(!e.getInventory().getTitle().contains("-")) return;
			// The game name is the text between the first and second hyphen with all spaces
			// removed, for example the title "Donate - arena 1" gives "arena1".
			String s = e.getInventory().getTitle().split("-")[1];
			s = s.replace(" ", "");
			Game g = Manager.getGame(s);
			
			// A sign in slot 0 marks the item page for one target. Its display name holds the
			// target's UUID after the colon, and colour codes and spaces are stripped before
			// parsing.
			if(e.getInventory().getItem(0) != null && e.getInventory().getItem(0).getType() == Material.SIGN) {
				Player t = Bukkit.getPlayer(UUID.fromString(ChatColor.stripColor(e.getInventory().getItem(0).getItemMeta().getDisplayName().split(":")[1].replace(" ", ""))));
				if(e.getCurrentItem() != null && t != null) {
					ItemStack i = e.getCurrentItem();
					if(i.getType() != Material.AIR && i.getType() != Material.SIGN) {
						int price = Items.getPrize(i);
						// Points are spent only when removePoints succeeds. The clicked stack then
						// has its lore cleared in place and is added to the target's inventory,
						// and the page is rebuilt from GUI.getContent.
						if(Points.removePoints(p, price)) {
							Messages.success(p, "donated", i.getAmount(), i.getType().toString(), ChatColor.stripColor(t.getDisplayName()));
							t.getInventory().addItem(removeLore(i));
							Messages.info(t, "was_donated", ChatColor.stripColor(p.getDisplayName()), i.getAmount(), i.getType().toString());
							e.getInventory().setContents(GUI.getContent(p, t, g));
							p.updateInventory();
						} else {
							// The shortfall is reported; for example, a price of 50 with 30 points
							// shows 20.
							Messages.error(p, "notenoughpoints", price - Points.get(p));
						}
					}
				}
			} else {
				// Without the sign, the page lists players: clicking a skull closes it and opens
				// the item page for that player in the same game.
				if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SKULL_ITEM) {
					if(e.getCurrentItem().getItemMeta() != null) {
						SkullMeta meta = (SkullMeta) e.getCurrentItem().getItemMeta();
						String name = meta.getDisplayName();
						Player u = Bukkit.getPlayer(name);
						p.closeInventory();
						if(u != null) {
							GUI.openShop(p, u, g);
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onTeam(InventoryClickEvent e) {
		if(!(e.getWhoClicked() instanceof Player)) return;
		
		Player p = (Player) e.getWhoClicked();
		Inventory inv = e.getInventory();
		
		if(Manager.inGame(p)) {
			Game game = Manager.getGame(p);
			// In the lobby, every click of an in-game player is cancelled, whatever inventory is
			// open.
			if(game.isLobby()) {
				e.setCancelled(true);
				if(inv.getName().equals(ChatColor.RED+""+ChatColor.BOLD+Messages.msg(p, "team"))) {
					if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.SKULL_ITEM) {
						SkullMeta meta = (SkullMeta) e.getCurrentItem().getItemMeta();
						String name = meta.getDisplayName();
						Player target = Bukkit.getPlayer(name);
						if(target != null) {
							// Right-click leaves the team only if the clicked player is already
							// the teammate, and left-click asks to team with them. The menu is
							// then closed and reopened to show the new state.
							if(e.isRightClick()) {
								if(game.isTeam(p, target)) {
									game.removeTeam(p);
								}
							} else {
								game.setTeam(p, target, false);
							}
							p.closeInventory();
							game.openTeam(p);
						} else {
							// Sent when no online player has the skull's name.
							p.sendMessage("Spieler "+name+ " nicht gefunden");
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void settings(InventoryClickEvent e) {
		if(e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			// Unlike the other handlers, this one works for any player, in a game or not, as long
			// as the open inventory is named Settings.
			if(e.getInventory().getName().equals("Settings")) {
				e.setCancelled(true);
				ItemStack i = e.getCurrentItem();
				if(i != null) {
					// Each toggle stores the change through Settings and then refills the open
					// inventory from Settings.getContent, so the icons show the new value.
					if(i.getType() == Material.GLOWSTONE_DUST || i.getType() == Material.SULPHUR) {
						Settings.toggleDonate(p);
						e.getInventory().setContents(Settings.getContent(p));
						p.updateInventory();
					}
					// Only the pane in slot 5 toggles the scoreboard; other panes in the menu do
					// nothing.
					if(i.getType() == Material.STAINED_GLASS_PANE && e.getSlot() == 5) { 
						Settings.toggleScoreboard(p);
						e.getInventory().setContents(Settings.getContent(p));
						p.updateInventory();
					}
					if(i.getType() == Material.PAPER) {
						Settings.switchLanguage(p);
						e.getInventory().setContents(Settings.getContent(p));
						p.updateInventory();
					}
					if(i.getType() == Material.DIAMOND) {
						me.QuaroLio.SurvivalGames.Shop.GUI.open(p);
					}
				}
			}
		}
	}
	
	@EventHandler
	public void teamChest(InventoryClickEvent e) {
		// A 54-slot inventory without a holder whose slots 0, 1, 4, 7, 8, 36, 40 and 44 hold only
		// glass panes or nothing is taken as the team chest. Clicks on any glass pane in it are
		// cancelled so the frame stays in place.
		if(e.getInventory().getSize() == 54 && e.getInventory().getHolder() == null) {
			if(check(e.getInventory(), Material.STAINED_GLASS_PANE, 0,1,4,7,8,36,40,44)) {
				if(e.getCurrentItem() != null && e.getCurrentItem().getType() == Material.STAINED_GLASS_PANE) {
					e.setCancelled(true);
				}
			}
		}
	}
}
