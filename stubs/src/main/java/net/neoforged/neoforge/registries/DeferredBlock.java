// Stand-in for NeoForge 21.1 (not served here): a deferred block entry.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * NeoForge's DeferredBlock is an ItemLike; this stub's is not.
 */
public class DeferredBlock<B extends Block> extends DeferredHolder<Block, B> {
    protected DeferredBlock(ResourceLocation id) { super(id); }
}
