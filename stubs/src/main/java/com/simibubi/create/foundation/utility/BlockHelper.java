// Stand-in for Create 6.0 (not served here): block queries. Here a block that occludes, such as stone, is solid on
// every side; air, belts and other see-through blocks are not.
package com.simibubi.create.foundation.utility;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public final class BlockHelper {
    private BlockHelper() {}

    public static boolean hasBlockSolidSide(BlockState state, BlockGetter level, BlockPos pos, Direction side) {
        return state.canOcclude();
    }
}
