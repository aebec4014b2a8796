// Stand-in for the Bukkit API, which no reachable registry serves: a whole parsed config file.
package org.bukkit.configuration;

import java.util.Map;

public class Configuration extends ConfigurationSection {
    public Configuration(Map<String, Object> values) {
        super(values);
    }
}
