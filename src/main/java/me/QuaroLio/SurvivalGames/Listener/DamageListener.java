/*
 * Shields players and shop villagers from damage during the phases when the game forbids it and
 * records who last hit whom. onDamage cancels damage to in-game players in the lobby or while PvP
 * is off. It turns a blow that would kill into a call to the game's dead handler, so no vanilla
 * death happens. onTeamDamage fills the shared static hits map, keyed by victim. The hanging and
 * vehicle handlers stop in-game players from breaking frames, paintings or vehicles.
 */
package me.QuaroLio.SurvivalGames.Listener;

import java.util.HashMap;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Type;

import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.vehicle.VehicleDamageEvent;

public class DamageListener implements Listener {

    /**
     * Maps a damaged player to the last player who hit them, by melee or projectile. A teammate's
     * blow is not recorded, and a later hit overwrites the earlier entry.
     */
    public static HashMap<Player, Player> hits = new HashMap<>();
    /**
     * Read from Main.instance once, when the class is loaded, so Main.instance has to be set
     * before any listener here is created.
     */
    private static Main plugin = Main.instance;


    /**
     * HIGH priority runs after LOW and NORMAL listeners, so the isCancelled check below sees what
     * they decided.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onDamage(EntityDamageEvent e) {
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            if (Manager.inGame(p)) {
                Game game = Manager.getGame(p);
                if (game.isLobby()) {
                    e.setCancelled(true);
                } else if (!game.isPVP()) {
                    e.setCancelled(true);
                } else if (!e.isCancelled() && p.getHealth() - e.getFinalDamage() <= 0) {
                    game.dead(p);
                    e.setCancelled(true);
                }
            }
        }
        // Checked for every entity, not just those in a game. VOID damage is let through, so a
        // shop villager that falls out of the world can still die.
        if (e.getEntity().getType() == EntityType.VILLAGER) {
            if (e.getEntity().isDead()) {
                return;
            }
            LivingEntity le = (LivingEntity) e.getEntity();
            if (le.getCustomName() != null) {
                if (ChatColor.stripColor(le.getCustomName() ).equalsIgnoreCase(plugin.getConfig().getString ( "shop-name" ) ) && e.getCause() != EntityDamageEvent.DamageCause.VOID ) {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * The game is looked up from the attacker. In TEAM games, a hit on the player that getTeam
     * returns for the attacker is cancelled. Otherwise the attacker is recorded in hits.
     */
    @EventHandler
    public void onTeamDamage(EntityDamageByEntityEvent e) {
        // Here d holds the damaged player and p the one who struck.
        if (e.getEntity() instanceof Player && e.getDamager() instanceof Player) {
            Player d = (Player) e.getEntity();
            Player p = (Player) e.getDamager();
            // Both must be in a game, but only the attacker's game is looked up and used.
            if (Manager.inGame(p) && Manager.inGame(d)) {
                Game g = Manager.getGame(p);
                if (g.getType() == Type.TEAM && g.getTeam(p) == d) {
                    e.setCancelled(true);
                } else {
                    hits.put(d, p);
                }
            }
        } else if (e.getEntity() instanceof Player && e.getDamager() instanceof Projectile) {
            Player d = (Player) e.getEntity();
            Projectile proj = (Projectile) e.getDamager();
            // Fishing hooks are ignored, so a rod pull is neither blocked nor recorded in hits;
            // only projectiles shot by a player count.
            if (proj.getType() != EntityType.FISHING_HOOK && proj.getShooter() instanceof Player) {
                Player p = (Player) proj.getShooter();
                if (Manager.inGame(p) && Manager.inGame(d)) {
                    Game g = Manager.getGame(p);
                    if (g.getType() == Type.TEAM && g.getTeam(p) == d) {
                        e.setCancelled(true);
                    } else {
                        hits.put(d, p);
                    }
                }
            }
        } else if (e.getDamager() instanceof Player) {
            Player p = (Player) e.getDamager();
            Game g = Manager.getGame(p);
            if (g != null && !g.isRunning()) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onHangingBreak(HangingBreakByEntityEvent e)
    {
        // Cancelled for any in-game player, whatever the game's status.
        if(e.getRemover() instanceof Player && Manager.inGame((Player)e.getRemover()))
        {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onVehicle(VehicleDamageEvent e)
    {
        // Vehicles are protected from in-game players in every game phase, like hanging entities
        // above.
        if(e.getAttacker() instanceof Player && Manager.inGame((Player)e.getAttacker()))
        {
            e.setCancelled(true);
        }
    }

}
