// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
