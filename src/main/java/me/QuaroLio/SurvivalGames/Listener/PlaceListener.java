/*
 * Only lets in-game players place a few block types, and only while their game is RUNNING. Placed
 * TNT becomes primed TNT tagged "ingame", which ExplosionListener reads to keep its blast from
 * breaking blocks. For the other allowed types, addBlock records the block they replace so the
 * arena can be restored.
 */
package me.QuaroLio.SurvivalGames.Listener;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Status;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class PlaceListener implements Listener {

    @EventHandler
    public void onPlace(BlockPlaceEvent e) {
        Player p = e.getPlayer();
        // Every in-game placement starts out cancelled, and only the branches below can allow it
        // again.
        if (Manager.inGame(p)) {
                e.setCancelled(true);
        }
        if (Manager.inGame(p)) {
            Game game = Manager.getGame(p);
            if (game.status == Status.RUNNING) {
                int i = e.getBlock().getTypeId();
                BlockState bs = e.getBlockReplacedState();
                // 46 = TNT: placed TNT is primed right away and tagged so its explosion breaks no blocks
                if (i == 46) {
                    e.setCancelled(false);
                    // The placed TNT block is cleared and primed TNT is spawned at that block's
                    // location instead.
                    Location loc = e.getBlock().getLocation();
                    e.getBlock().setType(Material.AIR);
                    TNTPrimed tnt = loc.getWorld().spawn(loc, TNTPrimed.class);
                    tnt.setMetadata("ingame", new FixedMetadataValue(Main.instance, true));
                // Fire, cobweb, cake and mushrooms may be placed; the replaced block is remembered for the reset
                } else if (i == 51 || i == 30 || i == 92 || i == 39 || i == 40) {
                    // Records the id and data of what stood there before the placement, not of the
                    // placed block.
                    game.addBlock(bs.getLocation(), bs.getTypeId(), bs.getData().getData());
                    e.setCancelled(false);
                } else {
                    e.setCancelled(true);
                }
            } else {
                e.setCancelled(true);
            }
        }
    }

}
