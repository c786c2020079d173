// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

/** The blocks left in blockList() are destroyed. */
public class EntityExplodeEvent extends EntityEvent {
	private final List<Block> blocks;

	public EntityExplodeEvent(Entity entity, List<Block> blocks) {
		super(entity);
		this.blocks = blocks;
	}

	public List<Block> blockList() {
		return blocks;
	}
}
