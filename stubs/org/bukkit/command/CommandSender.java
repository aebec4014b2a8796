// Stand-in for the Bukkit API, which no reachable registry serves: whoever sends a command; it keeps what it receives.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
    private final String name;
    /** Messages, and for a player titles too, in the order received. */
    public final List<String> received = new ArrayList<>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        received.add(message);
    }
}
