// Stand-in for NeoForge 21.1 (not served here): a deferred item entry.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class DeferredItem<I extends Item> extends DeferredHolder<Item, I> implements ItemLike {
    protected DeferredItem(ResourceLocation id) { super(id); }

    @Override public Item asItem() { return get(); }
    public ItemStack toStack() { return new ItemStack(get()); }
}
