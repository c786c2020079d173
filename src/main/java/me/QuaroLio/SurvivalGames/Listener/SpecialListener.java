/*
 * Applies two shop extras to players in a game. Damage to a player runs check on the victim and on
 * the attacker, whether a player or the shooter of an arrow. For players who picked music in a
 * running game, with the NoteBlockAPI plugin enabled, check resets an ongoing combat timer or
 * starts one and plays a random song. Clicking a sword in an inventory renames it after the
 * clicking player, if that player picked the sword extra.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Music.Music;
import me.QuaroLio.SurvivalGames.Shop.Special;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class SpecialListener implements Listener {
	
	private static void check(final Player p) {
		if (!Special.hasSelected(p, "music")) {
			return;
		}
		if (!Manager.inGame(p)) {
			return;
		}
		if (!Manager.getGame(p).isRunning()) {
			return;
		}
		if (!Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI")) {
			return;
		}
		if (!Music.checkAPI()) {
			return;
		}
		// A player already in combat only has the timer reset, so a new song starts only when
		// combat begins.
		if (MusicTimer.inCombat(p)) {
			MusicTimer.reset(p);
		} else {
			MusicTimer.startTimer(p);
			Music.playRandomSong(p);
		}
	}
	
	@EventHandler
	public void entityDamageByEntityEvent(EntityDamageByEntityEvent e) {
		if (e.isCancelled())
			return;
		// Damage to a non-player ends here, so attackers are checked only when they hit a player.
		if (e.getEntity() instanceof Player)
			check((Player) e.getEntity());
		else {
			return;
		}
		if (e.getDamager() instanceof Player)
			check((Player) e.getDamager());
		else if ((e.getDamager() instanceof Arrow) && (((Arrow) e.getDamager()).getShooter() instanceof Player))
			check((Player) ((Arrow) e.getDamager()).getShooter());
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if (!(e.getWhoClicked() instanceof Player)) {
			return;
		}
		Player p = (Player) e.getWhoClicked();
		if (!Special.hasSelected(p, "mysword")) {
			return;
		}
		if (!Manager.inGame(p)) {
			return;
		}
		if (e.getCurrentItem() != null) {
			if (!isSword(e.getCurrentItem().getTypeId())) {
				return;
			}
			ItemMeta meta = e.getCurrentItem().getItemMeta();
			// Names already containing "Sword of " are left alone, so a sword is renamed only
			// once.
			if (meta.getDisplayName() != null) {
				if (meta.getDisplayName().contains("Sword of "))
					return;
			}
			meta.setDisplayName("§e§lSword of §c§l" + ChatColor.stripColor(p.getDisplayName()));
			e.getCurrentItem().setItemMeta(meta);
		}
	}
	
	/**
	 * Returns true only for the five listed type ids.
	 */
	private boolean isSword(int i) {
		if ((i != 267) && (i != 268) && (i != 276) && (i != 283) && (i != 272)) {
			return false;
		}
		return true;
	}
}
