// Stand-in for Minecraft 1.21.1 (not served here): a block's shape as a union of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class VoxelShape {
    private final List<AABB> boxes;

    public VoxelShape(List<AABB> boxes) { this.boxes = List.copyOf(boxes); }

    public List<AABB> toAabbs() { return boxes; }

    public AABB bounds() {
        AABB bounds = boxes.get(0);
        for (AABB box : boxes) bounds = bounds.minmax(box);
        return bounds;
    }
}
