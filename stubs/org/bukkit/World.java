// Stand-in for the Bukkit API, which no reachable registry serves: a flat world kept in memory,
// stone from y 0 to 63, air above and void (air) below until set. What it is asked to show is recorded in shown.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

public class World {
    private final Map<String, Material> types = new HashMap<>();
    private final Map<String, DyeColor> bannerColors = new HashMap<>();
    /** Lightning, particles and effects shown, one line each, e.g. "END_ROD at 10.0 64.0 0.0". */
    public final List<String> shown = new ArrayList<>();

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return types.getOrDefault(key(x, y, z), y >= 0 && y < 64 ? Material.STONE : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        types.put(key(x, y, z), type);
        bannerColors.remove(key(x, y, z));
    }

    public DyeColor getBannerColor(int x, int y, int z) {
        return bannerColors.get(key(x, y, z));
    }

    public void setBannerColor(int x, int y, int z, DyeColor color) {
        bannerColors.put(key(x, y, z), color);
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }

    public void strikeLightningEffect(Location location) {
        shown.add("lightning at " + location);
    }

    public void spawnParticle(Particle particle, Location location, int count) {
        shown.add(particle + " at " + location);
    }

    public void playEffect(Location location, Effect effect, int data) {
        shown.add(effect + " at " + location);
    }
}
