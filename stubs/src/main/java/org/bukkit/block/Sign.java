// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.block;

public interface Sign extends BlockState {
	String[] getLines();

	String getLine(int index);

	void setLine(int index, String line);
}
