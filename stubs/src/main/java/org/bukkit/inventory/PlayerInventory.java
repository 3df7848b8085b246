// Stand-in for Bukkit's PlayerInventory: 36 slots of up to 64 items; slot 0 is the main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    public ItemStack[] getContents() {
        return slots;
    }

    public boolean containsAtLeast(ItemStack item, int amount) {
        int found = 0;
        for (ItemStack slot : slots) if (item.isSimilar(slot)) found += slot.getAmount();
        return found >= amount;
    }

    // Tops up similar stacks first, then fills empty slots.
    public void addItem(ItemStack item) {
        // Items that find no room are dropped, not returned as leftovers the way Bukkit's addItem
        // returns them.
        int left = item.getAmount();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < slots.length && left > 0; i++) {
                if (pass == 1 && slots[i] == null) slots[i] = new ItemStack(item.getType(), 0);
                if (item.isSimilar(slots[i])) {
                    // Every type stacks to 64 here, swords included, unlike Minecraft, where a
                    // sword stack holds one.
                    int added = Math.min(left, 64 - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + added);
                    left -= added;
                }
            }
        }
    }

    public void removeItem(ItemStack item) {
        int left = item.getAmount();
        for (int i = 0; i < slots.length && left > 0; i++) {
            if (item.isSimilar(slots[i])) {
                int taken = Math.min(left, slots[i].getAmount());
                slots[i].setAmount(slots[i].getAmount() - taken);
                left -= taken;
                if (slots[i].getAmount() == 0) slots[i] = null;
            }
        }
    }
}
