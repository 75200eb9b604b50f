// Stand-in for Create 6.0 (not served here): the Create items the mod's tests name.
package com.simibubi.create;

import com.tterrag.registrate.util.entry.ItemEntry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class AllItems {
    public static final ItemEntry<Item> IRON_SHEET = new ItemEntry<>(Registry.register(BuiltInRegistries.ITEM,
            ResourceLocation.fromNamespaceAndPath("create", "iron_sheet"), new Item(new Item.Properties())));

    private AllItems() {}
}
