// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/** Cancelled exactly while the use of the clicked block is denied. */
public class PlayerInteractEvent extends PlayerEvent implements Cancellable {
	private final Action action;
	private final ItemStack item;
	private final Block clickedBlock;
	private final BlockFace blockFace;
	/**
	 * Starts at DEFAULT even with no clicked block, but Bukkit starts such events denied, so a
	 * click on air is cancelled there.
	 */
	private Result useBlock = Result.DEFAULT;

	public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clickedBlock, BlockFace blockFace) {
		super(player);
		this.action = action;
		this.item = item;
		this.clickedBlock = clickedBlock;
		this.blockFace = blockFace;
	}

	public Action getAction() {
		return action;
	}

	public ItemStack getItem() {
		return item;
	}

	public Block getClickedBlock() {
		return clickedBlock;
	}

	public BlockFace getBlockFace() {
		return blockFace;
	}

	public void setUseInteractedBlock(Result use) {
		useBlock = use;
	}

	public boolean isCancelled() {
		return useBlock == Result.DENY;
	}

	public void setCancelled(boolean cancel) {
		useBlock = cancel ? Result.DENY : Result.DEFAULT;
	}
}
