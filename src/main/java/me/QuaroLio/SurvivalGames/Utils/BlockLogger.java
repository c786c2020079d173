/*
 * Stores one block's location, type id and data value, read either from a live block or given
 * directly, so a block can be recorded and read back.
 */
package me.QuaroLio.SurvivalGames.Utils;

import org.bukkit.Location;
import org.bukkit.block.Block;

public class BlockLogger {
    Location loc;
    int id;
    byte data;

    /**
     * The id and data are copied at construction, so later changes to the block do not alter them.
     */
    public BlockLogger(Block b) {
        this.loc = b.getLocation();
        this.id = b.getTypeId();
        this.data = b.getData();
    }

    public BlockLogger(Location loc, int id, byte data) {
        this.loc = loc;
        this.id = id;
        this.data = data;
    }

    public Location getLocation() {
        return this.loc;
    }

    public int getID() {
        return this.id;
    }

    public byte getData() {
        return this.data;
    }

}
