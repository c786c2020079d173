package me.QuaroLio.SurvivalGames.Music;

import com.xxmicloxx.NoteBlockAPI.NBSDecoder;
import com.xxmicloxx.NoteBlockAPI.RadioSongPlayer;
import com.xxmicloxx.NoteBlockAPI.Song;
import com.xxmicloxx.NoteBlockAPI.SongPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import me.QuaroLio.SurvivalGames.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Music {
	
	//How to use
	//Use loadSongs() to fill the list with all songs
	//Use getSongs() to get the amount of loaded songs
	//Use playRandomSong(Player) to play a random song
	//Use stop(Player) to stop the current song of the player
	
	//Loaded songs
	private static ArrayList<Song> songs = new ArrayList<Song>();
	
	//HashMap, which stores the current Song per Player
	private static HashMap<Player, SongPlayer> players = new HashMap<Player, SongPlayer>();
	
	//Folder with the songs
	private static File folder = new File(Main.instance.getDataFolder() + "/music");
	
	//Loads all .nbs files from the music folder
	@SuppressWarnings("deprecation")
	public static int loadSongs() {
		// Clearing first makes a reload replace the list instead of appending duplicates. With the
		// API disabled, the list stays empty and 0 is returned.
		songs.clear();
		if (checkAPI()) {
			ArrayList<File> files = new ArrayList<File>(Arrays.asList(folder.listFiles()));
			for (File f : files) {
				if (Music.getExtension(f.getName()).equalsIgnoreCase("nbs")) {
					songs.add(NBSDecoder.parse(f));
				}
			}
		}
		return getSongs();
	}
	
	//Returns extension of a file name
	  private static String getExtension(String file) {
	        // The dot must come after index 0, so "song.nbs" gives "nbs", while ".nbs" or "song"
	        // give an empty string.
	        if (file != null && file.lastIndexOf(".") > 0)
	        	  return file.substring(file.lastIndexOf(".") + 1);
	        return "";
	    }
	  
	//Amount of songs loaded
	public static int getSongs() {
		return songs.size();
	}
	
	  
	//Plays a random song to a player, in place of the one playing
	public static void playRandomSong(Player p) {
		// Returning early on an empty list also keeps nextInt from getting a zero bound, which
		// would throw.
		if (!checkAPI() || getSongs() == 0) {
			return;
		}
		stop(p);
		Random rand = new Random();
		int random = rand.nextInt(Music.getSongs());
		SongPlayer sp = new RadioSongPlayer(songs.get(random));
		sp.addPlayer(p);
		players.put(p, sp);
		sp.setPlaying(true);
	}
	
	//Stop the current song of the player
	public static void stop(Player p) {
		if (players.containsKey(p)) {
			if (Music.checkAPI()) {
				//Stops the current song
				SongPlayer sp = players.get(p);
				// The player is detached and the song halted and destroyed before the map entry is
				// dropped. With the API disabled, the entry is kept.
				sp.removePlayer(p);
				sp.setPlaying(false);
				sp.destroy();
				players.remove(p);
			}
		}
	}
	
	//Checks if the NoteBlockAPI is enabled
	public static boolean checkAPI() {
		return Bukkit.getPluginManager().isPluginEnabled("NoteBlockAPI");
	}
	
}
