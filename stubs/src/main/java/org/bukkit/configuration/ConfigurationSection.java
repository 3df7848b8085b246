// Stand-in for Bukkit's ConfigurationSection: keys of one level; nested maps are sections.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    public ConfigurationSection getConfigurationSection(String key) {
        Object value = values.get(key);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * deep is ignored and only this level's keys come back; Bukkit also lists nested paths when
     * deep is true.
     */
    public Set<String> getKeys(boolean deep) {
        return values.keySet();
    }

    public ConfigurationSection createSection(String key) {
        ConfigurationSection section = new ConfigurationSection();
        values.put(key, section);
        return section;
    }

    /**
     * Keys are stored whole here, while Bukkit splits a key at dots into nested sections.
     */
    public void set(String key, Object value) {
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    // A stack read from a file is a section of its type and amount.
    public ItemStack getItemStack(String key) {
        ConfigurationSection stack = getConfigurationSection(key);
        if (stack == null) return (ItemStack) values.get(key);
        return new ItemStack(Material.valueOf(stack.getString("type")), Integer.parseInt(stack.getString("amount")));
    }

    protected void read(Map<?, ?> map) {
        map.forEach((key, value) -> {
            if (value instanceof Map) createSection(key.toString()).read((Map<?, ?>) value);
            else set(key.toString(), value);
        });
    }

    protected Map<String, Object> write() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> {
            if (value instanceof ConfigurationSection) value = ((ConfigurationSection) value).write();
            if (value instanceof ItemStack) value = Map.of("type", ((ItemStack) value).getType().name(), "amount", ((ItemStack) value).getAmount());
            map.put(key, value);
        });
        return map;
    }
}
