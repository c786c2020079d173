// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** Raw slots run through the top inventory, then the player's slots 9-35 and the hotbar 0-8. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final SlotType slotType;
	private final int rawSlot;
	private final boolean rightClick;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, SlotType slotType, int rawSlot, boolean rightClick) {
		super(view);
		this.slotType = slotType;
		this.rawSlot = rawSlot;
		this.rightClick = rightClick;
	}

	public HumanEntity getWhoClicked() {
		return getView().getPlayer();
	}

	public SlotType getSlotType() {
		return slotType;
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/**
	 * Maps slots past the top inventory to 9-35, then hotbar 0-8 (raw 30, top size 27: slot 12),
	 * without Bukkit's armour-slot mapping in a player's own inventory view.
	 */
	public int getSlot() {
		int r = rawSlot - getInventory().getSize();
		return r < 0 ? rawSlot : r < 27 ? r + 9 : r - 27;
	}

	public ItemStack getCurrentItem() {
		if (rawSlot < 0) return null;
		return (rawSlot < getInventory().getSize() ? getInventory() : getView().getBottomInventory()).getItem(getSlot());
	}

	public boolean isRightClick() {
		return rightClick;
	}

	public boolean isCancelled() {
		return cancel;
	}

	public void setCancelled(boolean cancel) {
		this.cancel = cancel;
	}
}
