/*
 * Manages one game's two teams on a scoreboard of its own. join puts a player on the smaller team,
 * then tags and teleports them; leave removes a player and drops any flag they carry. The teams
 * exist only between initializeTeams at launch and unregisterTeams at reset; join refuses players
 * while the teams are absent, and leave and the roster getters expect them to be registered.
 * Membership is stored as player names, and the roster getters list only players currently in the
 * game world.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import java.util.ArrayList;
import java.util.List;

import jp.selnorel.chan.imomushi.imomuctf.ImomuCTF;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class PlayerManager {
    private String nameA;
    private String nameB;
    private ChatColor colorA;
    private ChatColor colorB;
    private Scoreboard scoreboard;
    private Team teamA;
    private Team teamB;
    private String gameLabel;
    private World world;
    private GameManager manager;

    /**
     * The same key GameManager.reset looks for; its value is the game label.
     */
    private static final String METADATA_KEY = "IMOMUCTF";

    public PlayerManager(GameManager manager) {
        GameSetting setting = manager.getGameSetting();
        this.manager = manager;

        nameA = setting.getNameA();
        nameB = setting.getNameB();

        // Team colors must be ChatColor constant names, or valueOf throws while the game is being
        // built.
        colorA = ChatColor.valueOf(setting.getColorA());
        colorB = ChatColor.valueOf(setting.getColorB());

        gameLabel = setting.getGameLabel();
        world = setting.getWorld();

        // A new scoreboard per game keeps its teams apart from other games' teams.
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();
    }

    public boolean join(Player player) {
        if(teamA == null || teamB ==null){
            return false;
        }

        if (isTeamA(player) || isTeamB(player) ) {
            return false;
        }

        // Ties go to team A: with A at 2 and B at 2 the player joins A, and with A at 3 and B at 2
        // they join B.
        if (teamA.getSize() > teamB.getSize()) {
            teamB.addEntry(player.getName());
            player.teleport(manager.getGameSetting().getSpawnB());
        } else {
            teamA.addEntry(player.getName());

            player.teleport(manager.getGameSetting().getSpawnA());
        }

        // Sent after the player is added, so the message reaches both teams' players in the game
        // world.
        manager.getChatManager().sendMessageToPlayers(player.getPlayerListName() + " has joined!");

        player.setMetadata(METADATA_KEY, new FixedMetadataValue(ImomuCTF.getPlugin(), gameLabel));
        player.setScoreboard(scoreboard);

        return true;
    }

    public boolean leave(Player player) {
        if (teamA.hasEntry(player.getName())) {
            manager.getChatManager().sendMessageToPlayers(player.getPlayerListName() + " has left.");
            player.removeMetadata(METADATA_KEY, ImomuCTF.getPlugin());

            // A leaving team A player may be carrying flag B. The flag is dropped where they
            // stand, or at its configured spot if they are below y 0. Because flagB is null while
            // carried, setFlagB has no old banner to remove.
            if (manager.getFlagManager().isHavingFlagB(player)) {
                if (player.getLocation().getY() < 0) {
                    manager.getFlagManager().setFlagB(manager.getGameSetting().getFlagBPosition());
                } else {
                    manager.getFlagManager().setFlagB(player.getLocation());
                }
                // Cleared after setFlagB; passing null only drops the carrier and leaves the new
                // banner standing.
                manager.getFlagManager().setHavingFlagB(null);

                manager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(manager.getGameSetting().getColorB()) +
                        player.getPlayerListName() + " has lost " +
                        manager.getGameSetting().getNameB() + "'s flag!", 10, 40, 10);
            }

            teamA.removeEntry(player.getName());
            return true;
        } else if (teamB.hasEntry(player.getName())) {
            manager.getChatManager().sendMessageToPlayers(player.getPlayerListName() + " has left.");
            player.removeMetadata(METADATA_KEY, ImomuCTF.getPlugin());

            if (manager.getFlagManager().isHavingFlagA(player)) {
                if (player.getLocation().getY() < 0) {
                    manager.getFlagManager().setFlagA(manager.getGameSetting().getFlagAPosition());
                } else {
                    manager.getFlagManager().setFlagA(player.getLocation());
                }
                manager.getFlagManager().setHavingFlagA(null);

                manager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(manager.getGameSetting().getColorA()) +
                        player.getPlayerListName() + " has lost " +
                        manager.getGameSetting().getNameA() + "'s flag!", 10, 40, 10);
            }

            teamB.removeEntry(player.getName());
            return true;
        }
        return false;
    }

    public void initializeTeams() {
        // Team names come from config and must differ, because the scoreboard refuses a second
        // team with an already registered name. Calling this again before unregisterTeams fails
        // the same way.
        teamA = scoreboard.registerNewTeam(nameA);
        teamB = scoreboard.registerNewTeam(nameB);
        teamA.setColor(colorA);
        teamB.setColor(colorB);
        teamA.setAllowFriendlyFire(false);
        teamB.setAllowFriendlyFire(false);
        teamA.setCanSeeFriendlyInvisibles(true);
        teamB.setCanSeeFriendlyInvisibles(true);
        teamA.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OTHER_TEAMS);
        teamB.setOption(Team.Option.NAME_TAG_VISIBILITY, Team.OptionStatus.FOR_OTHER_TEAMS);
        // Using the color code as the prefix shows members' names in their team color.
        teamA.setPrefix(""+colorA);
        teamB.setPrefix(""+colorB);
    }

    public void unregisterTeams() {
        if(teamA != null) {
            teamA.unregister();
        }

        if(teamB != null) {
            teamB.unregister();
        }

        // Set to null so join refuses players until the next launch.
        teamA = null;
        teamB = null;
    }

    public boolean isTeamA(Player player){
        if (teamA != null && teamA.hasEntry(player.getName())) {
            return true;
        }else{
            return false;
        }
    }

    public boolean isTeamB(Player player){
        if (teamB != null && teamB.hasEntry(player.getName())) {
            return true;
        }else{
            return false;
        }
    }

    public List<Player> getPlayersA() {
        ArrayList<Player> list = new ArrayList<>();
        for(Player player : world.getPlayers()){
            // Membership is checked by name, so a member who is outside the game world is left
            // out.
            if(teamA.hasEntry(player.getName())){
                list.add(player);
            }
        }
        return list;
    }

    public List<Player> getPlayersB() {
        ArrayList<Player> list = new ArrayList<>();
        for(Player player : world.getPlayers()){
            if(teamB.hasEntry(player.getName())){
                list.add(player);
            }
        }
        return list;
    }
}
