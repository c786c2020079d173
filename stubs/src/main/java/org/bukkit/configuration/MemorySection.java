// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Values keyed by dotted paths; nested sections are MemorySections. */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	protected ConfigurationSection defaults;

	/**
	 * Ignores deep and returns only this section's own keys, unlike Bukkit, which also lists the
	 * nested paths when deep is true.
	 */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(map.keySet());
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public Object get(String path) {
		String[] parts = path.split("\\.");
		MemorySection s = walk(parts, parts.length - 1, false);
		Object v = s == null ? null : s.map.get(parts[parts.length - 1]);
		if (v == null && defaults != null)
			v = defaults.get(path);
		return v;
	}

	private MemorySection walk(String[] parts, int n, boolean create) {
		MemorySection s = this;
		for (int i = 0; i < n && s != null; i++) {
			Object v = s.map.get(parts[i]);
			if (!(v instanceof MemorySection) && create)
				s.map.put(parts[i], v = new MemorySection());
			s = v instanceof MemorySection m ? m : null;
		}
		return s;
	}

	public void set(String path, Object value) {
		String[] parts = path.split("\\.");
		MemorySection s = walk(parts, parts.length - 1, value != null);
		String key = parts[parts.length - 1];
		if (s == null)
			return;
		if (value == null)
			s.map.remove(key);
		else if (value instanceof Map<?, ?> m) {
			MemorySection c = new MemorySection();
			m.forEach((k, v) -> c.set(String.valueOf(k), v));
			s.map.put(key, c);
		} else
			s.map.put(key, value);
	}

	public ConfigurationSection createSection(String path) {
		String[] parts = path.split("\\.");
		return walk(parts, parts.length, true);
	}

	public ConfigurationSection getConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection s ? s : null;
	}

	public boolean isConfigurationSection(String path) {
		return getConfigurationSection(path) != null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object v = get(path);
		return v == null ? def : v.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return get(path) instanceof Boolean b && b;
	}

	public List<?> getList(String path) {
		return get(path) instanceof List<?> l ? l : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (getList(path) != null)
			for (Object o : getList(path))
				if (o != null)
					list.add(o.toString());
		return list;
	}
}
