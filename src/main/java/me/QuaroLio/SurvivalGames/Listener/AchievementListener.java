/*
 * Awards achievements to players who are in a game when certain events happen: chatting, fishing,
 * drowning, crafting, eating, hitting, enchanting and taking furnace output. Each handler first
 * checks through the utility Manager that the player belongs to a game. It then calls the
 * achievement Manager with a fixed numeric id. This class keeps no state of its own, and a handler
 * calls giveAchievement again each time its condition holds.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class AchievementListener implements Listener {

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		Player p = e.getPlayer();
		if(Manager.inGame(p)) {
			String message = e.getMessage();
			// The comparison ignores case, but only a message made of exactly the text 42, with no
			// surrounding spaces, qualifies.
			if(message.equalsIgnoreCase("42")) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 12);
			}
		}
	}
	
	@EventHandler
	public void onFish(PlayerFishEvent e) {
		Player p = e.getPlayer();
		if(Manager.inGame(p)) {
			Game game = Manager.getGame(p);
			// game.fish runs on every fish event whatever its state, and it runs before the check
			// so the count read next already includes this event; the award fires only while the
			// count equals exactly 3.
			game.fish(p);
			if(game.getFish(p) == 3) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 4);
			}
		}
	}
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if(!(e.getEntity() instanceof Player)) return;
		
		Player p = (Player) e.getEntity();
		
		if(Manager.inGame(p)) {
			// Any drowning damage tick counts, even if the player survives it.
			if(e.getCause() == EntityDamageEvent.DamageCause.DROWNING) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 18);
			}
		}
	}
	
	@EventHandler
	public void onCraft(CraftItemEvent e) {
        if(!(e.getWhoClicked() instanceof Player)) return;
		
		Player p = (Player) e.getWhoClicked();
		
		if(Manager.inGame(p)) {
			ItemStack i = e.getCurrentItem();
			
			if(i.getType() == Material.DIAMOND_SWORD) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 10);
			}
			
			if(i.getType() == Material.BREAD) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 15);
			}
		}
	}
	
	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		
		if(Manager.inGame(p)) {
			ItemStack i = e.getItem();
			if(i.getType() == Material.GOLDEN_APPLE) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 19);
			}
		}
	}
	
	@EventHandler
	public void onHit(EntityDamageByEntityEvent e) {
		// Melee hits: the attacker only needs to be in a game with PvP on, and the victim may be
		// any entity.
		if(e.getDamager() instanceof Player) {
			Player p = (Player) e.getDamager();
			Game g = Manager.getGame(p);
			
			if(g != null) {
				if(g.isPVP()) {
					double damage = e.getDamage();
					// The damage of this single hit must be 10 points or more to qualify.
					if(damage >= 10) me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 20);
				}
			}
		}
		else if(e.getDamager() instanceof Projectile) {
			Projectile proj = (Projectile) e.getDamager();
			if(!(proj.getShooter() instanceof Player)) return;
			if(!(e.getEntity() instanceof Player)) return;
			
			Player t = (Player) e.getEntity();
			Player p = (Player) proj.getShooter();
			
			// Ranged hits need both shooter and victim to be players standing at least 30 blocks
			// apart when the hit lands; only the shooter must be in a game.
			if(p.getLocation().distance(t.getLocation()) >= 30) {
				if(Manager.inGame(p)) me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 14);
			}
		}
	}
	
	@EventHandler
	public void onEnchant(EnchantItemEvent e) {
		Player p = e.getEnchanter();
		if(Manager.inGame(p)) {
			me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 17);
		}
	}
	
	@EventHandler
	public void onCook(InventoryClickEvent e) {
		Inventory inv = e.getInventory();
		Player p = (Player) e.getWhoClicked();
		
		if(Manager.inGame(p)) {
			// Any click on a furnace's result slot counts, even when the slot is empty.
			if(inv.getType() == InventoryType.FURNACE && e.getSlotType() == InventoryType.SlotType.RESULT) {
				me.QuaroLio.SurvivalGames.Achievement.Manager.giveAchievement(p, 16);
			}
		}
	}
	
}
