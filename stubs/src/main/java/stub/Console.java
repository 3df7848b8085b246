// Stand-in for a Minecraft server's console: loads the plug-in that plugin.yml names and takes typed lines.
package stub;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import me.clip.placeholderapi.PlaceholderAPI;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {

    public final Map<String, Player> players = new LinkedHashMap<>();
    public final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE", true);
    private final File dir;
    private JavaPlugin plugin;

    public Console(File dir) {
        this.dir = dir;
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Console server = new Console(new File("."));
        server.start(true);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            if (line.equals("stop")) break;
            server.run(line);
        }
        server.plugin.onDisable();
    }

    public void start(boolean placeholderApi) throws Exception {
        if (placeholderApi) pluginManager.plugins.put("PlaceholderAPI", new PlaceholderAPI());
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(dir, "plugins/" + description.getName()));
        pluginManager.plugins.put(description.getName(), plugin);
        plugin.onEnable();
    }

    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "join" -> players.put(words[1], new Player(words[1]));
                case "op" -> players.get(words[1]).op = true;
                case "give" -> players.get(words[1]).getInventory().addItem(
                        new ItemStack(Material.valueOf(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
                case "inv" -> {
                    ItemStack[] slots = players.get(words[1]).getInventory().getContents();
                    for (int i = 0; i < slots.length; i++) {
                        if (slots[i] != null) System.out.println(i + " " + slots[i].getType() + " " + slots[i].getAmount());
                    }
                }
                case "as" -> command(players.get(words[1]), line.trim().split(" +", 3)[2]);
                case "tab" -> {
                    String[] args = line.substring(line.indexOf("tab ") + 4).split(" +", -1);
                    List<String> completions = plugin.onTabComplete(console, new Command(), args[0], Arrays.copyOfRange(args, 1, args.length));
                    System.out.println(completions == null ? players.keySet() : completions);
                }
                case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(players.get(words[2]), line.trim().split(" +", 4)[3]));
                default -> command(console, line.trim());
            }
        } catch (Exception e) {
            System.out.println("Error: " + e);
        }
    }

    private void command(CommandSender sender, String line) {
        String[] words = line.split(" +");
        // Only exact command names match here; Bukkit also accepts the aliases from plugin.yml.
        if (plugin.getDescription().getCommands().containsKey(words[0])) {
            // The boolean from onCommand is dropped; Bukkit sends the command's usage message when
            // it is false.
            plugin.onCommand(sender, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length));
        } else {
            System.out.println("Unknown command");
        }
    }
}
