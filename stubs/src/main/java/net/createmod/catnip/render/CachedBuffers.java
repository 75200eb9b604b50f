// Stand-in for Catnip (not served here): hands out a model's buffer; the game caches it per model and state.
package net.createmod.catnip.render;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.minecraft.world.level.block.state.BlockState;

public final class CachedBuffers {
    private CachedBuffers() {}

    public static SuperByteBuffer partial(PartialModel model, BlockState state) { return new SuperByteBuffer(); }
}
