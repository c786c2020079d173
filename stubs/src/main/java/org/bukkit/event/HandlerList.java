// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.event;

/** A plain holder: the server finds handlers by their parameter type. */
public class HandlerList {
}
