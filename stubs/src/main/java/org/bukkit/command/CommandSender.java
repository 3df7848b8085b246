// Stand-in for Bukkit's CommandSender: prints what it is sent with its name; has every permission when op.
package org.bukkit.command;

public class CommandSender {

    public final String name;
    public boolean op;

    public CommandSender(String name, boolean op) {
        this.name = name;
        this.op = op;
    }

    /**
     * Ops hold every permission here, whatever its Bukkit default.
     */
    public boolean hasPermission(String permission) {
        return op;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
