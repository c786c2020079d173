/*
 * Fills chests with random loot the first time a player in a running game opens them, and records
 * each filled location so it is filled only once. onClick keeps only right-clicks on chests or
 * trapped chests by players in a game. It cancels the click while the game is not running or is
 * frozen, reports the opening to the game, and calls generate for locations not yet in the static
 * chest list. generate registers the location, and for a double chest its partner half, with both
 * the game and that list before filling slots from g.getItem.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.util.ArrayList;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.DoubleChest;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

@SuppressWarnings("deprecation")
public class Chests implements Listener {
    /**
     * Shared by all games, this list holds the locations already filled, and onClick checks it to
     * avoid refilling; nothing in this class removes entries.
     */
    public static ArrayList<Location> chest = new ArrayList<Location>();

    public static void generate(Game g, Chest c) {
        Location loc = c.getLocation();

        c.getInventory().clear();

        Random random = new Random();

        int multiplier = 1;

        // For a double chest the neighbouring half found by getDoubleChest is recorded too, so
        // opening either half later will not refill it, and the fill count grows.
        if (c.getInventory().getHolder() instanceof DoubleChest) {
            multiplier = 2;
            Location doublechest = getDoubleChest(loc).getLocation();
            g.addChest(doublechest);
            chest.add(doublechest);
        }

        g.addChest(loc);
        chest.add(loc);

        // Only the base of 10 is doubled: a single chest starts at 10 to 15, a double chest at 20
        // to 25.
        int remaining = random.nextInt(6) + 10 * multiplier;

        boolean trapped = c.getType() == Material.TRAPPED_CHEST;
        // The loop runs remaining + 1 times, so remaining 13 gives 14 draws. Slots are picked
        // independently, so a later draw can overwrite an earlier one.
        while (remaining != -1) {
            remaining--;

            Random slotRandom = new Random();
            int slot = slotRandom.nextInt(c.getInventory().getSize());

            c.getInventory().setItem(slot, g.getItem(trapped));
        }

    }

    /**
     * Checks the four horizontal neighbours in the order +z, -z, +x, -x and returns the first
     * chest or trapped chest, or null if there is none.
     */
    private static Block getDoubleChest(Location loc) {
        if (isChest(loc.clone().add(0, 0, 1))) {
            return loc.clone().add(0, 0, 1).getBlock();
        } else if (isChest(loc.clone().add(0, 0, -1))) {
            return loc.clone().add(0, 0, -1).getBlock();
        } else if (isChest(loc.clone().add(1, 0, 0))) {
            return loc.clone().add(1, 0, 0).getBlock();
        } else if (isChest(loc.clone().add(-1, 0, 0))) {
            return loc.clone().add(-1, 0, 0).getBlock();
        }
        return null;
    }

    private static boolean isChest(Location loc) {
        if (loc.getBlock().getType() == Material.CHEST || loc.getBlock().getType() == Material.TRAPPED_CHEST) {
            return true;
        }
        return false;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onClick(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_BLOCK) {
            return;
        }
        if (e.getClickedBlock().getType() != Material.CHEST && e.getClickedBlock().getType() != Material.TRAPPED_CHEST) {
            return;
        }
        Player p = e.getPlayer();
        if (!Manager.inGame(p)) {
            return;
        }
        Game g = Manager.getGame(p);
        if (!g.isRunning() || g.isFreeze()) {
            e.setCancelled(true);
            return;
        }
        g.chestOpened(p);
        Location loc = e.getClickedBlock().getLocation();
        if (!chest.contains(loc)) {

            Chest c = (Chest) e.getClickedBlock().getState();
            generate(g, c);

        }
        // This handler runs at HIGHEST priority, so clearing the cancel flag here lets the chest
        // open even if an earlier handler cancelled the click.
        e.setCancelled(false);
    }

}
