// Stand-in for an open inventory window.
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public record CraftInventoryView(Inventory getTopInventory, Inventory getBottomInventory, HumanEntity getPlayer) implements InventoryView {
}
