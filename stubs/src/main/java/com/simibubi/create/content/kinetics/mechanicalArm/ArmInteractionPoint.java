// Stand-in for Create 6.0 (not served here): a place a mechanical arm takes from or puts to. The arm itself is the
// game's; it calls keepAlive on its points while it works.
package com.simibubi.create.content.kinetics.mechanicalArm;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ArmInteractionPoint {
    protected final ArmInteractionPointType type;
    protected final Level level;
    protected final BlockPos pos;
    protected final BlockState cachedState;

    public ArmInteractionPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
        this.type = type;
        this.level = level;
        this.pos = pos;
        this.cachedState = state;
    }

    public void keepAlive() {}

    /** The point of the first registered type that can make one for this block, or null. */
    public static ArmInteractionPoint create(Level level, BlockPos pos, BlockState state) {
        for (ArmInteractionPointType type : CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE)
            if (type.canCreatePoint(level, pos, state)) return type.createPoint(level, pos, state);
        return null;
    }
}
