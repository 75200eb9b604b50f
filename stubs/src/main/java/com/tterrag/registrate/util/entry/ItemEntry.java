// Stand-in for Registrate (not served here), which Create registers its items with: a registered item.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.Item;

public class ItemEntry<T extends Item> {
    private final T item;

    public ItemEntry(T item) { this.item = item; }

    public T get() { return item; }
}
