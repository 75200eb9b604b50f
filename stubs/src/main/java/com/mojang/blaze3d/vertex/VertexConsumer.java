// Stand-in for Minecraft 1.21.1 (not served here): where drawn vertices go.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setLight(int packedLight);
}
