// Stand-in for the Bukkit API, which no reachable registry serves: a team of entries (player names) on a Scoreboard.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.ChatColor;

public class Team {
    public enum Option {
        NAME_TAG_VISIBILITY
    }

    public enum OptionStatus {
        FOR_OTHER_TEAMS
    }

    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new HashSet<>();
    private final Map<Option, OptionStatus> options = new HashMap<>();
    private ChatColor color;
    private String prefix;
    private boolean allowFriendlyFire;
    private boolean canSeeFriendlyInvisibles;

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    /**
     * Bukkit moves an entry out of any other team on the scoreboard; this stub leaves it in both.
     */
    public void addEntry(String entry) {
        entries.add(entry);
    }

    public boolean removeEntry(String entry) {
        return entries.remove(entry);
    }

    public boolean hasEntry(String entry) {
        return entries.contains(entry);
    }

    public int getSize() {
        return entries.size();
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setAllowFriendlyFire(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }

    public void setCanSeeFriendlyInvisibles(boolean canSeeFriendlyInvisibles) {
        this.canSeeFriendlyInvisibles = canSeeFriendlyInvisibles;
    }

    public void setOption(Option option, OptionStatus status) {
        options.put(option, status);
    }

    /**
     * Afterwards Bukkit's team methods throw IllegalStateException; this stub's keep working.
     */
    public void unregister() {
        scoreboard.teams.remove(name);
    }
}
