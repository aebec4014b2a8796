// Stand-in for the Bukkit API, which no reachable registry serves: a banner's state, written back to its block on update().
package org.bukkit.block;

import org.bukkit.DyeColor;

public class Banner {
    private final Block block;
    private DyeColor baseColor;

    Banner(Block block) {
        this.block = block;
        baseColor = block.world.getBannerColor(block.x, block.y, block.z);
    }

    public void setBaseColor(DyeColor baseColor) {
        this.baseColor = baseColor;
    }

    public void update() {
        block.world.setBannerColor(block.x, block.y, block.z, baseColor);
    }
}
