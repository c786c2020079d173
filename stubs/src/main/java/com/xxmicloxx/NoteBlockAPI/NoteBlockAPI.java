// Stand-in for the NoteBlockAPI plugin: present so that the plugin finds it enabled.
package com.xxmicloxx.NoteBlockAPI;

import org.bukkit.plugin.java.JavaPlugin;

public class NoteBlockAPI extends JavaPlugin {
}
