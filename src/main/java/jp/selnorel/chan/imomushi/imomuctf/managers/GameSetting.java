/*
 * Reads one game's section of the plugin config once, at construction, and keeps the values fixed.
 * It reads the label, world, duration and post-game commands, and, from the teamA and teamB
 * subsections, each team's flag, target and spawn coordinates, name and color. Coordinates become
 * locations in the configured world, and the getters pass these values to the other managers.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import java.util.List;

import jp.selnorel.chan.imomushi.imomuctf.ImomuCTF;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;

public class GameSetting {
    private Location flagAPosition;
    private Location flagBPosition;

    private Location targetAPosition;
    private Location targetBPosition;

    private Location spawnA;
    private Location spawnB;

    private String nameA;
    private String nameB;

    private String colorA;
    private String colorB;

    private String gameLabel;

    private World world;

    private int gameDuration;

    private List<String> commandsAfterGame;

    public Location getSpawnA() {
        return spawnA;
    }

    public Location getSpawnB() {
        return spawnB;
    }

    public GameSetting(ConfigurationSection configurationSection) {
        gameLabel = configurationSection.getString("label_name");
        // world is assigned before any coordinates are converted, because
        // getLocationFromIntegerList builds every Location in this field's world.
        world = ImomuCTF.getPlugin().getServer().getWorld(configurationSection.getString("world_name"));
        // TimeManager counts this down once per minute-long timer run.
        gameDuration = configurationSection.getInt("game_duration");

        ConfigurationSection teamASection = configurationSection.getConfigurationSection("teamA");
        ConfigurationSection teamBSection = configurationSection.getConfigurationSection("teamB");

        // Each coordinate entry is a list of x, y, z integers; for example, [10, 64, -20] becomes
        // the location at those coordinates.
        flagAPosition = getLocationFromIntegerList(teamASection.getIntegerList("defense_flag_position"));
        flagBPosition = getLocationFromIntegerList(teamBSection.getIntegerList("defense_flag_position"));

        targetAPosition = getLocationFromIntegerList(teamASection.getIntegerList("target_position"));
        targetBPosition = getLocationFromIntegerList(teamBSection.getIntegerList("target_position"));

        spawnA = getLocationFromIntegerList(teamASection.getIntegerList("spawn_location"));
        spawnB = getLocationFromIntegerList(teamBSection.getIntegerList("spawn_location"));

        nameA = teamASection.getString("team_name");
        nameB = teamBSection.getString("team_name");

        // These names are passed to ChatColor.valueOf and DyeColor.valueOf elsewhere, so each must
        // be a constant name that is valid for both.
        colorA = teamASection.getString("team_color");
        colorB = teamBSection.getString("team_color");

        // Entries may contain <winner> or <loser>, which GameManager.reward replaces with player
        // names.
        commandsAfterGame = configurationSection.getStringList("commands_after_game");
    }

    private Location getLocationFromIntegerList(List<Integer> coordinate){
        // Only the first three entries are read; a list shorter than three makes get throw
        // IndexOutOfBoundsException.
        return new Location(world,
                coordinate.get(0),
                coordinate.get(1),
                coordinate.get(2));
    }

    public Location getFlagAPosition() {
        return flagAPosition;
    }

    public Location getFlagBPosition() {
        return flagBPosition;
    }

    public Location getTargetAPosition() {
        return targetAPosition;
    }

    public Location getTargetBPosition() {
        return targetBPosition;
    }

    public String getNameA() {
        return nameA;
    }

    public String getNameB() {
        return nameB;
    }

    public String getColorA() {
        return colorA;
    }

    public String getColorB() {
        return colorB;
    }

    public String getGameLabel() {
        return gameLabel;
    }

    public World getWorld() {
        return world;
    }

    public int getGameDuration() {
        return gameDuration;
    }

    public List<String> getCommandsAfterGame() {
        return commandsAfterGame;
    }
}
