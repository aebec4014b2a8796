/*
 * Handles the start command: with one game label it launches that game if it exists and is not
 * already running, then confirms to the sender.
 */
package jp.selnorel.chan.imomushi.imomuctf.commands;

import jp.selnorel.chan.imomushi.imomuctf.managers.GameManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ImomuCTFStart implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String label, String[] args) {
        // Wrong argument counts return false so Bukkit shows usage; every one-argument call
        // returns true, even when it only reports an error.
        if (args.length == 1) {
            GameManager gameManager = GameManager.getGameManager(args[0]);

            if (gameManager == null) {
                commandSender.sendMessage("Oops. There's no such settings in config.yml.");
            } else if (gameManager.isOngoing()) {
                commandSender.sendMessage("Oops. The game has already started!");
            } else {
                gameManager.launch();
                commandSender.sendMessage("The game `" + args[0] + "` has started.");
            }

            return true;
        }

        return false;
    }
}
