/*
 * Gives arrows shot by in-game players the particle trail they selected in the shop. A task
 * repeats every tick from the shot on, playing the effect at the arrow's position until the arrow
 * lands or is removed, then cancels itself.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Shop.Trail;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.Effect;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class TrailListener implements Listener {
	
	@EventHandler
	public void onEntityShootBow(EntityShootBowEvent event) {
		if (!(event.getEntity() instanceof Player)) {
			return;
		}
		if (!(event.getProjectile() instanceof Arrow)) {
			return;
		}
		final Player p = (Player) event.getEntity();
		if (!Manager.inGame(p)) {
			return;
		}
		final Arrow arrow = (Arrow) event.getProjectile();
		final Effect e = Trail.getTrail(p);
		if (e == null) {
			return;
		}
		new BukkitRunnable() {
			
			@Override
			public void run() {
				if (arrow.isOnGround() || arrow.isDead()) {
					this.cancel();
					return;
				}
				// A failing effect is reported but does not cancel the task, so it is tried again
				// on the next tick.
				try {
					arrow.getWorld().playEffect(arrow.getLocation(), e, 1);
				} catch (Exception e) {
					Main.error(e);
					return;
				}
			}

		}.runTaskTimer(Main.instance, 0L, 1L);
	}
	
}
