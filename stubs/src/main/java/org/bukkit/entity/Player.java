// Stand-in for Bukkit's Player: a command sender with an inventory.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender implements OfflinePlayer {

    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name) {
        super(name, false);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
