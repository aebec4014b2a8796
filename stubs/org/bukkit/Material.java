// Stand-in for the Bukkit API, which no reachable registry serves: the block types the plug-in places.
package org.bukkit;

public enum Material {
    AIR, STONE, STANDING_BANNER
}
