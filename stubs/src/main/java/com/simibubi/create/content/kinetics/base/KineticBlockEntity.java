// Stand-in for Create 6.0 (not served here): a block entity turning at a speed. The kinetic network itself is the
// game's; here the speed is set as the network would set it, and a block entity adds no stress unless it says so.
package com.simibubi.create.content.kinetics.base;

import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class KineticBlockEntity extends SmartBlockEntity {
    public Long network;
    public float lastStressApplied;
    private float speed;

    public KineticBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) {}

    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }

    /** The speed ratio from this to a neighbour; 0 leaves the network's usual rules to decide. */
    public float propagateRotationTo(KineticBlockEntity target, BlockState stateFrom, BlockState stateTo, BlockPos diff,
                                     boolean connectedViaAxes, boolean connectedViaCogs) {
        return 0;
    }

    public float calculateStressApplied() { return lastStressApplied; }

    public AABB createRenderBoundingBox() { return new AABB(worldPosition); }

    @Override
    protected void write(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.write(tag, registries, clientPacket);
        tag.putFloat("Speed", speed);
    }

    @Override
    protected void read(CompoundTag tag, HolderLookup.Provider registries, boolean clientPacket) {
        super.read(tag, registries, clientPacket);
        speed = tag.getFloat("Speed");
    }

    /** Gives the block at pos a new state; another state of the same block keeps its block entity. */
    public static void switchToBlockState(Level level, BlockPos pos, BlockState state) { level.setBlock(pos, state, 3); }
}
