/*
 * Runs capture-the-flag rules from four Bukkit player events. Each handler resolves the player's
 * game by reading the first value stored under the player's IMOMUCTF metadata as a game label, and
 * returns early if there is none, the label matches no game, or that game is not running. Flag
 * clicks return, steal or score a flag, deaths drop a carried flag, respawns send team members to
 * their team's spawn, and quitting calls the player manager's leave.
 */
package jp.selnorel.chan.imomushi.imomuctf.events;

import jp.selnorel.chan.imomushi.imomuctf.managers.GameManager;

import org.bukkit.ChatColor;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class GameEvents implements Listener {
    /**
     * Metadata key whose first value must be the label of the game the player is in.
     */
    private static final String METADATA_KEY = "IMOMUCTF";

    /**
     * Whether players clicks flags
     * @param event InteractEvent
     */
    @EventHandler
    public void InteractEvent(PlayerInteractEvent event) {
        // Clicks on air have no block, so they are ignored.
        if (event.getClickedBlock() == null) {
            return;
        }

        Block block = event.getClickedBlock();
        Player player = event.getPlayer();

        if (!player.hasMetadata(METADATA_KEY)) {
            return;
        }

        String gameLabel = player.getMetadata(METADATA_KEY).get(0).asString();

        GameManager gameManager = GameManager.getGameManager(gameLabel);

        if (gameManager == null) {
            return;
        }

        if (!gameManager.isOngoing()) {
            return;
        }

        // A player on neither team is ignored. Within a team the branches are tried in order (own
        // flag, enemy flag, own target), and only the first match acts.
        if (gameManager.getPlayerManager().isTeamA(player)) {
            if (gameManager.getFlagManager().isFlagA(block)) {
                // The flag counts as displaced when it is more than 0.1 blocks from its configured
                // home; clicking it at home, distance 0, does nothing and sends no title.
                if (gameManager.getFlagManager().getFlagAPosition().distance(gameManager.getGameSetting().getFlagAPosition()) > 0.1) {
                    gameManager.getFlagManager().setFlagA(gameManager.getGameSetting().getFlagAPosition());

                    // ChatColor.valueOf needs the configured color to be an exact ChatColor
                    // constant name, otherwise it throws IllegalArgumentException.
                    gameManager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(gameManager.getGameSetting().getColorA()) + player.getPlayerListName() + " has got back " + gameManager.getGameSetting().getNameA() + "'s flag!", 10, 40, 10);
                }
            } else if (gameManager.getFlagManager().isFlagB(block)) {
                // Stealing records the clicking player as carrier; strikeLightningEffect only
                // shows lightning, without damage or fire.
                gameManager.getFlagManager().setHavingFlagB(player);
                player.getWorld().strikeLightningEffect(block.getLocation());

                gameManager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(gameManager.getGameSetting().getColorA()) + player.getPlayerListName() + " has stolen " + gameManager.getGameSetting().getNameB() + "'s flag!", 10, 40, 10);
            } else if (block.getLocation().distance(gameManager.getGameSetting().getTargetAPosition()) < 1.0 && gameManager.getFlagManager().isHavingFlagB(player)) {
                gameManager.winA();
            }
        } else if (gameManager.getPlayerManager().isTeamB(player)) {
            // Team B mirrors team A with the flags, colors, names and target swapped.
            if (gameManager.getFlagManager().isFlagB(block)) {
                if (gameManager.getFlagManager().getFlagBPosition().distance(gameManager.getGameSetting().getFlagBPosition()) > 0.1) {
                    gameManager.getFlagManager().setFlagB(gameManager.getGameSetting().getFlagBPosition());

                    gameManager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(gameManager.getGameSetting().getColorB()) + player.getPlayerListName() + " has got back " + gameManager.getGameSetting().getNameB() + "'s flag!", 10, 40, 10);
                }
            } else if (gameManager.getFlagManager().isFlagA(block)) {
                gameManager.getFlagManager().setHavingFlagA(player);
                player.getWorld().strikeLightningEffect(block.getLocation());

                gameManager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(gameManager.getGameSetting().getColorB()) + player.getPlayerListName() + " has stolen " + gameManager.getGameSetting().getNameA() + "'s flag!", 10, 40, 10);
            } else if (block.getLocation().distance(gameManager.getGameSetting().getTargetBPosition()) < 1.0 && gameManager.getFlagManager().isHavingFlagA(player)) {
                gameManager.winB();
            }
        }
    }

    /**
     * Whether players die with flag
     * @param event DeathEvent
     */
    @EventHandler
    public void DeathEvent(PlayerDeathEvent event) {
        Player player = event.getEntity();

        if (!player.hasMetadata(METADATA_KEY)) {
            return;
        }

        String gameLabel = player.getMetadata(METADATA_KEY).get(0).asString();

        GameManager gameManager = GameManager.getGameManager(gameLabel);

        if (gameManager == null) {
            return;
        }

        if (!gameManager.isOngoing()) {
            return;
        }

        // Flag A is checked before flag B, so at most one flag is dropped per death.
        if (gameManager.getFlagManager().isHavingFlagA(player)) {
            // Below Y 0, for example at Y -5, the flag goes to its configured home; otherwise it
            // is placed at the death location.
            if (player.getLocation().getY() < 0.0) {
                gameManager.getFlagManager().setFlagA(gameManager.getGameSetting().getFlagAPosition());
            } else {
                gameManager.getFlagManager().setFlagA(player.getLocation());
            }

            // Clearing the carrier stops the dead player from scoring with a flag they no longer
            // hold.
            gameManager.getFlagManager().setHavingFlagA(null);

            // The title uses flag A's team color and name, not the dead player's team color.
            gameManager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(gameManager.getGameSetting().getColorA()) + player.getPlayerListName() + " has lost " + gameManager.getGameSetting().getNameA() + "'s flag!", 10, 40, 10);
        } else if (gameManager.getFlagManager().isHavingFlagB(player)) {
            if (player.getLocation().getY() < 0.0) {
                gameManager.getFlagManager().setFlagB(gameManager.getGameSetting().getFlagBPosition());
            } else {
                gameManager.getFlagManager().setFlagB(player.getLocation());
            }

            gameManager.getFlagManager().setHavingFlagB(null);

            gameManager.getChatManager().sendTitleToPlayers(ChatColor.valueOf(gameManager.getGameSetting().getColorB()) + player.getPlayerListName() + " has lost " + gameManager.getGameSetting().getNameB() + "'s flag!", 10, 40, 10);
        }
    }

    /**
     * Place players at your territory when it respawned
     * @param event RespawnEvent
     */
    @EventHandler
    public void RespawnEvent(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        if (!player.hasMetadata(METADATA_KEY)) {
            return;
        }

        String gameLabel = player.getMetadata(METADATA_KEY).get(0).asString();

        GameManager gameManager = GameManager.getGameManager(gameLabel);

        if (gameManager == null) {
            return;
        }

        if (!gameManager.isOngoing()) {
            return;
        }

        // Players on neither team keep the respawn location Bukkit chose.
        if (gameManager.getPlayerManager().isTeamA(player)) {
            event.setRespawnLocation(gameManager.getGameSetting().getSpawnA());
        } else if (gameManager.getPlayerManager().isTeamB(player)) {
            event.setRespawnLocation(gameManager.getGameSetting().getSpawnB());
        }
    }

    /**
     * Whether players leave the server during playing
     * @param event LogoutEvent
     */
    @EventHandler
    public void LogoutEvent(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        if (!player.hasMetadata(METADATA_KEY)) {
            return;
        }

        String gameLabel = player.getMetadata(METADATA_KEY).get(0).asString();

        GameManager gameManager = GameManager.getGameManager(gameLabel);

        if (gameManager == null) {
            return;
        }

        // Removal happens only while the game runs.
        if (gameManager.isOngoing()) {
            gameManager.getPlayerManager().leave(player);
        }
    }
}
