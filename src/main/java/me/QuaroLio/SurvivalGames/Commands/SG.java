/*
 * Handles every /sg subcommand for players: it checks the sender, picks the branch whose keyword
 * matches the first argument, checks that branch's permission and argument count, and then passes
 * the work to the game registry, menus, stats or leaderboard helpers. Each branch reports its
 * outcome or its usage error through message keys. Argument checks run in a fixed order: player,
 * then permission, then argument count, then that the game exists. Game names are looked up
 * through Manager before any Game object is used, so the later calls never receive an unknown
 * name.
 */
package me.QuaroLio.SurvivalGames.Commands;

import java.util.UUID;

import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Language.Multiline;
import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Setup.Menu;
import me.QuaroLio.SurvivalGames.Shop.GUI;
import me.QuaroLio.SurvivalGames.Utils.Config;
import me.QuaroLio.SurvivalGames.Utils.Game;
import me.QuaroLio.SurvivalGames.Utils.Manager;
import me.QuaroLio.SurvivalGames.Utils.Settings;
import me.QuaroLio.SurvivalGames.Utils.Spectator;
import me.QuaroLio.SurvivalGames.Utils.Stats;
import me.QuaroLio.SurvivalGames.Utils.Top10;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.block.BlockFace;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;

/**
 * Command executor for /sg; it keeps no per-player state of its own, and all game state lives in
 * Manager, Spectator, Stats and Top10.
 */
public class SG implements CommandExecutor {

    /**
     * Captured from the static Main.instance when this executor is constructed, so the plugin must
     * already have set that field.
     */
    private Main plugin = Main.instance;

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String lable, String[] args) {

        // Console and command blocks are turned away here because every branch below needs a
        // Player for permissions, locations or inventories.
        if (!(sender instanceof Player)) {
            Messages.error(sender, "notplayer");
            return true;
        }
        Player p = (Player) sender;

        // A bare "/sg" or "/sg help" sends the eighteen message keys help1 to help18 as one block;
        // the other branches reuse single help keys as their usage errors.
        if (args.length == 0 || args[0].equalsIgnoreCase("help")) {
            Multiline ml = new Multiline(Multiline.MessageColor.INFO);
            for (int i = 1; i <= 18; i++) {
                ml.add("help" + i);
            }
            ml.send(p);
            return true;
        } // help
        // The branches are separate ifs rather than an else-if chain, but a first argument can
        // equal only one keyword, so at most one branch runs; "setdeathmatch" and "adddeathmatch"
        // share one branch.
        if (args[0].equalsIgnoreCase("create")) {
            if (p.hasPermission("sg.setup")) {
                // Exactly one name is required; "/sg create" alone or with extra words gets the
                // help2 usage line.
                if (args.length == 2) {
                    String name = args[1];
                    // A duplicate name is refused before createGame is called.
                    if (Manager.excistGame(name)) {
                        Messages.error(p, "excists");
                        return true;
                    }
                    Manager.createGame(name);
                    Messages.success(p, "created");
                } else {
                    Messages.error(p, "help2");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // create
        if (args[0].equalsIgnoreCase("shop")) {
            if (p.hasPermission("sg.play")) {
                GUI.open(p);
            } else {
                Messages.error(p, "perm");
            }
        } // shop
        if (args[0].equalsIgnoreCase("builder")) {
            if (p.hasPermission("sg.setup")) {
                // The length check must come before args[1] is read, or "/sg builder" would throw
                // an index error.
                if (args.length < 2) {
                    Messages.error(p, "help16");
                    return true;
                }
                String name = args[1];
                if (!Manager.excistGame(name)) {
                    Messages.error(p, "notexcist");
                    return true;
                } else {
                    Game game = Manager.getGame(name);
                    // With only a game name given, the builder is cleared by setting it to null.
                    if (args.length == 2) {
                        game.setBuilder(null);
                        Messages.success(p, "builderremoved");
                    } else {
                        // Every word after the game name is joined with single spaces, and the one
                        // trailing space is then cut off; for example, "/sg builder Arena Team
                        // Red" builds "Team Red " and stores "Team Red".
                        String builder = "";
                        for (int i = 2; i < args.length; i++) {
                            builder += args[i] + " ";
                        }
                        builder = builder.substring(0, builder.length() - 1);
                        game.setBuilder(builder);
                        Messages.success(p, "builderset", builder);
                    }
                }
            } else {
                Messages.error(p, "perm");
            }
        } // builder
        if (args[0].equalsIgnoreCase("list")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 1) {
                    if (Manager.games.size() == 0) {
                        Messages.error(p, "nogames");
                    } else {
                        Multiline m = new Multiline(Multiline.MessageColor.INFO);
                        m.add("gameslist",Manager.games.size());
                        // Each game is listed on its own line, green when isReady() is true and
                        // red otherwise, under a header that carries the game count.
                        for (Game g : Manager.games) {
                            m.add("value",(g.isReady() ? ChatColor.GREEN : ChatColor.RED) + g.getName());
                        }
                        m.send(p);
                    }
                } else {
                    Messages.error(p, "help18");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // list
        if (args[0].equalsIgnoreCase("villager")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 1) {
                    // The villager spawns at the player's position and is then teleported there
                    // again, which also applies the player's facing to it.
                    Villager v = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
                    v.teleport(p.getLocation());
                    v.setCustomName(Config.getConfig().getString("shop-name"));
                    // The shop name comes from the "shop-name" config entry and is stored on the
                    // entity but not shown above its head.
                    v.setCustomNameVisible(false);
                    v.setRemoveWhenFarAway(false);
                    v.setAdult();
                    v.setCanPickupItems(false);
                    v.setBreed(false);
                    v.setAgeLock(true);
                    v.setProfession(Villager.Profession.FARMER);
                    // these entity setters are not available on 1.8 servers
                    if (!Bukkit.getServer().getClass().getPackage().getName().contains("1_8")) {
                        v.setSilent(true);
                        v.setCollidable(false);
                        v.setInvulnerable(true);
                        v.setAI(false);
                    }
                } else {
                    Messages.error(p, "help13");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // villager
        if (args[0].equalsIgnoreCase("remove")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    Manager.removeGame(p, name);
                } else {
                    Messages.error(p, "help11");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // remove
        if (args[0].equalsIgnoreCase("settings")) {
            if (p.hasPermission("sg.play")) {
                if (args.length == 1) {
                    Settings.open(p);
                } else {
                    Messages.error(p, "help14");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // settings
        if (args[0].equalsIgnoreCase("setup")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    Menu.open(p, name);
                } else {
                    Messages.error(p, "help3");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // setup
        if (args[0].equalsIgnoreCase("addspawn")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    // The spawn point is the player's current location, and the player is passed
                    // in so that addSpawn can reply to them.
                    Manager.getGame(name).addSpawn(p,p.getLocation());
                } else {
                    Messages.error(p, "help4");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // addspawn
        if (args[0].equalsIgnoreCase("start")) {
            if (p.hasPermission("sg.start")) {
                if (args.length == 2) {
                    // Starting a named game works only while its lobby countdown is running; the
                    // branch only sets the game's start flag, and the countdown code acts on it.
                    if (Manager.excistGame(args[1])) {
                        Game g = Manager.getGame(args[1]);
                        if (g.isLobbyCounting()) {
                            g.start = true;
                            Messages.success(p, "started");
                        } else {
                            Messages.error(p, "nostart");
                        }
                    } else {
                        Messages.error(p, "notexcist");
                    }
                } else if (args.length == 1) {
                    // Without a name, the player's own game gets the flag, with no countdown check
                    // and no success message.
                    if (Manager.inGame(p)) {
                        Manager.getGame(p).start = true;
                    } else {
                        Messages.error(p, "help10");
                    }
                } else {
                    Messages.error(p, "help10");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // start
        if (args[0].equalsIgnoreCase("top")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    // A numeric argument means "remove board N", and any other argument is read as
                    // a direction for a new board; parseInt decides between the two, so "/sg top
                    // 3" removes board 3 and "/sg top north" creates one.
                    String direction = args[1].toLowerCase();
                    try {

                        int i = Integer.parseInt(direction);
                        // The id is turned back into a string for the lookup, so "03" is looked up
                        // as "3"; an unknown id sends no message at all.
                        Top10 t = Top10.getTop10(i + "");
                        if (t != null) {
                            t.remove();
                            Messages.success(p, "topremoved");
                        }
                    } catch (NumberFormatException e) {

                        Top10 t = null;

                        // The board is placed three blocks above the player and faces the given
                        // compass direction, using the stats list as Stats.getSorted() returns it.
                        switch (direction) {
                            case "north": {
                                t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.NORTH, Stats.getSorted());
                                break;
                            }
                            case "east": {
                                t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.EAST, Stats.getSorted());
                                break;
                            }
                            case "south": {
                                t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.SOUTH, Stats.getSorted());
                                break;
                            }
                            case "west": {
                                t = new Top10(p.getLocation().add(0, 3, 0), BlockFace.WEST, Stats.getSorted());
                                break;
                            }
                            // An unknown direction returns here, before t.save() is reached, so t
                            // is never null at the save.
                            default: {
                                Messages.error(p, "help17");
                                return true;
                            }
                        }

                        // save() returns the id of the new board, which the success message shows
                        // and which "/sg top <id>" later takes to remove it.
                        int id = t.save();
                        Messages.success(p, "topcreated", id);
                    }
                    return true;
                } else {
                    Messages.error(p, "help17");
                    return true;
                }
            } else {
                Messages.error(p, "perm");
            }
        } // top
        if (args[0].equalsIgnoreCase("join")) {
            if (p.hasPermission("sg.play")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    Manager.getGame(name).joinArena(p);
                } else {
                    Messages.error(p, "help8");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // join
        if (args[0].equalsIgnoreCase("leave")) {
            if (p.hasPermission("sg.play")) {
                if (args.length == 1) {
                    // Spectators are checked first and leave through the game Spectator reports
                    // for them, so they do not fall through to the "notingame" error.
                    if (Spectator.is(p)) {
                        Spectator.getGame(p).leaveArena(p);
                        return true;
                    }
                    if (!Manager.inGame(p)) {
                        Messages.error(p, "notingame");
                        return true;
                    }
                    Manager.getGame(p).leaveArena(p);
                } else {
                    Messages.error(p, "help9");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // leave
        if (args[0].equalsIgnoreCase("setdeathmatch") || args[0].equalsIgnoreCase("adddeathmatch")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    Manager.getGame(name).addDeathmatch(p,p.getLocation());
                } else {
                    Messages.error(p, "help7");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // setdeathmatch / adddeathmatch
        if (args[0].equalsIgnoreCase("setlobby")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    Manager.getGame(name).setLobby(p, p.getLocation());
                } else {
                    Messages.error(p, "help5");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // setlobby
        if (args[0].equalsIgnoreCase("setholo")) {
            if (p.hasPermission("sg.setup")) {
                if (args.length == 2) {
                    String name = args[1];
                    if (!Manager.excistGame(name)) {
                        Messages.error(p, "notexcist");
                        return true;
                    }
                    Manager.getGame(name).setHolo(p, p.getLocation());
                } else {
                    Messages.error(p, "help6");
                }
            } else {
                Messages.error(p, "perm");
            }
        } // setholo
        // Unlike the other branches, stats checks the argument count before the permission, and
        // each count has its own node: sg.stats for yourself and sg.stats.others for another
        // player.
        if (args[0].equalsIgnoreCase("stats")) {
            if (args.length == 1) {
                if (p.hasPermission("sg.stats")) {
                    Multiline m = new Multiline(Multiline.MessageColor.INFO);
                    for(String s : Stats.getLines(p)) {
                        m.add("value",s);
                    }
                    m.send(p);
                } else {
                    Messages.error(p, "perm");
                }
            } else if (args.length == 2) {
                if (p.hasPermission("sg.stats.others")) {
                    // The name is turned into a UUID with Bukkit.getOfflinePlayer, and a games
                    // count above zero is taken as proof that stats exist; a player with no
                    // recorded games gets "notfind".
                    UUID t = Bukkit.getOfflinePlayer(args[1]).getUniqueId();
                    if (Stats.getGames(t) > 0) {
                        Multiline m = new Multiline(Multiline.MessageColor.INFO);
                        for(String s : Stats.getLines(p, t)) {
                            m.add("value",s);
                        }
                        m.send(p);
                    } else {
                        Messages.error(p, "notfind", args[1]);
                    }
                } else {
                    Messages.error(p, "perm");
                }
            } else {
                Messages.error(p, "help12");
            }
        } // stats
        // The method returns true on every path, so Bukkit never prints the command's usage text
        // from plugin.yml.
        return true;
    }

}
