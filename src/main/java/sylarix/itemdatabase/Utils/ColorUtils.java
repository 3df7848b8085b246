/*
 * Converts &-prefixed color codes in a string into Minecraft chat color codes.
 */
package sylarix.itemdatabase.Utils;

import org.bukkit.ChatColor;

public class ColorUtils {

    public String colorize(String str){
        return ChatColor.translateAlternateColorCodes('&', str);
    }

}
