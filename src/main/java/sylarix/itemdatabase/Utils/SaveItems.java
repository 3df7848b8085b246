/*
 * Reads and writes item entries in items.yml, each stored as a serialized ItemStack under
 * items.<id>.item. Every method reloads the file from disk. saveItem and removeItem write the file
 * straight back. giveItem and clearItem only read it and change a player's inventory. Each method
 * requires an items section in the file.
 */
package sylarix.itemdatabase.Utils;

import sylarix.itemdatabase.Itemdatabase;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class SaveItems {

    private final Itemdatabase plugin;

    public SaveItems(Itemdatabase pl) {
        this.plugin = pl;
    }

    public void saveItem(ItemStack istack, String id) {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "items.yml"));
        ConfigurationSection itemsSection = items.getConfigurationSection("items");

        // An existing id keeps its section and only the item key is replaced; a new id gets a
        // fresh section.
        ConfigurationSection itemSection = itemsSection.getConfigurationSection(id);
        if (itemSection == null) {
            ConfigurationSection itm = itemsSection.createSection(id);
            itm.set("item", istack);
        } else {
            itemSection.set("item", istack);
        }

        try {
            items.save(new File(plugin.getDataFolder(), "items.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void giveItem(Player plr, String id) {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "items.yml"));
        ConfigurationSection itemsSection = items.getConfigurationSection("items");

        ConfigurationSection itemSection = itemsSection.getConfigurationSection(id);
        if (itemSection == null) return;

        ItemStack item = itemSection.getItemStack("item");
        if (item != null) {
            // addItem fills partial stacks, then empty slots; items that don't fit come back in
            // its return value, which is not used here.
            plr.getInventory().addItem(item);
        }
    }

    public void clearItem(Player plr, String id, int amount) {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "items.yml"));
        ConfigurationSection itemsSection = items.getConfigurationSection("items");

        ConfigurationSection itemSection = itemsSection.getConfigurationSection(id);
        if (itemSection == null) return;

        ItemStack itemsample = itemSection.getItemStack("item");
        // Cloning leaves the stored stack untouched while the amount is set to the requested
        // count. With amount 32, up to 32 matching items are taken across slots, or fewer if the
        // player holds fewer.
        itemsample = itemsample.clone();
        itemsample.setAmount(amount);
        if (itemsample != null) {
            plr.getInventory().removeItem(itemsample);
        }
    }

    public void removeItem(String id) {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "items.yml"));
        ConfigurationSection itemsSection = items.getConfigurationSection("items");

        ConfigurationSection itemSection = itemsSection.getConfigurationSection(id);
        if (itemSection == null) return;

        // Setting the id to null deletes its whole section before the file is saved.
        itemsSection.set(id, null);

        try {
            items.save(new File(plugin.getDataFolder(), "items.yml"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
