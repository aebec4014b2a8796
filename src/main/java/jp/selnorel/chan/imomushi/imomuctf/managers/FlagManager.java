/*
 * Owns the two banner flags of one game. It places each flag as a colored standing banner on a
 * stone base, removes it when a player picks it up, and remembers who carries it. While a flag
 * stands, its block field is set; while it is carried, that field is null and the carrier field
 * holds the player. PlayerManager drops a carried flag back through setFlag, and EffectManager
 * polls the position getters on every run. initialize is what first places both banners.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import org.bukkit.DyeColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Banner;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;

public class FlagManager {
    private Location defaultFlagAPosition;
    private Location defaultFlagBPosition;

    /**
     * Block of the standing banner, or null while the flag is carried or before the first
     * initialize.
     */
    private Block flagA;
    private Block flagB;

    private DyeColor colorA;
    private DyeColor colorB;

    private Player havingFlagA;
    private Player havingFlagB;

    public Location getFlagAPosition() {
        if (flagA != null) {
            return flagA.getLocation();
        }else {
            return null;
        }
    }

    public Location getFlagBPosition() {
        if (flagB != null) {
            return flagB.getLocation();
        }else {
            return null;
        }
    }

    public Location getHavingFlagAPosition() {
        if (havingFlagA != null){
            return havingFlagA.getLocation();
        } else {
            return null;
        }
    }

    public Location getHavingFlagBPosition() {
        if (havingFlagB != null){
            return havingFlagB.getLocation();
        } else {
            return null;
        }
    }

    public FlagManager(Location flagAPosition, Location flagBPosition, String colorA, String colorB) {
        defaultFlagAPosition = flagAPosition;
        defaultFlagBPosition = flagBPosition;

        // The color names must match DyeColor constants exactly; otherwise valueOf throws
        // IllegalArgumentException and the game cannot be built.
        this.colorA = DyeColor.valueOf(colorA);
        this.colorB = DyeColor.valueOf(colorB);
    }

    public void initialize() {
        if(flagA != null){
            flagA.setType(Material.AIR);
            flagA.getRelative(BlockFace.DOWN).setType(Material.AIR);
        }

        if(flagB != null){
            flagB.setType(Material.AIR);
            flagB.getRelative(BlockFace.DOWN).setType(Material.AIR);
        }

        // Clearing the default spot and the block under it makes findAppropriatePosition accept
        // that spot at offset 0, so setFlagA below places the banner exactly at the configured
        // position.
        defaultFlagAPosition.getBlock().setType(Material.AIR);
        defaultFlagAPosition.getBlock().getRelative(BlockFace.DOWN).setType(Material.AIR);

        defaultFlagBPosition.getBlock().setType(Material.AIR);
        defaultFlagBPosition.getBlock().getRelative(BlockFace.DOWN).setType(Material.AIR);

        setFlagA(defaultFlagAPosition);
        setFlagB(defaultFlagBPosition);

        // Carriers are cleared after the banners are back, so both flags end up standing.
        havingFlagA = null;
        havingFlagB = null;
    }

    public void setFlagA(Location location) {
        if (flagA != null){
            flagA.setType(Material.AIR);
            flagA.getRelative(BlockFace.DOWN).setType(Material.AIR);
        }

        // The search starts at the given location and climbs. If all ten spots are blocked, the
        // configured default is used without checking it.
        Location flagpos = findAppropriatePosition(location);
        if (flagpos == null) {
            flagpos = defaultFlagAPosition;
        }

        flagA = flagpos.getBlock();
        // Stone fills the air found below the spot so the banner has a base; pickup and initialize
        // remove both blocks together.
        flagA.getRelative(BlockFace.DOWN).setType(Material.STONE);
        flagA.setType(Material.STANDING_BANNER);
        // The block state is a snapshot, so the new color reaches the world only through update().
        Banner banner = (Banner) flagA.getState();
        banner.setBaseColor(colorA);
        banner.update();
    }

    public void setFlagB(Location location) {
        if (flagB != null){
            flagB.setType(Material.AIR);
            flagB.getRelative(BlockFace.DOWN).setType(Material.AIR);
        }

        Location flagpos = findAppropriatePosition(location);
        if (flagpos == null) {
            flagpos = defaultFlagBPosition;
        }

        flagB = flagpos.getBlock();
        flagB.getRelative(BlockFace.DOWN).setType(Material.STONE);
        flagB.setType(Material.STANDING_BANNER);
        Banner banner = (Banner) flagB.getState();
        banner.setBaseColor(colorB);
        banner.update();
    }

    /**
     * Returns the lowest of the ten spots from baseLocation up that is air with air below it, or
     * null. baseLocation itself is left unchanged.
     */
    private Location findAppropriatePosition(Location baseLocation) {
        // Example: starting at y 64, where y 64 is stone and y 65 and 66 are air. Offset 0 fails,
        // offset 1 fails because y 64 below it is stone, and offset 2 returns y 66.
        for(int i = 0; i < 10; i++) {
            Location position = baseLocation.clone().add(0, i, 0);
            if (position.getBlock().getType().equals(Material.AIR) &&
                    position.getBlock().getRelative(BlockFace.DOWN).getType().equals(Material.AIR)){
                return position;
            }
        }
        return null;
    }

    public boolean isFlagA(Block block) {
        // While the flag is carried (null), it matches no block.
        if (flagA != null && flagA.equals(block)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isFlagB(Block block){
        if (flagB != null && flagB.equals(block)){
            return true;
        }else{
            return false;
        }
    }

    public void setHavingFlagA(Player player) {
        havingFlagA = player;
        // Passing null only clears the carrier and leaves any standing banner in place. Passing a
        // player requires flag A to be standing, because its banner and base are removed and the
        // block field is set to null.
        if (player != null) {
            flagA.setType(Material.AIR);
            flagA.getRelative(BlockFace.DOWN).setType(Material.AIR);
            flagA = null;
        }
    }

    public void setHavingFlagB(Player player) {
        havingFlagB = player;
        if (player != null) {
            flagB.setType(Material.AIR);
            flagB.getRelative(BlockFace.DOWN).setType(Material.AIR);
            flagB = null;
        }
    }

    public boolean isHavingFlagA(Player player) {
        if (player != null && player.equals(havingFlagA)){
            return true;
        }else{
            return false;
        }
    }

    public boolean isHavingFlagB(Player player) {
        if (player != null && player.equals(havingFlagB)){
            return true;
        }else{
            return false;
        }
    }
}
