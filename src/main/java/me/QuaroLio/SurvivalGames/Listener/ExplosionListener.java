/*
 * Empties the block list of primed TNT tagged with "ingame" metadata, so such TNT still deals
 * damage but destroys no blocks; every other explosion is left alone.
 */
package me.QuaroLio.SurvivalGames.Listener;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class ExplosionListener implements Listener {

    @EventHandler
    public void onExplode(EntityExplodeEvent e) {
        if (e.getEntity() != null && e.getEntityType() != null && e.getEntityType() == EntityType.PRIMED_TNT) {
            Entity ent = e.getEntity();
            if (ent.hasMetadata("ingame")) {
                e.blockList().clear();
            }
        }
    }

}
