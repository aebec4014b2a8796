/*
 * Handles the end command: given exactly one game label, it announces the end to that game's
 * players, resets the game and confirms to the sender.
 */
package jp.selnorel.chan.imomushi.imomuctf.commands;

import jp.selnorel.chan.imomushi.imomuctf.managers.GameManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ImomuCTFEnd implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Any other argument count returns false, which makes Bukkit show the command's usage
        // text.
        if (args.length == 1) {
            GameManager gameManager = GameManager.getGameManager(args[0]);

            if (gameManager == null) {
                commandSender.sendMessage("Oops. There's no such settings in config.yml.");
            } else if (!gameManager.isOngoing()) {
                commandSender.sendMessage("Oops. The game is not running!");
            } else {
                gameManager.getChatManager().sendMessageToPlayers("The game `" + args[0] + "` has ended.");
                gameManager.reset();
                commandSender.sendMessage("The game `" + args[0] + "` has ended.");
            }

            // Every one-argument call returns true, even the error cases, so usage is not shown
            // for them.
            return true;
        }

        return false;
    }
}
