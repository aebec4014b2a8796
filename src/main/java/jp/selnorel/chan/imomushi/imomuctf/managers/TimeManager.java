/*
 * A countdown task that GameManager runs once per minute. Each run lowers the remaining count,
 * announces at 10, 5 and 1, and calls draw at 0, whose reset cancels this task.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import org.bukkit.scheduler.BukkitRunnable;

public class TimeManager extends BukkitRunnable {
    private int duration;
    private int remaining;
    private GameManager manager;

    public TimeManager(GameManager manager){
        duration = manager.getGameSetting().getGameDuration();
        remaining = duration;
        this.manager = manager;
    }

    @Override
    public void run() {
        // With a duration of 12, the third run announces 10 and the twelfth calls draw.
        remaining--;

        switch (remaining){
            case 0:
                manager.draw();
                return;
            case 1:
            case 5:
            case 10:
                manager.getChatManager().sendMessageToPlayers(remaining + " minutes remaining!");
                return;
        }
    }
}
