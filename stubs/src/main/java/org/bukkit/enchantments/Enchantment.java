// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.enchantments;

import java.util.LinkedHashMap;
import java.util.Map;

/** Enchantments by their Bukkit name; getByName finds the ones created so far. */
public final class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new LinkedHashMap<>();
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");
	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	public String getName() {
		return name;
	}

	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
