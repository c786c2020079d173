// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Block getBlockAt(int x, int y, int z);

	default Block getBlockAt(Location l) {
		return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ());
	}

	Entity spawnEntity(Location loc, EntityType type);

	<T extends Entity> T spawn(Location loc, Class<T> type);

	Item dropItemNaturally(Location loc, ItemStack item);

	void playEffect(Location loc, Effect effect, int data);
}
