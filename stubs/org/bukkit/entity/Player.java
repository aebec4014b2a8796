// Stand-in for the Bukkit API, which no reachable registry serves: an online player, who keeps the messages
// and titles received.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;

public class Player extends CommandSender {
    private Location location;
    private final Map<String, List<FixedMetadataValue>> metadata = new HashMap<>();
    private Scoreboard scoreboard;

    public Player(String name, Location location) {
        super(name);
        teleport(location);
    }

    public String getPlayerListName() {
        return getName();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    /**
     * Returns nothing and fires no teleport event, unlike Bukkit, whose teleport returns a
     * boolean.
     */
    public void teleport(Location location) {
        this.location = new Location(location.getWorld(), location.getX(), location.getY(), location.getZ());
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        // Here a title is logged with the messages; Bukkit shows it on screen, not in chat.
        received.add("title: " + title + " | " + subtitle);
    }

    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    /** Each plug-in keeps one value per key. */
    public void setMetadata(String key, FixedMetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public List<FixedMetadataValue> getMetadata(String key) {
        return new ArrayList<>(metadata.getOrDefault(key, new ArrayList<>()));
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void removeMetadata(String key, JavaPlugin plugin) {
        List<FixedMetadataValue> values = metadata.get(key);
        if (values != null) {
            values.removeIf(value -> value.getOwningPlugin() == plugin);
            if (values.isEmpty()) {
                metadata.remove(key);
            }
        }
    }
}
