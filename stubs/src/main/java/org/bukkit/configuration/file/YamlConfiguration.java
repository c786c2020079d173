// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.MemorySection;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** YAML through SnakeYAML; Locations and ItemStacks are kept as maps tagged "==". */
public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			if (file.exists())
				c.load(file);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(reader);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object root;
		try {
			root = new Yaml().load(contents);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException(e);
		}
		map.clear();
		// A top level that is not a map leaves the configuration empty without error, while Bukkit
		// throws InvalidConfigurationException for it.
		if (root instanceof Map<?, ?> m)
			m.forEach((k, o) -> set(String.valueOf(k), in(o)));
	}

	public String saveToString() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return map.isEmpty() ? "" : new Yaml(o).dump(out(this));
	}

	private static Object out(Object v) {
		if (v instanceof Object[] a)
			v = Arrays.asList(a);
		if (v instanceof List<?> l)
			return l.stream().map(YamlConfiguration::out).toList();
		Map<String, Object> m = new LinkedHashMap<>();
		if (v instanceof MemorySection s)
			s.getKeys(false).forEach(k -> m.put(k, out(s.get(k))));
		else if (v instanceof Location l) {
			m.put("==", "Location");
			m.put("world", l.getWorld() == null ? null : l.getWorld().getName());
			m.put("x", l.getX());
			m.put("y", l.getY());
			m.put("z", l.getZ());
			m.put("yaw", (double) l.getYaw());
			m.put("pitch", (double) l.getPitch());
		} else if (v instanceof ItemStack i) {
			// Writes a flat map with its own keys (data, name, lore, enchantments, an amount that
			// is always present), while Bukkit's ItemStack serialization stores durability as
			// "damage", leaves out an amount of 1 and nests the meta under "meta", so these files
			// do not load in Bukkit or the other way round.
			m.put("==", "ItemStack");
			m.put("type", i.getType().name());
			m.put("amount", i.getAmount());
			if (i.getDurability() != 0)
				m.put("data", (int) i.getDurability());
			ItemMeta meta = i.hasItemMeta() ? i.getItemMeta() : null;
			if (meta != null && meta.hasDisplayName())
				m.put("name", meta.getDisplayName());
			if (meta != null && meta.hasLore())
				m.put("lore", meta.getLore());
			if (!i.getEnchantments().isEmpty()) {
				Map<String, Integer> e = new LinkedHashMap<>();
				i.getEnchantments().forEach((k, n) -> e.put(k.getName(), n));
				m.put("enchantments", e);
			}
			if (meta instanceof SkullMeta sm && sm.hasOwner())
				m.put("skull-owner", sm.getOwner());
			if (meta instanceof LeatherArmorMeta lm && i.getType().name().startsWith("LEATHER_"))
				m.put("color", lm.getColor().asRGB());
		} else
			return v;
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Object in(Object v) {
		if (v instanceof List<?> l) {
			List<Object> r = new ArrayList<>();
			l.forEach(o -> r.add(o instanceof Map<?, ?> m && m.containsKey("==") ? in(o) : o));
			return r;
		}
		if (!(v instanceof Map))
			return v;
		Map<String, Object> m = (Map<String, Object>) v;
		if ("Location".equals(m.get("==")))
			return new Location(Bukkit.getWorld(String.valueOf(m.get("world"))), num(m, "x"), num(m, "y"), num(m, "z"), (float) num(m, "yaw"), (float) num(m, "pitch"));
		if ("ItemStack".equals(m.get("=="))) {
			ItemStack i = new ItemStack(Material.valueOf((String) m.get("type")), (int) num(m, "amount"), (short) num(m, "data"));
			ItemMeta meta = i.getItemMeta();
			if (meta != null) {
				meta.setDisplayName((String) m.get("name"));
				meta.setLore((List<String>) m.get("lore"));
				if (meta instanceof SkullMeta sm && m.containsKey("skull-owner"))
					sm.setOwner((String) m.get("skull-owner"));
				if (meta instanceof LeatherArmorMeta lm && m.containsKey("color"))
					lm.setColor(Color.fromRGB((int) num(m, "color")));
				i.setItemMeta(meta);
			}
			if (m.get("enchantments") instanceof Map<?, ?> e)
				e.forEach((k, n) -> i.addUnsafeEnchantment(Enchantment.getByName((String) k), ((Number) n).intValue()));
			return i;
		}
		MemorySection s = new MemorySection();
		m.forEach((k, o) -> s.set(String.valueOf(k), in(o)));
		return s;
	}

	private static double num(Map<String, Object> m, String key) {
		return m.get(key) instanceof Number n ? n.doubleValue() : 0;
	}
}
