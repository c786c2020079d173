// Stand-in for the Bukkit API: only the members the plugin calls.
package org.bukkit.command;

public abstract class Command {
	private final String permission;
	private String usage;

	protected Command(String usage, String permission) {
		this.usage = usage;
		this.permission = permission;
	}

	public String getUsage() {
		return usage;
	}

	public Command setUsage(String usage) {
		this.usage = usage;
		return this;
	}

	public String getPermission() {
		return permission;
	}
}
