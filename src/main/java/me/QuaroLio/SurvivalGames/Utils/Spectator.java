/*
 * Turns players into spectators of a game and stops them from affecting the world. make hides the
 * player from everyone online, records them in a static player-to-game map, lets them fly in
 * adventure mode and hands out menu items. remove restores visibility, turns off flight, clears
 * the inventory and drops the map entry. Each listener method looks the involved player up in that
 * map and cancels block placing and breaking, item drops and pickups, interactions, mob targeting,
 * hanging-entity breaking, and damage that involves a spectator. openList builds a teleporter menu
 * of player heads.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import me.QuaroLio.SurvivalGames.Language.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.hanging.HangingBreakByEntityEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.Inventory;

public class Spectator implements Listener {

    /**
     * Keyed by Player objects, each entry maps a spectator to the game they watch and lasts until
     * remove is called.
     */
    private static HashMap<Player, Game> spectators = new HashMap<Player, Game>();

    public static void make(Player p, Game game) {

        // Only players online at this moment have the spectator hidden from them.
        for (Player on : Bukkit.getOnlinePlayers()) {
            on.hidePlayer(p);
        }

        spectators.put(p, game);

        p.setGameMode(GameMode.ADVENTURE);
        p.setAllowFlight(true);
        p.setFlying(true);

        Item ach = new Item(Material.NETHER_STAR, 1);
        Item tele = new Item(Material.COMPASS, 1);
        Item don = new Item(Material.GOLD_INGOT);
        Item exit = new Item(Material.SLIME_BALL, 1);

        ach.setName(ChatColor.RED + Messages.msg(p, "ach"));
        tele.setName(ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + Messages.msg(p, "teleporter"));
        don.setName(Messages.msg(p, "donations_gui"));
        exit.setName(ChatColor.AQUA + Messages.msg(p, "exit"));

        // addItem fills the first free slots, while the exit item is put straight into slot 8,
        // replacing whatever was there.
        p.getInventory().addItem(ach.getItem(), tele.getItem());
        // The donation item needs all three: donations enabled for the game, a points backend
        // found by Points.check, and the sg.donate permission.
        if (game.getDonate()) {
            if (Points.check()) {
                if (p.hasPermission("sg.donate")) {
                    p.getInventory().addItem(don.getItem());
                }
            }
        }
        p.getInventory().setItem(8, exit.getItem());

        p.updateInventory();
    }

    public static void openList(Player p, List<Player> list) {
        p.setGameMode(GameMode.ADVENTURE);
        p.setAllowFlight(true);
        // list.size() / 9 is integer division, so Math.ceil receives a whole number: 0 to 8
        // players give 9 slots, 9 to 17 give 18, and 18 give 27.
        int size = (int) Math.ceil((list.size()) / 9) * 9 + 9;
        Inventory inv = Bukkit.createInventory(p, size, ChatColor.DARK_PURPLE + "" + ChatColor.BOLD + Messages.msg(p, "teleporter"));
        p.openInventory(inv);


        // Slot i holds the head of list entry i, named after that player, so slot order matches
        // list order.
        for (int i = 0; i < list.size(); i++) {

            Item skull = new Item(Material.SKULL_ITEM, 1);
            skull.setData(3);
            skull.setSkullOwner(list.get(i).getName());
            skull.setName(list.get(i).getName());

            inv.setItem(i, skull.getItem());
        }

        p.updateInventory();

    }

    /**
     * The game mode is left as it is, so a player made a spectator stays in the adventure mode
     * that make set.
     */
    public static void remove(Player p) {
        for (Player on : Bukkit.getOnlinePlayers()) {
            on.showPlayer(p);
        }
        p.getInventory().clear();
        spectators.remove(p);
        p.setAllowFlight(false);
        p.setFlying(false);
    }

    /**
     * Returns the map's live key set, so later changes to the map show through it.
     */
    public static Set<Player> getSpectators() {
        return spectators.keySet();
    }

    /**
     * Compares games by identity with ==, so only spectators of that exact Game object are
     * returned.
     */
    public static List<Player> getSpectators(Game g) {
        List<Player> list = new ArrayList<Player>();
        for (Player p : getSpectators()) {
            if (spectators.get(p) == g) {
                list.add(p);
            }
        }
        return list;
    }

    public static Game getGame(Player p) {
        return spectators.get(p);
    }

    public static boolean is(Player p) {
        return spectators.containsKey(p);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        if (spectators.containsKey(p))
            e.setCancelled(true);
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent e) {
        Player p = e.getPlayer();
        if (spectators.containsKey(p))
            e.setCancelled(true);
    }

    @EventHandler
    public void onItemDrop(PlayerDropItemEvent e) {
        Player p = e.getPlayer();
        if (spectators.containsKey(p))
            e.setCancelled(true);
    }

    @EventHandler
    public void onItemPickUp(PlayerPickupItemEvent e) {
        Player p = e.getPlayer();
        if (spectators.containsKey(p))
            e.setCancelled(true);
    }

    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (spectators.containsKey(p))
            e.setCancelled(true);
    }

    @EventHandler
    public void onEntityInteract(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        if (spectators.containsKey(p))
            e.setCancelled(true);
    }

    /**
     * Stops mobs from choosing a spectator as their target.
     */
    @EventHandler
    public void onEntityTarget(EntityTargetEvent e) {
        if (e.getTarget() instanceof Player) {
            Player p = (Player) e.getTarget();
            if (spectators.containsKey(p)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onBreak(HangingBreakByEntityEvent e) {
        if (e.getRemover() instanceof Player) {
            Player p = (Player) e.getRemover();
            if (spectators.containsKey(p)) {
                e.setCancelled(true);
            }
        }
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent e) {
        // When the damager is a player only the damager is checked; the victim is checked only
        // when the damager is not a player.
        if (e.getDamager() instanceof Player) {
            Player p = (Player) e.getDamager();
            if (spectators.containsKey(p))
                e.setCancelled(true);
        } else if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            if (spectators.containsKey(p))
                e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        // Covers damage to a spectator from any cause, such as falling.
        if (e.getEntity() instanceof Player) {
            Player p = (Player) e.getEntity();
            if (spectators.containsKey(p))
                e.setCancelled(true);
        }
    }

}
