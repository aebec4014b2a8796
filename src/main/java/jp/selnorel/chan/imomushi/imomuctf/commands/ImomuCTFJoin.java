/*
 * Handles the join command with a game label and a player name, adding that online player to a
 * running game through its player manager.
 */
package jp.selnorel.chan.imomushi.imomuctf.commands;

import jp.selnorel.chan.imomushi.imomuctf.managers.GameManager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ImomuCTFJoin implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        if (args.length == 2) {
            GameManager gameManager = GameManager.getGameManager(args[0]);

            if (gameManager == null) {
                commandSender.sendMessage("Oops. There's no such settings in config.yml.");
            } else if (!gameManager.isOngoing()) {
                commandSender.sendMessage("Oops. The game is not runnning.");
            } else if (Bukkit.getPlayer(args[1]) != null) {
                // A false result from join gives the sender a generic error message.
                if (!gameManager.getPlayerManager().join(Bukkit.getPlayer(args[1]))) {
                    commandSender.sendMessage("Oops.Something is wrong.");
                }
            }

            return true;
        }

        return false;
    }
}
