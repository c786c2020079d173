/*
 * Keeps three preferences per player (donate, scoreboard and language) and builds the nine-slot
 * settings menu from them. The values live in the MySQL table sg_settings when a MySQL object
 * exists, and in the data config otherwise. Reads go through a Guava LoadingCache keyed by player
 * UUID, whose loader pulls that player's values from the active backend; entries expire an hour
 * after their last write. Each toggle writes the new value to the backend first and then to the
 * cached map, putting the map back so later reads see it without a reload. Cache failures go to
 * Main.error and the getter returns its default.
 */
package me.QuaroLio.SurvivalGames.Utils;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.QuaroLio.SurvivalGames.Language.Language;
import me.QuaroLio.SurvivalGames.Language.Messages;
import me.QuaroLio.SurvivalGames.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Settings {
    private static MySQL sql = Main.instance.sql;
    /**
     * The loader reads c, which is declared further down, only when it runs, and by then class
     * initialization has already assigned c.
     */
    private static LoadingCache<UUID, HashMap<String, String>> cachedSettings = CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.HOURS).build(new CacheLoader<UUID, HashMap<String, String>>() {
        @Override
        public HashMap<String, String> load(UUID uuid) throws SQLException {
            String id = uuid.toString();
            HashMap<String, String> map = new HashMap<>();
            // With MySQL, each stored row becomes one entry. A setting with no row is simply
            // absent, so the getters' defaults apply. A failed query is thrown, so nothing is cached.
            if (sql != null) {
                if (sql.checkConnection()) {
                    sql.openConnection();
                }

                Connection conn = sql.getConnection();
                String SQL = "SELECT Setting,Value FROM sg_settings WHERE Player_ID = ?";

                try (PreparedStatement st = conn.prepareStatement(SQL)) {
                    // The UUID is bound as a parameter rather than placed in the SQL text.
                    st.setString(1, id);
                    ResultSet rs = st.executeQuery();
                    while (rs.next()) {
                        map.put(rs.getString("Setting"), rs.getString("Value"));
                    }
                    rs.close();
                    conn.close();
                }

            } else {
                // In config mode opt-outs are stored as lists of UUIDs, so a player in neither
                // list gets donate and scoreboard on, and language falls back to auto when no
                // language entry exists.
                if (c.getStringList("no_donate").contains(id)) {
                    map.put("donate", "0");
                } else {
                    map.put("donate", "1");
                }
                if (c.getStringList("no_scoreboard").contains(id)) {
                    map.put("scoreboard", "0");
                } else {
                    map.put("scoreboard", "1");
                }
                if (c.contains("language." + id)) {
                    map.put("language", c.getString("language." + id));
                } else {
                    map.put("language", "auto");
                }
            }
            return map;
        }

    });

    private static SimpleConfig c = Config.getData();

    public static void open(Player p) {
        Inventory inv = Bukkit.createInventory(p, 9, "Settings");
        inv.setContents(getContent(p));
        p.openInventory(inv);
    }

    /**
     * Builds the contents on a scratch inventory and returns only the items; open copies them into
     * the visible menu. Filler panes go in slots 0, 2, 4, 6 and 8, the donate toggle in 1,
     * language in 3, scoreboard in 5, and the shop in 7 when the config flag shop is true, with
     * filler there otherwise.
     */
    public static ItemStack[] getContent(Player p) {

        Inventory inv = Bukkit.createInventory(p, 9, "Settings");

        @SuppressWarnings("deprecation")
        Item e = new Item(Material.STAINED_GLASS_PANE);
        e.setColor(15);
        e.setName(" ");

        Item don = new Item(Material.GLOWSTONE_DUST);
        // Glowstone dust shows donations on and SULPHUR shows them off.
        if (!getDonate(p)) {
            don.setMaterial(Material.SULPHUR);
        }
        don.setName(Messages.msg(p, "donations_gui"));

        Item lang = new Item(Material.PAPER);
        lang.setName(ChatColor.AQUA + Messages.msg(p, "language"));
        lang.setLore(ChatColor.GREEN + getLanguage(p).getName(p));

        Item shop = new Item(Material.DIAMOND);
        shop.setName(ChatColor.AQUA + Messages.msg(p, "shop"));

        Item scoreboard = new Item(Material.STAINED_GLASS_PANE);
        scoreboard.setName(ChatColor.AQUA + Messages.msg(p, "scoreboard"));
        // The pane colour shows the scoreboard state: 5 when on, 14 when off.
        if (getScoreboard(p)) {
            scoreboard.setColor(5);
        } else
            scoreboard.setColor(14);


        inv.setItem(0, e.getItem());
        inv.setItem(1, don.getItem());
        inv.setItem(2, e.getItem());
        inv.setItem(3, lang.getItem());
        inv.setItem(4, e.getItem());
        inv.setItem(5, scoreboard.getItem());
        inv.setItem(6, e.getItem());
        if (Config.getConfig().getBoolean("shop")) {
            inv.setItem(7, shop.getItem());
        } else {
            inv.setItem(7, e.getItem());
        }
        inv.setItem(8, e.getItem());


        return inv.getContents();
    }

    /**
     * A missing language entry, possible with MySQL where a player may have no row, and any cache
     * failure both fall back to auto.
     */
    public static Language getLanguage(Player p) {
        try {
            String key = cachedSettings.get(p.getUniqueId()).get("language");
            if (key == null) {
                return Messages.getLanguage("auto");
            } else {
                return Messages.getLanguage(key);
            }
        } catch (Exception e) {
            Main.error(e);
        }
        return Messages.getLanguage("auto");
    }

    public static void switchLanguage(Player p) {
        String name = p.getUniqueId().toString();
        SimpleConfig c = Config.getData();
        String nextkey;

        try {
            HashMap<String, String> m = cachedSettings.get(p.getUniqueId());
            // Steps to the following language by turning the current language into its key, asking
            // Messages.getNext for the key after it, and resolving that back to the key to store.
            nextkey = Messages.getKey(Messages.getNext(Messages.getKey(getLanguage(p))));
            if (sql != null) {
                setValue(p, "language", nextkey);
            } else {
                c.set("language." + name, nextkey);
                c.saveConfig();
            }
            // The cached map changes only after the write, and putting it back restarts its
            // one-hour expiry.
            m.put("language", nextkey);
            cachedSettings.put(p.getUniqueId(), m);
        } catch (Exception e) {
            Main.error(e);
        }
    }


    /**
     * A missing entry returns false, so a MySQL player with no donate row counts as opted out,
     * while in config mode the loader always fills donate in.
     */
    public static boolean getDonate(Player p) {
        try {
            if (cachedSettings.get(p.getUniqueId()) != null && cachedSettings.get(p.getUniqueId()).get("donate") != null) {
                return cachedSettings.get(p.getUniqueId()).get("donate").equals("1") ? true : false;
            }
            return false;
        } catch (Exception e) {
            Main.error(e);
        }
        return false;
    }

    /**
     * Flips donate in the backend, then in the cache. In config mode turning it off adds the UUID
     * to no_donate and turning it on removes it, and the file is saved after each change.
     */
    public static void toggleDonate(Player p) {
        try {
            String name = p.getUniqueId().toString();
            SimpleConfig c = Config.getData();
            if (sql != null) {

                HashMap<String, String> m = cachedSettings.get(p.getUniqueId());

                if (getDonate(p)) {
                    setValue(p, "donate", "0");
                    m.put("donate", "0");
                } else {
                    setValue(p, "donate", "1");
                    m.put("donate", "1");
                }
                cachedSettings.put(p.getUniqueId(), m);
            } else {
                HashMap<String, String> m = cachedSettings.get(p.getUniqueId());

                if (getDonate(p)) {
                    List<String> list = c.getStringList("no_donate");
                    list.add(name);
                    c.set("no_donate", list);
                    m.put("donate", "0");
                    cachedSettings.put(p.getUniqueId(), m);
                } else {
                    List<String> list = c.getStringList("no_donate");
                    list.remove(name);
                    c.set("no_donate", list);
                    m.put("donate", "1");
                    cachedSettings.put(p.getUniqueId(), m);
                }

                c.saveConfig();
            }
        } catch (Exception e) {
            Main.error(e);
        }
    }


    /**
     * Unlike getDonate, a missing entry or a failure returns true, so the scoreboard is on by
     * default.
     */
    public static boolean getScoreboard(Player p) {
        try {
            if (cachedSettings.get(p.getUniqueId()) != null && cachedSettings.get(p.getUniqueId()).get("scoreboard") != null) {
                return cachedSettings.get(p.getUniqueId()).get("scoreboard").equals("1") ? true : false;
            }
            return true;
        } catch (Exception e) {
            Main.error(e);
        }
        return true;
    }

    public static void toggleScoreboard(Player p) {
        try {
            String name = p.getUniqueId().toString();
            SimpleConfig c = Config.getData();
            if (sql != null) {

                HashMap<String, String> m = cachedSettings.get(p.getUniqueId());

                if (getScoreboard(p)) {
                    setValue(p, "scoreboard", "0");
                    m.put("scoreboard", "0");
                    cachedSettings.put(p.getUniqueId(), m);
                } else {
                    setValue(p, "scoreboard", "1");
                    m.put("scoreboard", "1");
                    cachedSettings.put(p.getUniqueId(), m);
                }

            } else {

                HashMap<String, String> m = cachedSettings.get(p.getUniqueId());

                if (getScoreboard(p)) {
                    List<String> list = c.getStringList("no_scoreboard");
                    list.add(name);
                    c.set("no_scoreboard", list);
                    m.put("scoreboard", "0");
                    cachedSettings.put(p.getUniqueId(), m);
                } else {
                    List<String> list = c.getStringList("no_scoreboard");
                    list.remove(name);
                    c.set("no_scoreboard", list);
                    m.put("scoreboard", "1");
                    cachedSettings.put(p.getUniqueId(), m);
                }

                c.saveConfig();
            }
            // A player who is in a game has the scoreboard redrawn at once, so the change shows
            // immediately.
            if (Manager.inGame(p)) {
                Manager.getGame(p).updateScoreboard(p);
            }
        } catch (Exception e) {
            Main.error(e);
        }

    }

    /**
     * Inserts or updates by hand: it looks for a row with this player and setting, inserts one if
     * there is none, and otherwise updates its Value. Errors are logged and swallowed, so the
     * toggles that call this still update the cache.
     */
    private static void setValue(Player p, String key, String value) {
        try {
            String playerid = p.getUniqueId().toString();

            String SQL;
            SQL = "SELECT ID FROM sg_settings WHERE Player_ID=? AND Setting=?";

            if (sql.checkConnection()) {
                sql.openConnection();
            }

            Connection conn = sql.getConnection();
            PreparedStatement st = conn.prepareStatement(SQL);
            st.setString(1, playerid);
            st.setString(2, key);

            ResultSet rs = st.executeQuery();
            PreparedStatement update;
            if (!rs.next()) {
                update = conn.prepareStatement("INSERT INTO sg_settings (Player_ID,Setting,Value) VALUES(?,?,?)");
                update.setString(1, playerid);
                update.setString(2, key);
                update.setString(3, value);
            } else {
                update = conn.prepareStatement("UPDATE sg_settings SET Value=? WHERE Player_ID=? AND Setting=?");
                update.setString(1, value);
                update.setString(2, playerid);
                update.setString(3, key);
            }

            // The result set is closed before the write, and the connection after it.
            rs.close();
            update.executeUpdate();
            conn.close();

        } catch (Exception e) {
            Main.error(e);
        }
    }

}
