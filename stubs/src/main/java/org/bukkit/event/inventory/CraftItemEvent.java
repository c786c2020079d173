// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event.inventory;

import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.InventoryView;

/** A click on the result (raw slot 0) of a crafting view. */
public class CraftItemEvent extends InventoryClickEvent {
	public CraftItemEvent(InventoryView view) {
		super(view, SlotType.RESULT, 0, false);
	}
}
