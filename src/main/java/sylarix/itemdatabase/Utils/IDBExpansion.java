/*
 * Serves PlaceholderAPI placeholders under the itemdatabase identifier. They report whether an
 * online player holds a stored item and how many they carry. Both lookups are delegated to the
 * plugin's hasItem and countItem.
 */
package sylarix.itemdatabase.Utils;

import sylarix.itemdatabase.Itemdatabase;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class IDBExpansion extends PlaceholderExpansion {

    private final Itemdatabase plugin;

    public IDBExpansion(Itemdatabase plugin) {
        this.plugin = plugin;
    }

    @Override
    public @NotNull String getIdentifier() {
        return "itemdatabase";
    }

    @Override
    public @NotNull String getAuthor() {
        return "PluginAuthor";
    }

    @Override
    public @NotNull String getVersion() {
        return plugin.getDescription().getVersion();
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public String onRequest(OfflinePlayer player, @NotNull String params) {
        // Returns an empty string when there is no online player. The null at the end tells
        // PlaceholderAPI that the placeholder is not handled here.
        if (!(player instanceof Player)) return "";

        // For example, %itemdatabase_hasitem_sword% arrives as params hasitem_sword and checks
        // item id sword.
        if (params.startsWith("hasitem_")) {
            String itemId = params.substring("hasitem_".length());
            Player plr = (Player)player;
            return plugin.hasItem(plr, itemId) ? "true" : "false";
        }

        if (params.startsWith("countitem_")) {
            String itemId = params.substring("countitem_".length());
            Player plr = (Player)player;
            return String.valueOf(plugin.countItem(plr, itemId));
        }

        return null;
    }
}
