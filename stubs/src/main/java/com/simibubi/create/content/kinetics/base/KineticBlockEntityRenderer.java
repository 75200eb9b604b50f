// Stand-in for Create 6.0 (not served here): the angle a kinetic block's shaft is drawn at, in radians: 0.3 degrees per
// tick for each unit of speed, as the corner belt turns its own parts.
package com.simibubi.create.content.kinetics.base;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public final class KineticBlockEntityRenderer {
    private KineticBlockEntityRenderer() {}

    /**
     * Unlike Create, ignores pos and axis.
     */
    public static float getAngleForBe(KineticBlockEntity be, BlockPos pos, Direction.Axis axis) {
        float time = AnimationTickHolder.getRenderTime(be.getLevel());
        return (float) Math.toRadians(time * be.getSpeed() * 0.3F % 360);
    }
}
