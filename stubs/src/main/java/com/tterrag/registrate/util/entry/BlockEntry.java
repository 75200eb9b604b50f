// Stand-in for Registrate (not served here), which Create registers its blocks with: a registered block.
package com.tterrag.registrate.util.entry;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntry<T extends Block> {
    private final T block;

    public BlockEntry(T block) { this.block = block; }

    public T get() { return block; }
    public BlockState getDefaultState() { return block.defaultBlockState(); }
    public boolean has(BlockState state) { return state.is(block); }
    public boolean isIn(ItemStack stack) { return stack.is(block.asItem()); }
}
