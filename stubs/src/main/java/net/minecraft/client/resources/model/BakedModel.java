// Stand-in for Minecraft 1.21.1 (not served here): an item's model, of which the renderer asks only whether it is 3D.
package net.minecraft.client.resources.model;

@FunctionalInterface
public interface BakedModel {
    boolean isGui3d();
}
