/*
 * Runs a per-player countdown that stops music after ten quiet seconds. startTimer registers the
 * player and schedules a task every 20 ticks, which is one second. reset sets a flag that the next
 * tick turns back into a full ten-second count. inCombat stays true from startTimer until the
 * count ends and the entry is removed.
 */
package me.QuaroLio.SurvivalGames.Listener;

import java.util.HashMap;

import me.QuaroLio.SurvivalGames.Main;
import me.QuaroLio.SurvivalGames.Music.Music;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

class MusicTimer {

    static HashMap<Player,Boolean> combat = new HashMap<>(  );
    private static Main plugin = Main.instance;


    static void startTimer(final Player p)
    {
        combat.put( p,false );
        new BukkitRunnable(  )
        {
            int i = 10;
            @Override
            public void run() {
                // A reset flag seen here restarts the count at 10 and clears the flag, so hits
                // keep the music going.
                if(combat.get( p))
                {
                    i = 10;
                    combat.put( p,false );
                }
                // Reached after ten ticks without a reset, since i drops from 10 to 0 one step per
                // second.
                if(i <= 0)
                {
                    Music.stop( p );
                    combat.remove( p );
                    cancel();
                    return;
                }
                i--;
            }
        }.runTaskTimer( plugin,20,20 );

    }

    static void reset(Player p)
    {
        combat.put( p,true );
    }

    static boolean inCombat(Player p)
    {
        return combat.containsKey( p );
    }

}
