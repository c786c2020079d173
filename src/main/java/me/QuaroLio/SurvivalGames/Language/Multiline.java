/*
 * Collects several message keys with their values and sends them as one block. The first line gets
 * the chosen info, success or error prefix, and the rest follow in gray under tree branch
 * characters, with the last one closing the branch.
 */
package me.QuaroLio.SurvivalGames.Language;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Multiline {
	private ArrayList<UnformatedMessage> msgs = new ArrayList<>();
	private MessageColor color;

	public Multiline(MessageColor color) {
		this.color = color;
	}

	public Multiline add(String key, Object... values) {
		msgs.add(new UnformatedMessage(key, values));
		return this;
	}

	/**
	 * At least one message must be added first, since msgs.get(0) throws when there are none. With
	 * three messages, lines two and three show ├ and └.
	 */
	public void send(CommandSender p) {
		switch (color) {
			case INFO:
				Messages.info(p, msgs.get(0).getKey(), msgs.get(0).getValues());
				break;
			case SUCCESS:
				Messages.success(p, msgs.get(0).getKey(), msgs.get(0).getValues());
				break;
			case ERROR:
				Messages.error(p, msgs.get(0).getKey(), msgs.get(0).getValues());
				break;
			default:
		}
		for (int i = 1; i < msgs.size(); i++) {
			String branch = "├";
			if (i + 1 == msgs.size()) {
				branch = "└";
			}
			p.sendMessage(ChatColor.GRAY + branch + " " + Messages.msg(p, msgs.get(i).getKey(), msgs.get(i).getValues()));
		}
	}

	public enum MessageColor {
		INFO, SUCCESS, ERROR;
	}

	private class UnformatedMessage {
		private final String key;
		private final Object[] values;

		public UnformatedMessage(String key, Object... values) {
			this.key = key;
			this.values = values;
		}

		public String getKey() {
			return key;
		}

		public Object[] getValues() {
			return values;
		}
	}
}
