// Stand-in for Bukkit's Material: AIR and a handful of item types.
package org.bukkit;

public enum Material {
    AIR, APPLE, BREAD, DIAMOND, DIAMOND_SWORD, STONE
}
