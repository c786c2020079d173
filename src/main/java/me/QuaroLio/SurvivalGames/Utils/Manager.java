/*
 * Keeps the static list of all games and finds a game by name or by a player taking part. Names
 * are compared case-insensitively, so createGame returns null for a name that differs from an
 * existing one only in case. removeGame asks the game to delete its arena before dropping it from
 * the list.
 */
package me.QuaroLio.SurvivalGames.Utils;

import java.util.ArrayList;

import org.bukkit.entity.Player;

public class Manager {

    public static ArrayList<Game> games = new ArrayList<Game>();

    public static Game createGame(String name) {
        if (excistGame(name)) {
            return null;
        }
        Game game = new Game(name);
        if (games.contains(game)) {
            return null;
        }
        games.add(game);
        return game;
    }

    public static void removeGame(Player p, String name) {
        Game game = Manager.getGame(name);
        if (game == null) {
            return;
        }
        game.deleteArena(p);
        games.remove(game);
    }

    /**
     * A linear scan that returns the first game whose arena players include p, or null; inGame is
     * true exactly when this finds a game.
     */
    public static Game getGame(Player p) {
        for (Game game : games) {
            if (game.getPlayersInArena().contains(p)) {
                return game;
            }
        }
        return null;
    }

    public static Game getGame(String s) {
        for (Game game : games) {
            if (game.getName().equalsIgnoreCase(s)) {
                return game;
            }
        }
        return null;
    }

    public static boolean excistGame(String s) {
        return getGame(s) != null;
    }


    public static boolean inGame(Player p) {
        if (Manager.getGame(p) != null) {
            return true;
        }
        return false;
    }
}
