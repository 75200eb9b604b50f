// Stand-in for Minecraft 1.21.1 (not served here): makes a block entity renderer once the client has loaded.
package net.minecraft.client.renderer.blockentity;

import net.minecraft.world.level.block.entity.BlockEntity;

@FunctionalInterface
public interface BlockEntityRendererProvider<T extends BlockEntity> {
    BlockEntityRenderer<T> create(Context context);

    /** The client's model and font sets, which no renderer here reads. */
    class Context {}
}
