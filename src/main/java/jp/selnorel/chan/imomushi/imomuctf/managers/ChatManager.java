/*
 * Sends chat lines and on-screen titles to one game's team A, team B, both teams, or everyone in
 * the game's world. Each call reads the current rosters from the game's PlayerManager, or the
 * world from its GameSetting. Every chat line starts with a gray tag built from the game label,
 * and every title uses that same tag as its subtitle.
 */
package jp.selnorel.chan.imomushi.imomuctf.managers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ChatManager {
    private GameManager manager;
    private String prefix;

    public ChatManager(GameManager manager) {
        this.manager = manager;
        // Built once here, so the game label must already be set in GameSetting; ChatColor.RESET
        // ends the gray before the message text.
        prefix = ChatColor.GRAY + "[ImomuCTF/" + manager.getGameSetting().getGameLabel() + "]" + ChatColor.RESET;
    }

    public void sendMessageToTeamA(String message) {
        for(Player player : manager.getPlayerManager().getPlayersA()){
            player.sendMessage(prefix + message);
        }
    }

    public void sendMessageToTeamB(String message) {
        for(Player player : manager.getPlayerManager().getPlayersB()){
            player.sendMessage(prefix + message);
        }
    }

    public void sendMessageToPlayers(String message) {
        sendMessageToTeamA(message);
        sendMessageToTeamB(message);
    }

    public void sendMessageToWorld(String message) {
        for (Player player : manager.getGameSetting().getWorld().getPlayers()){
            player.sendMessage(prefix + message);
        }
    }

    public void sendTitleToTeamA(String message, int fadeIn, int stay, int fadeOut) {
        for (Player player : manager.getPlayerManager().getPlayersA()){
            // The tag goes in the subtitle slot, and fadeIn, stay and fadeOut are passed through
            // unchanged as ticks.
            player.sendTitle(message, prefix, fadeIn, stay, fadeOut);
        }
    }

    public void sendTitleToTeamB(String message, int fadeIn, int stay, int fadeOut) {
        for (Player player : manager.getPlayerManager().getPlayersB()){
            player.sendTitle(message, prefix, fadeIn, stay, fadeOut);
        }
    }

    public void sendTitleToPlayers(String message, int fadeIn, int stay, int fadeOut) {
        sendTitleToTeamA(message, fadeIn, stay, fadeOut);
        sendTitleToTeamB(message, fadeIn, stay, fadeOut);
    }

    public void sendTitleToWorld(String message, int fadeIn, int stay, int fadeOut) {
        for (Player player : manager.getGameSetting().getWorld().getPlayers()){
            player.sendTitle(message, prefix, fadeIn, stay, fadeOut);
        }
    }
}
