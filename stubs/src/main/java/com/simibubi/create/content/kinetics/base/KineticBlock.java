// Stand-in for Create 6.0 (not served here): a block that turns with a kinetic network. A new state that is not
// kinetically equivalent to the old one stops its block entity until the network turns it again; a block replaced by
// another destroys its smart block entity.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class KineticBlock extends Block {
    protected KineticBlock(Properties properties) { super(properties); }

    public abstract Direction.Axis getRotationAxis(BlockState state);

    protected boolean areStatesKineticallyEquivalent(BlockState oldState, BlockState newState) {
        return oldState.getBlock() == newState.getBlock() && getRotationAxis(oldState) == getRotationAxis(newState);
    }

    @Override
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
        if (!areStatesKineticallyEquivalent(oldState, state) && level.getBlockEntity(pos) instanceof KineticBlockEntity kinetic)
            kinetic.setSpeed(0);
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof SmartBlockEntity smart) smart.destroy();
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
