// Stand-in for a Bukkit server's console, as no reachable registry serves the Bukkit API: it
// creates the world "world", loads the plug-in, plays the lines read from standard input and
// prints what players, the console and the world got from each.
package console;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Player;

/**
 * Unlike a Bukkit console, a line whose first word is login, move, click, die, respawn, quit,
 * block or wait acts out that player or world step here, and only other lines reach
 * dispatchCommand; a RuntimeException from any line, such as a missing name or coordinate, is
 * printed as [error] and the next line still runs, and each printReceived clears what it prints,
 * so every batch shows only new output.
 */
public class ServerConsole {
    private static final Server server = new Server();
    private static final World world = server.createWorld("world");
    /** Everyone who logged in, kept after quitting so that what they got last is printed. */
    private static final Map<String, Player> players = new LinkedHashMap<>();
    private static final Map<String, String> lastPrintedAt = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        server.load(new File("plugins/ImomuCTF"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                play(line.trim().split(" +"), line);
            } catch (RuntimeException e) {
                System.out.println("[error] " + e);
            }
            printReceived();
        }
        System.out.println("> (end of input: the plug-in is disabled)");
        server.stop();
        printReceived();
    }

    private static void play(String[] words, String line) {
        switch (words[0]) {
            case "login":
                players.put(words[1], server.login(words[1]));
                break;
            case "move":
                server.getPlayer(words[1]).teleport(location(words, 2));
                break;
            case "click":
                server.click(server.getPlayer(words[1]), location(words, 2).getBlock());
                break;
            case "die":
                server.die(server.getPlayer(words[1]));
                break;
            case "respawn":
                server.respawn(server.getPlayer(words[1]));
                break;
            case "quit":
                server.quit(server.getPlayer(words[1]));
                break;
            case "block":
                Location at = location(words, 1);
                System.out.println("[block] " + at.getBlock().getType() + " "
                        + world.getBannerColor((int) at.getX(), (int) at.getY(), (int) at.getZ()));
                break;
            case "wait":
                server.tick(Long.parseLong(words[1]));
                break;
            default:
                server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Location location(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private static void printReceived() {
        for (Player player : players.values()) {
            String at = player.getLocation().toString();
            if (!at.equals(lastPrintedAt.put(player.getName(), at))) {
                System.out.println("[" + player.getName() + "] is at " + at);
            }
            print("[" + player.getName() + "] ", player.received);
        }
        print("[CONSOLE] ", server.getConsoleSender().received);
        print("[console ran] ", server.ranCommands);
        Map<String, Integer> shown = new LinkedHashMap<>();
        for (String sight : world.shown) {
            shown.merge(sight, 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> sight : shown.entrySet()) {
            System.out.println("[world] " + sight.getKey() + " x" + sight.getValue());
        }
        world.shown.clear();
    }

    private static void print(String who, List<String> lines) {
        for (String line : lines) {
            System.out.println(who + line);
        }
        lines.clear();
    }
}
