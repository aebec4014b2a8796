/*
 * A repeating task that, while the game runs, marks each standing flag with END_ROD particles and
 * each flag carrier with spawner flames. It cancels itself once the game has stopped. A counter
 * kept across runs lifts the particles by two blocks per run, so the markers climb a column above
 * each flag and then start over at the bottom.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import org.bukkit.Effect;
import org.bukkit.Particle;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class EffectManager extends BukkitRunnable {
    private GameManager gameManager;
    private FlagManager flagManager;
    private int num = 0;

    public EffectManager(GameManager gameManager){
        this.gameManager = gameManager;
        this.flagManager = gameManager.getFlagManager();
    }

    @Override
    public void run() {
        // Checked before anything is drawn, so no particles appear after the game ends.
        if(!gameManager.isOngoing()){
            cancel();
            return;
        }

        // num runs from 0 to 10, so the particles sit 0, 2, ..., 20 blocks above the flag before
        // wrapping back to 0.
        if(num > 10){
            num = 0;
        }

        World world = gameManager.getGameSetting().getWorld();
        if (flagManager.getFlagAPosition() != null){
            // The x/z offsets (0,0), (1,0), (1,1) and (0,1) mark the four corners of the banner
            // block. Each line fetches the location again because Location.add changes the object
            // it is called on.
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagAPosition().add(0, num * 2, 0), 0);
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagAPosition().add(1, num * 2, 0), 0);
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagAPosition().add(1, num * 2, 1), 0);
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagAPosition().add(0, num * 2, 1), 0);
        }
        if (flagManager.getFlagBPosition() != null){
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagBPosition().add(0, num * 2, 0), 0);
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagBPosition().add(1, num * 2, 0), 0);
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagBPosition().add(1, num * 2, 1), 0);
            world.spawnParticle(Particle.END_ROD, flagManager.getFlagBPosition().add(0, num * 2, 1), 0);
        }
        if (flagManager.getHavingFlagAPosition() != null){
            world.playEffect(flagManager.getHavingFlagAPosition().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 1);
        }
        if (flagManager.getHavingFlagBPosition() != null){
            world.playEffect(flagManager.getHavingFlagBPosition().add(0, 1, 0), Effect.MOBSPAWNER_FLAMES, 1);
        }

        num++;
    }
}
