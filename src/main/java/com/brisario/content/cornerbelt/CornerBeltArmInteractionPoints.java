/*
 * Registers, at most once, a Create mechanical-arm interaction point type for corner belts. The
 * type accepts a position only when both the block and its block entity are corner-belt ones. Its
 * points behave as Create depot points. Each time the arm keeps such a point alive, the point also
 * calls holdFirstItemForArm on the belt entity.
 */
package com.brisario.content.cornerbelt;

import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.content.kinetics.mechanicalArm.AllArmInteractionPointTypes;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPointType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class CornerBeltArmInteractionPoints {
    private static boolean registered;
    private CornerBeltArmInteractionPoints() {}

    public static void register() {
        // The static flag turns repeat calls into no-ops, so the same id is never registered
        // twice.
        if (registered) return;
        Registry.register(CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE,
                ResourceLocation.fromNamespaceAndPath("brisario", "corner_belt"), new CornerBeltType());
        registered = true;
    }

    public static final class CornerBeltType extends ArmInteractionPointType {
        @Override public boolean canCreatePoint(Level level, BlockPos pos, BlockState state) {
            return state.getBlock() instanceof CornerBeltBlock && level.getBlockEntity(pos) instanceof CornerBeltBlockEntity;
        }
        @Override public ArmInteractionPoint createPoint(Level level, BlockPos pos, BlockState state) {
            return new CornerBeltPoint(this, level, pos, state);
        }
    }

    public static final class CornerBeltPoint extends AllArmInteractionPointTypes.DepotPoint {
        public CornerBeltPoint(ArmInteractionPointType type, Level level, BlockPos pos, BlockState state) {
            super(type, level, pos, state);
        }
        @Override public void keepAlive() {
            super.keepAlive();
            // The block entity is looked up again on each call, since it may have changed or gone
            // since the point was created.
            if (level.getBlockEntity(pos) instanceof CornerBeltBlockEntity belt) belt.holdFirstItemForArm();
        }
    }
}
