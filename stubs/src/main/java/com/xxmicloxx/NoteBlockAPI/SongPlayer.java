// Stand-in for NoteBlockAPI's SongPlayer: prints a line for each listener when playing starts or stops.
package com.xxmicloxx.NoteBlockAPI;

import java.util.ArrayList;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;

public abstract class SongPlayer {
	private final Song song;
	private final ArrayList<Player> players = new ArrayList<>();
	private boolean playing;

	protected SongPlayer(Song song) {
		this.song = song;
	}

	public void addPlayer(Player p) {
		players.add(p);
	}

	public void removePlayer(Player p) {
		if (players.remove(p) && playing)
			line(p, "stopped");
	}

	/**
	 * Here playing only prints one line per listener; the library's player plays the song's notes.
	 */
	public void setPlaying(boolean playing) {
		if (this.playing != playing)
			for (Player p : players)
				line(p, playing ? "playing" : "stopped");
		this.playing = playing;
	}

	public void destroy() {
		setPlaying(false);
		players.clear();
	}

	private void line(Player p, String what) {
		CraftServer.print("[" + p.getName() + "] music " + what + ": " + song.getTitle());
	}
}
