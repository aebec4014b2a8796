// Stand-in for the Bukkit API, which no reachable registry serves: a task the server runs on its ticks.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    private long nextTick;
    private long period;
    private boolean cancelled;

    /** Runs the task delay ticks from now, then every period ticks, until cancelled. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        nextTick = Bukkit.getServer().getCurrentTick() + delay;
        this.period = period;
        Bukkit.getServer().schedule(this);
    }

    public void cancel() {
        cancelled = true;
    }

    /** Called by the server on each tick; false once the task is cancelled. */
    public boolean tick(long currentTick) {
        if (!cancelled && currentTick >= nextTick) {
            nextTick += period;
            run();
        }
        return !cancelled;
    }
}
