// Stand-in for Minecraft 1.21.1 (not served here): draws an item as one vertex at the pose's origin; a block item's
// model is 3D.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

public class ItemRenderer {
    public BakedModel getModel(ItemStack stack, Level level, Entity entity, int seed) {
        boolean blockItem = stack.getItem() instanceof BlockItem;
        return () -> blockItem;
    }

    public void render(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                       MultiBufferSource bufferSource, int packedLight, int packedOverlay, BakedModel model) {
        // Writes one vertex at the pose's origin with the given light, unlike Minecraft, which
        // draws every quad of the baked model.
        Vector3f origin = poseStack.last().pose().transformPosition(new Vector3f());
        bufferSource.getBuffer(RenderType.cutoutMipped()).addVertex(origin.x, origin.y, origin.z).setLight(packedLight);
    }
}
