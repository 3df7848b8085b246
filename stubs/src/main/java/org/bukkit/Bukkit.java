// Stand-in for Bukkit's static server access: answers from the current stand-in server console.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import stub.Console;

public class Bukkit {

    public static Console server;

    public static PluginManager getPluginManager() {
        return server.pluginManager;
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * Exact names only, unlike Bukkit's prefix match.
     */
    public static Player getPlayer(String name) {
        return server.players.get(name);
    }
}
