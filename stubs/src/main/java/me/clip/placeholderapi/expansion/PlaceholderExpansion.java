// Stand-in for PlaceholderAPI's PlaceholderExpansion: register() adds it to the loaded stand-in PlaceholderAPI.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {

    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public String onRequest(OfflinePlayer player, String params) {
        return null;
    }

    /**
     * Always stores the expansion and returns true here, whereas PlaceholderAPI's register can
     * return false.
     */
    public boolean register() {
        ((PlaceholderAPI) Bukkit.getPluginManager().getPlugin("PlaceholderAPI")).expansions.put(getIdentifier(), this);
        return true;
    }
}
