// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.inventory.meta;

import java.util.List;

/** Enchantments live on the ItemStack here (getEnchantments, addUnsafeEnchantments). */
public interface ItemMeta {
	boolean hasDisplayName();

	/** null when none is set. */
	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	/** A copy of the lore, or null when there is none. */
	List<String> getLore();

	void setLore(List<String> lore);
}
