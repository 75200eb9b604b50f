// Stand-in for Catnip (not served here): a model ready to draw. A model is drawn as its origin, with its light and the
// v coordinate its texture is scrolled to.
package net.createmod.catnip.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Vector3f;

public class SuperByteBuffer {
    private int light;
    private float v;

    public SuperByteBuffer light(int light) {
        this.light = light;
        return this;
    }

    /** Puts the texture on the entry's target sprite, scrolled down by amount. */
    public SuperByteBuffer shiftUVScrolling(SpriteShiftEntry entry, float amount) {
        v = entry.getTarget().getV0() + amount;
        return this;
    }

    public void renderInto(PoseStack poseStack, VertexConsumer consumer) {
        Vector3f origin = poseStack.last().pose().transformPosition(new Vector3f());
        consumer.addVertex(origin.x, origin.y, origin.z).setUv(0, v).setLight(light);
    }
}
