// Stand-in for the Bukkit API, which no reachable registry serves: a Minecraft server reduced to what the
// plug-in needs: worlds, online players, one plug-in, its commands and events, and ticks.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scoreboard.ScoreboardManager;

public class Server {
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();
    private final CommandSender consoleSender = new CommandSender("CONSOLE");
    private final List<BukkitRunnable> tasks = new ArrayList<>();
    private long currentTick;
    private JavaPlugin plugin;
    /** Command lines that are no plug-in command, such as a reward's give, run by the server itself. */
    public final List<String> ranCommands = new ArrayList<>();

    /** The new server is the one that Bukkit answers for. */
    public Server() {
        Bukkit.setServer(this);
    }

    public World createWorld(String name) {
        World world = new World();
        worlds.put(name, world);
        return world;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public JavaPlugin load(File dataFolder) throws ReflectiveOperationException {
        plugin = JavaPlugin.load(this, dataFolder);
        return plugin;
    }

    public void stop() {
        plugin.onDisable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    public CommandSender getConsoleSender() {
        return consoleSender;
    }

    /** Runs a plug-in command for the sender, or else records the line as run by the server. */
    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        Command command = plugin.getCommand(words[0]);
        if (command == null) {
            ranCommands.add(commandLine);
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** A player logs in at the first world's spawn. */
    public Player login(String name) {
        Player player = new Player(name, worlds.values().iterator().next().getSpawnLocation());
        players.put(name, player);
        return player;
    }

    public Player getPlayer(String name) {
        return players.get(name);
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public void click(Player player, Block block) {
        pluginManager.callEvent(new PlayerInteractEvent(player, block));
    }

    public void die(Player player) {
        pluginManager.callEvent(new PlayerDeathEvent(player));
    }

    public void respawn(Player player) {
        PlayerRespawnEvent event = new PlayerRespawnEvent(player, player.getWorld().getSpawnLocation());
        pluginManager.callEvent(event);
        player.teleport(event.getRespawnLocation());
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(player.getName());
    }

    public long getCurrentTick() {
        return currentTick;
    }

    public void schedule(BukkitRunnable task) {
        tasks.add(task);
    }

    /** Runs the given number of ticks; a cancelled task is dropped. */
    public void tick(long ticks) {
        for (long i = 0; i < ticks; i++) {
            currentTick++;
            for (BukkitRunnable task : new ArrayList<>(tasks)) {
                if (!task.tick(currentTick)) {
                    tasks.remove(task);
                }
            }
        }
    }
}
