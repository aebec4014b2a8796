// Stand-in for the Bukkit API, which no reachable registry serves.
package org.bukkit;

public enum Particle {
    END_ROD
}
