// Stand-in for Create 6.0 (not served here): Create's own arm point kinds, of which the mod reuses the depot's.
package com.simibubi.create.content.kinetics.mechanicalArm;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class AllArmInteractionPointTypes {
    private AllArmInteractionPointTypes() {}

    public static class DepotPoint extends ArmInteractionPoint {
        public DepotPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
            super(type, level, pos, state);
        }
    }
}
