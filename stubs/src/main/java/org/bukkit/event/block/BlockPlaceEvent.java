// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

public class BlockPlaceEvent extends BlockEvent implements Cancellable {
	private final BlockState blockReplacedState;
	private final Player player;
	private boolean cancel;

	public BlockPlaceEvent(Block block, BlockState blockReplacedState, Player player) {
		super(block);
		this.blockReplacedState = blockReplacedState;
		this.player = player;
	}

	public BlockState getBlockReplacedState() {
		return blockReplacedState;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
