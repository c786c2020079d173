/*
 * Handles player clicks on blocks and entities in the arenas: join signs, death chests, hotbar
 * items, compass tracking, spectator tools, lucky sponges, the shop villager, and interaction with
 * decorations and vehicles. onInteract runs three sections in order: right-clicked blocks, item
 * actions for in-game players, then spectator items. A return in an earlier section ends the whole
 * handler. The entity handlers and onTarget cancel interaction or targeting while the player's
 * game exists and is not running.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Achievement.GUI;
import me.QuaroLio.SurvivalGames.Lucky.LuckyManager;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Spectator;
import me.QuaroLio.SurvivalGames.Utils.Status;
import me.QuaroLio.SurvivalGames.Utils.Type;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class InteractListener implements Listener {

    private static Main plugin = Main.instance;


    @EventHandler
    public void onInteract(PlayerInteractEvent e) {
        // Block section; it runs only for right clicks on a block.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (e.getClickedBlock().getState() instanceof Sign) {
                Sign s = (Sign) e.getClickedBlock().getState();
                // A sign counts as a join sign when its first line contains "SG", and its third
                // line must name an existing game. The signs refresh on each such click, even when
                // the player lacks sg.play and does not join.
                if (s.getLine(0).contains("SG")) {
                    String name = s.getLine(2);
                    if (Manager.excistGame(name)) {
                        Game game = Manager.getGame(name);
                        game.updateSigns();
                        if (e.getPlayer().hasPermission("sg.play")) {
                            game.joinArena(e.getPlayer());
                            // Returning here keeps the item checks below from acting on the same
                            // click.
                            return;
                        }
                    }
                }
            } else if (e.getClickedBlock().getType() != Material.DROPPER &&
                    e.getClickedBlock().getType() != Material.BED_BLOCK &&
                    e.getClickedBlock().getType() != Material.DISPENSER &&
                    e.getClickedBlock().getType() != Material.JUKEBOX) {
                if (e.getClickedBlock().getType() == Material.ENDER_CHEST) {
                    if (Manager.inGame(e.getPlayer())) {
                        Game g = Manager.getGame(e.getPlayer());
                        // Matched with isSame rather than a map lookup, so any Location in the
                        // same block finds the stored inventory.
                        for (Location loc : g.deathchests.keySet()) {
                            if (isSame(loc, e.getClickedBlock().getLocation())) {
                                e.getPlayer().openInventory(g.deathchests.get(loc));
                                // Cancelling keeps the vanilla ender chest from opening over the
                                // death chest inventory.
                                e.setCancelled(true);
                                return;
                            }
                        }
                    }
                }else if (e.getClickedBlock().getType() == Material.CAKE_BLOCK) {
                    if (Manager.inGame(e.getPlayer())) {
                        Game g = Manager.getGame(e.getPlayer());
                        // Recorded with addBlock when clicked, like the blocks PlaceListener
                        // remembers for the reset.
                        g.addBlock(e.getClickedBlock());
                    }
                }else if (e.getClickedBlock().getType() == Material.CHEST || e.getClickedBlock().getType() == Material.WORKBENCH || e.getClickedBlock().getType() == Material.TRAPPED_CHEST || e.getClickedBlock().getType() == Material.FURNACE) {
                    if (Manager.inGame(e.getPlayer())) {
                        Game g = Manager.getGame(e.getPlayer());
                        // Chests, workbenches, trapped chests and furnaces can be used once the
                        // lobby phase is over.
                        if (g.isLobby()) {
                            e.setCancelled(true);
                        }
                    }
                }
            } else {
                if (Manager.inGame(e.getPlayer())) {
                    e.setCancelled(true);
                }
            }
        }
        Player p = e.getPlayer();
        if (Manager.inGame(p) && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
            Game game = Manager.getGame(p);
            // Lobby items also work while the game is RESETTING. Each item has its own if, so only
            // the held type decides. The commands go through p.chat, as if the player typed them.
            if (game.isLobby() || game.status == Status.RESETTING) {
                if (p.getInventory().getItemInHand().getType() == Material.NETHER_STAR) {
                    GUI.open(p);
                    e.setCancelled(true);
                }
                if (p.getInventory().getItemInHand().getType() == Material.SLIME_BALL) {
                    p.chat("/sg leave");
                    e.setCancelled(true);
                }
                if (p.getInventory().getItemInHand().getType() == Material.DIAMOND) {
                    p.chat("/sg start");
                    e.setCancelled(true);
                }
                if (p.getInventory().getItemInHand().getType() == Material.BOOK) {
                    p.chat("/sg settings");
                    e.setCancelled(true);
                }
                if (p.getInventory().getItemInHand().getType() == Material.SKULL_ITEM) {
                    game.openTeam(p);
                    e.setCancelled(true);
                }

                // The name tag toggles the disguise only when the hide hook is present and the
                // player has vh.hide.
                if (p.getInventory().getItemInHand().getType() == Material.NAME_TAG && plugin.hide != null && p.hasPermission("vh.hide")) {
                    if (plugin.hide.isDisguised(p)) {
                        plugin.hide.undisguise ( p );
                    }else {
                        plugin.hide.disguise ( p );
                    }
                    e.setCancelled(true);
                }
            }
            if (game.isRunning() && p.getInventory().getItemInHand().getType() == Material.COMPASS && (e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
                // Point the compass at the nearest non-team player in the same world
                Player targ = null;
                for (Player player : game.getAllPlayers()) {
                    if (p.getWorld() == player.getWorld() && p != player && !game.isTeam(p,player)) {
                        // Example: if targ is 30 blocks away and player is 12, player becomes
                        // targ. The same-world check above matters because Location.distance
                        // throws for locations in different worlds.
                        if (targ == null || p.getLocation().distance(player.getLocation()) < targ.getLocation().distance(p.getLocation())) {
                            targ = player;
                        }
                    }
                }
                // With no candidate, the compass target stays as it was and the spectator section
                // is skipped.
                if (targ == null) return;
                Location loc = targ.getLocation();
                p.setCompassTarget(loc);
            }
        }
        // Spectator tools act on right click without cancelling the event.
        if (Spectator.is(p) && (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)) {
            Game game = Spectator.getGame(p);
            if (p.getInventory().getItemInHand().getType() == Material.NETHER_STAR) {
                GUI.open(p);
            }
            if (p.getInventory().getItemInHand().getType() == Material.COMPASS) {
                // For spectators the compass opens a list of the arena's players instead of
                // tracking one.
                Spectator.openList(p, game.getPlayersInArena());
            }
            if (p.getInventory().getItemInHand().getType() == Material.GOLD_INGOT) {
                me.QuaroLio.SurvivalGames.Donations.GUI.openList(p, game);
            }
            if (p.getInventory().getItemInHand().getType() == Material.SLIME_BALL) {
                Spectator.getGame(p).leaveArena(p);
            }
        }
    }

    /**
     * A second handler for the same event, so both run on each click. In a running LUCKY game, a
     * left or right click on a sponge starts the lucky effect there.
     */
    @EventHandler
    public void onLucky(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (Manager.inGame(p) && (e.getAction() == Action.RIGHT_CLICK_BLOCK || e.getAction() == Action.LEFT_CLICK_BLOCK)) {
            Game g = Manager.getGame(p);
            if (g.isRunning()) {
                if (g.getType() == Type.LUCKY) {
                    if (e.getClickedBlock().getType() == Material.SPONGE) {
                        LuckyManager.start(g, p, e.getClickedBlock().getLocation());
                        // Remember the sponge (id 19) so it can be restored on reset
                        g.addBlock(e.getClickedBlock().getLocation(), 19, (byte) 0);
                        // The sponge is recorded before it is removed, so the reset sees its
                        // original type.
                        e.getClickedBlock().setType(Material.AIR);
                        e.getClickedBlock().getWorld().playEffect(e.getClickedBlock().getLocation(), Effect.MOBSPAWNER_FLAMES, 2);
                    }
                }
            }
        }
    }

    /**
     * The shop villager opens the shop GUI for any player, in a game or not. The checks on the
     * name match onDamage's villager protection.
     */
    @EventHandler
    public void onEntity(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        // g is null for players outside a game; each use below checks for that.
        Game g = Manager.getGame(e.getPlayer());
        Entity ent = e.getRightClicked();
        if (ent.getType() == EntityType.VILLAGER) {
            if (!ent.isDead()) {
                LivingEntity le = (LivingEntity) ent;
                if (le.getCustomName() != null) {
                    if (ChatColor.stripColor(le.getCustomName() ).equalsIgnoreCase(plugin.getConfig().getString ( "shop-name" ) ))
                    {
                        e.setCancelled(true);
                        me.QuaroLio.SurvivalGames.Shop.GUI.open(p);
                    }
                }

            }
        }else if (ent.getType() == EntityType.PAINTING || ent.getType() == EntityType.ITEM_FRAME || ent.getType() == EntityType.BOAT || ent.getType().name().contains("MINECART")) {
            if (g != null) {
                e.setCancelled(true);
            }
        }
        // Every entity click by a player in a game that is not running is cancelled, whatever the
        // entity.
        if (g != null && !g.isRunning()) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onTarget(EntityTargetLivingEntityEvent e)
    {
        // Mobs cannot pick a player as target while that player's game exists and is not running.
        if(e.getTarget() instanceof Player)
        {
            Player p = (Player) e.getTarget();
            Game g =Manager.getGame(p);
            if(g != null)
            {
                if(!g.isRunning())
                {
                    e.setCancelled(true);
                }
            }
        }
    }

    /**
     * Click-at-entity events follow the same rules as onEntity. Armour stands are also off limits
     * to in-game players in every phase.
     */
    @EventHandler
    public void onArmorStand(PlayerInteractAtEntityEvent e)
    {
        Player p = e.getPlayer();
        Entity ent = e.getRightClicked();
        Game g = Manager.getGame(p);
        if(ent.getType() == EntityType.ARMOR_STAND)
        {
            if(Manager.inGame(p))
            {
                e.setCancelled(true);
            }
        }
        if (ent.getType() == EntityType.PAINTING || ent.getType() == EntityType.ITEM_FRAME || ent.getType() == EntityType.BOAT || ent.getType().name().contains("MINECART")) {
            if (g != null) {
                e.setCancelled(true);
            }
        }
        if (g != null && !g.isRunning()) {
            e.setCancelled(true);
        }
    }

    /**
     * Compares the world first, then floored block coordinates. Example: (10.7, 64.2, -3.4) and
     * (10.1, 64.9, -3.9) both floor to block (10, 64, -4), so it returns true.
     */
    private boolean isSame(Location loc, Location l) {
        if (loc.getWorld().equals(l.getWorld())) {
            if (loc.getBlockX() == l.getBlockX() && loc.getBlockY() == l.getBlockY() && loc.getBlockZ() ==l.getBlockZ()) {
                return true;
            }
        }
        return false;
    }

}
