/*
 * Bootstraps the plugin: it stores the instance for static access, makes sure config.yml exists,
 * wires four commands and one listener, then loads the game managers; shutdown resets them all.
 */
package jp.selnorel.chan.imomushi.imomuctf;

import jp.selnorel.chan.imomushi.imomuctf.commands.ImomuCTFEnd;
import jp.selnorel.chan.imomushi.imomuctf.commands.ImomuCTFJoin;
import jp.selnorel.chan.imomushi.imomuctf.commands.ImomuCTFLeave;
import jp.selnorel.chan.imomushi.imomuctf.commands.ImomuCTFStart;
import jp.selnorel.chan.imomushi.imomuctf.events.GameEvents;
import jp.selnorel.chan.imomushi.imomuctf.managers.GameManager;

import org.bukkit.plugin.java.JavaPlugin;

public class ImomuCTF extends JavaPlugin {
    /**
     * Set in onEnable, so getPlugin returns null until the server enables the plugin.
     */
    private static ImomuCTF plugin;

    public static ImomuCTF getPlugin() {
        return plugin;
    }

    @Override
    public void onEnable() {
        plugin = this;

        saveDefaultConfig();

        // getCommand returns null for a name missing from plugin.yml, so all four names must be
        // declared there.
        getCommand("ImomuCTFJoin").setExecutor(new ImomuCTFJoin());
        getCommand("ImomuCTFStart").setExecutor(new ImomuCTFStart());
        getCommand("ImomuCTFLeave").setExecutor(new ImomuCTFLeave());
        getCommand("ImomuCTFEnd").setExecutor(new ImomuCTFEnd());

        getServer().getPluginManager().registerEvents(new GameEvents(), this);

        GameManager.loadGameManagers();
    }

    @Override
    public void onDisable() {
        GameManager.resetAll();
    }
}
