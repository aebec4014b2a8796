/*
 * Keeps one capture-the-flag game per config section in a static map keyed by label, and wires
 * each game's settings, flags, players and chat together. launch places the flags, registers the
 * teams and schedules the countdown and particle tasks. winA, winB and draw announce the result,
 * run the reward commands and then call reset. reset stops the tasks, restores the flags, clears
 * player tags and unregisters the teams. The ongoing flag stops a running game from being launched
 * again.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import java.util.HashMap;
import java.util.List;

import jp.selnorel.chan.imomushi.imomuctf.ImomuCTF;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class GameManager {
    /**
     * Shared by all games and filled by loadGameManagers; a later section with the same label
     * replaces the earlier one.
     */
    private static HashMap<String, GameManager> gameManagers = new HashMap<>();
    /**
     * Must equal PlayerManager's key, because join tags players with it and reset removes the tag.
     */
    private static final String METADATA_KEY = "IMOMUCTF";

    private GameSetting gameSetting;
    private FlagManager flagManager;
    private PlayerManager playerManager;
    private ChatManager chatManager;

    private TimeManager timeManager;

    private EffectManager effectManager;

    private boolean ongoing;

    public static final GameManager getGameManager(String label) {
        if (gameManagers.containsKey(label)){
            return gameManagers.get(label);
        }else{
            return null;
        }
    }

    public static void loadGameManagers() {
        Configuration config = ImomuCTF.getPlugin().getConfig();

        for(String key : config.getKeys(false)){
            ConfigurationSection configurationSection = config.getConfigurationSection(key);
            gameManagers.put(configurationSection.getString("label_name"), new GameManager(configurationSection) );
        }
    }

    public static void resetAll() {
        for(GameManager gameManager : gameManagers.values()){
            gameManager.reset();
        }
    }

    /**
     * gameSetting must be built first: FlagManager takes its values, and PlayerManager and
     * ChatManager read it back through this manager in their constructors.
     */
    private GameManager(ConfigurationSection configurationSection) {
        gameSetting = new GameSetting(configurationSection);
        flagManager = new FlagManager(gameSetting.getFlagAPosition(),
                            gameSetting.getFlagBPosition(),
                            gameSetting.getColorA(),
                            gameSetting.getColorB() );
        playerManager = new PlayerManager(this);
        chatManager = new ChatManager(this);
        ongoing = false;
    }

    public FlagManager getFlagManager() {
        return flagManager;
    }

    public PlayerManager getPlayerManager() {
        return playerManager;
    }

    public boolean isOngoing() {
        return ongoing;
    }

    public GameSetting getGameSetting() {
        return gameSetting;
    }

    public boolean launch() {
        if(ongoing){
            return false;
        }

        ongoing = true;
        gamePreparation();
        return true;
    }

    private void gamePreparation(){
        flagManager.initialize();
        playerManager.initializeTeams();

        timeManager = new TimeManager(this);
        // The countdown runs every 1200 ticks (one minute at 20 ticks per second), after a
        // one-minute delay; each run lowers TimeManager's remaining count by one.
        timeManager.runTaskTimer(ImomuCTF.getPlugin(), 1200, 1200);

        effectManager = new EffectManager(this);
        // EffectManager reads getFlagManager in its constructor and checks isOngoing on each run,
        // so it is created after the flags are placed and ongoing is true.
        effectManager.runTaskTimer(ImomuCTF.getPlugin(), 16, 16);
    }

    public void winA(){
        // The team color name must also be a ChatColor constant; for example, RED works both here
        // and for DyeColor in FlagManager.
        chatManager.sendTitleToPlayers(ChatColor.valueOf(gameSetting.getColorA()) +
                gameSetting.getNameA() + " has won!", 10, 100, 10);

        // The reward must run before reset, because the player lists come from the registered
        // teams, which reset unregisters.
        reward(State.A);

        reset();
    }

    public void winB(){
        chatManager.sendTitleToPlayers(ChatColor.valueOf(gameSetting.getColorB()) +
                gameSetting.getNameB() + " has won!", 10, 100, 10);

        reward(State.B);

        reset();
    }

    public void draw() {
        chatManager.sendTitleToPlayers(ChatColor.GRAY + "Draw!", 10, 100, 10);

        reward(State.DRAW);

        reset();
    }

    public ChatManager getChatManager() {
        return chatManager;
    }

    public void reset() {
        // The null checks cover reset being called before any launch, as resetAll may do.
        if(timeManager != null){
            timeManager.cancel();
        }

        if(effectManager != null) {
            effectManager.cancel();
        }

        flagManager.initialize();

        for(Player player : Bukkit.getOnlinePlayers()){
            // Only players whose tag value is this game's label lose the tag, so players in other
            // games keep theirs.
            if(player.hasMetadata(METADATA_KEY) &&
                    player.getMetadata(METADATA_KEY).get(0).asString().equals(gameSetting.getGameLabel())){
                player.removeMetadata(METADATA_KEY, ImomuCTF.getPlugin());
            }
        }

        playerManager.unregisterTeams();

        ongoing = false;
    }

    /**
     * Runs each command as console once per player of either team. The winning team's players are
     * swapped in for <winner>, the losing team's for <loser>, and DRAW runs nothing. Any command
     * still holding either placeholder after the swap is skipped.
     */
    private void reward(State state) {
        // getPlayersA builds a new list, so adding team B to it leaves team A's roster untouched.
        List<Player> players = playerManager.getPlayersA();
        players.addAll(playerManager.getPlayersB());

        for (Player player : players) {
            for (String command : gameSetting.getCommandsAfterGame()) {
                String commandReplaced = null;

                switch (state) {
                    case A:
                        // Example for an A win: "give <winner> diamond" becomes "give p1 diamond"
                        // for a team A player p1. For a team B player only <loser> is replaced, so
                        // the command still holds <winner> and is skipped below.
                        commandReplaced = command.replaceAll(playerManager.isTeamA(player) ? "<winner>" : "<loser>", player.getName());
                        break;

                    case B:
                        commandReplaced = command.replaceAll(playerManager.isTeamA(player) ? "<loser>" : "<winner>", player.getName());
                        break;
                }

                // DRAW matches no case and leaves this null.
                if (commandReplaced == null) {
                    continue;
                }

                if (commandReplaced.contains("<winner>") || commandReplaced.contains("<loser>")) {
                    continue;
                }

                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandReplaced);
            }
        }
    }

}
