/*
 * Runs a Bukkit plugin that stores item stacks under string ids in items.yml in the data folder.
 * It exposes them through the idb command and, when PlaceholderAPI is loaded, through
 * placeholders. On enable, the bundled items.yml and language.yml are copied into the data folder
 * if absent, then the placeholder expansion is registered. The command handler reads language.yml
 * for each reply and hands save, remove, give and clear to the SaveItems helper. Item lookups here
 * reload items.yml from disk on each call, so saves and manual edits are seen by the next lookup.
 */
package sylarix.itemdatabase;

import sylarix.itemdatabase.Utils.ColorUtils;
import sylarix.itemdatabase.Utils.IDBExpansion;
import sylarix.itemdatabase.Utils.SaveItems;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public final class Itemdatabase extends JavaPlugin {

    /**
     * Translates the & color codes in each language.yml message before it is sent.
     */
    ColorUtils colorUtils = new ColorUtils();
    /**
     * Gets a reference to this plugin so its methods can find items.yml through getDataFolder when
     * they are called.
     */
    SaveItems saveItems = new SaveItems(this);

    /**
     * Copies a bundled resource into the data folder only when no file exists there, so edited
     * files survive restarts and reloads. A missing resource logs a warning and an IO failure
     * prints a stack trace; neither throws to the caller.
     */
    public void saveResourceIfNotExist(String fileName) {
        File targetFile = new File(getDataFolder(), fileName);
        if (targetFile.exists()) {
            return;
        }
        // Files.copy does not create parent directories, so the data folder must exist first.
        targetFile.getParentFile().mkdirs();

        try (InputStream in = getResource(fileName)) {
            if (in == null) {
                getLogger().warning("File " + fileName + " not found in resources!");
                return;
            }
            // REPLACE_EXISTING only matters if the file appeared after the exists check above.
            Files.copy(in, targetFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * YamlConfiguration.loadConfiguration returns an empty configuration rather than throwing when
     * the file is missing or unreadable.
     */
    private YamlConfiguration loadYaml(String ymlFileName) {
        return YamlConfiguration.loadConfiguration(new File(getDataFolder(), ymlFileName));
    }

    /**
     * Re-reads config.yml into the cached getConfig; the item and language files are also parsed
     * here, while the methods that use them load their own fresh copies.
     */
    public void reloadConfigs() {
        reloadConfig();
        loadYaml("language.yml");
        loadYaml("items.yml");
    }

    /**
     * Order matters: the default files are written first so the reload that follows parses files
     * that exist. saveDefaultConfig likewise writes config.yml only when absent. Both startup and
     * the reload subcommand run this.
     */
    public void onReloadOrEnable() {
        saveResourceIfNotExist("items.yml");
        saveResourceIfNotExist("language.yml");

        saveDefaultConfig();
        reloadConfigs();
    }

    @Override
    public void onEnable() {
        // Plugin startup logic
        onReloadOrEnable();
        // IDBExpansion extends a PlaceholderAPI class, so it is only built when that plugin is
        // loaded; without it the plugin still runs, with no placeholders.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            new IDBExpansion(this).register();
            getLogger().info("PlaceholderAPI expansion registered!");
        } else {
            getLogger().warning("PlaceholderAPI not found! Placeholders will not work.");
        }
    }
    /**
     * Looks up id under the items section and asks whether the inventory holds at least one item
     * similar to the stored stack; the stored stack's amount does not matter. An unknown id gives
     * false.
     */
    public boolean hasItem(Player plr, String id) {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "items.yml"));
        ConfigurationSection itemSection = items.getConfigurationSection("items");
        if (!itemSection.contains(id)) return false;
        ConfigurationSection item = itemSection.getConfigurationSection(id);
        if (plr.getInventory().containsAtLeast(item.getItemStack("item"), 1)) return true;
        return false;
    }

    /**
     * Sums the amounts of every slot whose stack isSimilar to the stored one, which compares type
     * and meta but not amount. For example, slots holding 64 and 10 of the saved item give 74. An
     * unknown id gives 0.
     */
    public int countItem(Player plr, String id) {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "items.yml"));

        ConfigurationSection itemSection = items.getConfigurationSection("items");

        if (!itemSection.contains(id)) return 0;
        ConfigurationSection item = itemSection.getConfigurationSection(id);
        ItemStack itm = item.getItemStack("item");
        int count = 0;
        for (ItemStack itemStack : plr.getInventory().getContents()) {
            // getContents reports empty slots as null.
            if (itemStack != null && itemStack.isSimilar(itm))
                count += itemStack.getAmount();
        }
        return count;
    }

    /**
     * Every reply text comes from language.yml, loaded on each call so edited messages apply
     * without a reload. The first argument picks the subcommand case-insensitively, and missing
     * arguments bring the usage message. The method returns true in every branch, so Bukkit never
     * prints its own usage line.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        YamlConfiguration lang = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "language.yml"));

        // Senders without idb.admin get only the noperms message; no subcommand runs for them.
        if (sender.hasPermission("idb.admin")) {
            if (args.length == 0) {
                sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                return true;
            }
            // Console senders have no inventory
            Player plrFromSender = sender instanceof Player ? (Player) sender : null;

            // The reload message is sent before the reload, so it uses the language text loaded at
            // the top of this call.
            if (args[0].equalsIgnoreCase("reload")) {
                sender.sendMessage(colorUtils.colorize(lang.getString("reload")));
                onReloadOrEnable();

            } else if (args[0].equalsIgnoreCase("save")) {
                if (args.length < 2) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                // save reads the sender's held item, so console senders get the usage message.
                if (plrFromSender == null) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                ItemStack item = plrFromSender.getInventory().getItemInMainHand();

                // An empty main hand reads as AIR, so nothing is saved and noitemheld is sent.
                if (item.getType() == Material.AIR || item.getType() == null) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("noitemheld")));
                    return true;
                }
                // Saving under an existing id replaces the stored stack, amount included.
                saveItems.saveItem(item, args[1]);
                sender.sendMessage(colorUtils.colorize(lang.getString("itemsaved").replace("{item}", args[1])));

            } else if (args[0].equalsIgnoreCase("remove")) {
                if (args.length < 2) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                // itemdeleted is sent whether or not the id existed, because removeItem returns
                // silently for unknown ids.
                saveItems.removeItem(args[1]);
                sender.sendMessage(colorUtils.colorize(lang.getString("itemdeleted").replace("{item}", args[1])));

            } else if (args[0].equalsIgnoreCase("give")) {
                if (args.length < 2) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                // getPlayer returns null when no online player matches, and the online list never
                // contains null, so unknown or offline names fail this check.
                if (!Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(args[1]))) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("notfoundplr")));
                    return true;
                }
                if (args.length < 3) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                // No message is sent here, and an unknown item id gives the player nothing.
                saveItems.giveItem(Bukkit.getPlayer(args[1]), args[2]);


            } else if (args[0].equalsIgnoreCase("clear")) {
                if (args.length < 2) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }

                if (!Bukkit.getOnlinePlayers().contains(Bukkit.getPlayer(args[1]))) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("notfoundplr")));
                    return true;
                }
                if (args.length < 3) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                // clear needs a player, an item id and an amount; with only three arguments the
                // usage message is sent.
                if (args.length < 4) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                    return true;
                }
                // A non-numeric amount such as ten throws NumberFormatException, which turns into
                // the usage message.
                try {
                    saveItems.clearItem(Bukkit.getPlayer(args[1]), args[2], Integer.parseInt(args[3]));
                } catch (NumberFormatException e) {
                    sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
                }
            } else if (args[0].equalsIgnoreCase("list")) {

                sender.sendMessage(colorUtils.colorize(lang.getString("itemslist")));

                // Sends one line per top-level id with its material and stack amount. For example,
                // an id sword holding one diamond sword fills {id}=sword, {mat}=DIAMOND_SWORD,
                // {amt}=1.
                YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "items.yml"));
                ConfigurationSection itemSection = items.getConfigurationSection("items");

                for (String item : itemSection.getKeys(false)) {
                    ConfigurationSection curitem = itemSection.getConfigurationSection(item);

                    sender.sendMessage(colorUtils.colorize(lang.getString("itemfromlist").replace("{id}", item)
                            .replace("{mat}", curitem.getItemStack("item").getType().toString())
                            .replace("{amt}", String.valueOf(curitem.getItemStack("item").getAmount()))));
                }
            } else {
                sender.sendMessage(colorUtils.colorize(lang.getString("usage")));
            }

        } else {
            sender.sendMessage(colorUtils.colorize(lang.getString("noperms")));
        }
        return true;
    }

    /**
     * Suggests completions by argument position: subcommand names first, then item ids from
     * items.yml where give, clear, remove and save expect an id. Returning null makes Bukkit
     * suggest online player names, which fills the player slot of give and clear.
     */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String alias, String[] args)
    {
        YamlConfiguration items = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "items.yml"));
        ConfigurationSection itemSection = items.getConfigurationSection("items");
        if (args.length == 1) // Список аргументов (команд)
        {
            return Arrays.asList("reload", "list", "give", "remove", "save","clear");
        }
        else if (args.length == 2 && args[0].equalsIgnoreCase("clear")){
            return null;
        }
        else if (args.length == 3 && args[0].equalsIgnoreCase("clear")){
            List<String> keys = new ArrayList<>();
            for (String key : itemSection.getKeys(false)){
                keys.add(key);
            }
            return keys;
        }
        else if (args.length == 4 && args[0].equalsIgnoreCase("clear")) {
            // These are only preset suggestions; clear accepts any integer typed here.
            return Arrays.asList("1", "32", "64", "128", "256");
        }
        else if (args.length == 2 && args[0].equalsIgnoreCase("give")){
            return null;
        }
        else if (args.length == 3 && args[0].equalsIgnoreCase("give")){
            List<String> keys = new ArrayList<>();
            for (String key : itemSection.getKeys(false)){
                keys.add(key);
            }
            return keys;
        }

        else if (args.length == 2 && args[0].equalsIgnoreCase("remove")){
            List<String> keys = new ArrayList<>();
            for (String key : itemSection.getKeys(false)){
                keys.add(key);
            }
            return keys;
        }
        else if (args.length == 2 && args[0].equalsIgnoreCase("save"))
        {
            List<String> keys = new ArrayList<>();
            for (String key : itemSection.getKeys(false)){
                keys.add(key);
            }
            // The literal itemId is added so save also suggests typing a new id rather than only
            // existing ones.
            keys.add("itemId");
            return keys;
        }
        // Any other position or subcommand falls back to the subcommand list.
        return Arrays.asList("reload", "list", "give", "remove", "save", "clear");
    }
    @Override
    public void onDisable() {

    }
}
