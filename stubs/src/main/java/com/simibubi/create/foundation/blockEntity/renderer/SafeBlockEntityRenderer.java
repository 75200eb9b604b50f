// Stand-in for Create 6.0 (not served here): a renderer whose render goes to renderSafe.
package com.simibubi.create.foundation.blockEntity.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class SafeBlockEntityRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    @Override
    public final void render(T blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int light,
                             int overlay) {
        // Unchecked here; Create skips renderSafe when there's no level or the block is air.
        renderSafe(blockEntity, partialTicks, poseStack, bufferSource, light, overlay);
    }

    protected abstract void renderSafe(T blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource,
                                       int light, int overlay);
}
