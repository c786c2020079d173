/*
 * Gives tab completion for /sg. The first argument completes to the subcommand keywords that start
 * with what has been typed, and the second argument completes to game names for the subcommands
 * that take a game. The name list is narrowed by the subcommand: joinable games for join, counting
 * lobbies for start, and every game otherwise.
 */
package me.QuaroLio.SurvivalGames.Commands;

import java.util.ArrayList;
import java.util.List;

import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class SGTabCompleter implements TabCompleter {

    /**
     * Builds the name list from Manager.games; names are not narrowed by the partial text typed,
     * and the Player argument is not read.
     */
    private static List<String> getGames(Player p, String cmd) {
        List<String> list = new ArrayList<>();
        // Lowercasing lets "JOIN" and "Start" reach their filtered cases.
        cmd = cmd.toLowerCase();
        switch (cmd) {
            case "join": {
                for (Game g : Manager.games) {
                    if (g.isReady()) {
                        list.add(g.getName());
                    }
                }
                break;
            }
            case "start": {
                for (Game g : Manager.games) {
                    if (g.isLobbyCounting()) {
                        list.add(g.getName());
                    }
                }
                break;
            }
            default: {
                for (Game g : Manager.games) {
                    list.add(g.getName());
                }
            }
        }
        return list;
    }

    /**
     * The eight subcommands whose second argument gets game-name completion; a new game-taking
     * subcommand must be added here before names are offered for it.
     */
    private static List<String> getGameCmds() {
        List<String> l = new ArrayList<>();
        l.add("setup");
        l.add("addspawn");
        l.add("setlobby");
        l.add("setholo");
        l.add("setdeathmatch");
        l.add("join");
        l.add("remove");
        l.add("start");
        return l;
    }

    /**
     * Offers each keyword the typed text is a prefix of, in a fixed order; empty input matches all
     * sixteen, and "se" gives setup, setlobby, setholo, setdeathmatch and settings.
     */
    private static List<String> getCmds(String cmd) {
        cmd = cmd.toLowerCase();
        List<String> l = new ArrayList<>();

        if ("create".startsWith(cmd)) {
            l.add("create");
        }
        if ("setup".startsWith(cmd)) {
            l.add("setup");
        }
        if ("addspawn".startsWith(cmd)) {
            l.add("addspawn");
        }
        if ("setlobby".startsWith(cmd)) {
            l.add("setlobby");
        }
        if ("setholo".startsWith(cmd)) {
            l.add("setholo");
        }
        if ("setdeathmatch".startsWith(cmd)) {
            l.add("setdeathmatch");
        }
        if ("join".startsWith(cmd)) {
            l.add("join");
        }
        if ("remove".startsWith(cmd)) {
            l.add("remove");
        }
        if ("start".startsWith(cmd)) {
            l.add("start");
        }
        if ("villager".startsWith(cmd)) {
            l.add("villager");
        }
        if ("settings".startsWith(cmd)) {
            l.add("settings");
        }
        if ("leave".startsWith(cmd)) {
            l.add("leave");
        }
        if ("stats".startsWith(cmd)) {
            l.add("stats");
        }
        if ("top".startsWith(cmd)) {
            l.add("top");
        }
        if ("builder".startsWith(cmd)) {
            l.add("builder");
        }
        if ("list".startsWith(cmd)) {
            l.add("list");
        }
        return l;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String lable, String[] args) {

        if (sender instanceof Player) {

            Player p = (Player) sender;

            List<String> cmds = getGameCmds();
            if (args.length == 2 && cmds.contains(args[0].toLowerCase())) {
                return getGames(p, args[0]);
            } else if (args.length == 1) {
                return getCmds(args[0]);
            }
        }

        // A null return lets Bukkit fall back to its default completion, which is online player
        // names, for non-players and for any other argument position.
        return null;
    }

}
