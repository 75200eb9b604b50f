/*
 * Computes the speed ratio Create uses when rotation passes between a corner belt and a neighbour,
 * which is either another corner belt or a straight belt. rotationModifier checks that both
 * entities share a level and sends the pair to a corner-to-corner or corner-to-belt check. Each
 * check turns the block offset into a side and reduces the block states to port directions. The
 * direction-only overloads return 1 or -1 for a valid contact and 0 for none.
 */
package com.brisario.content.cornerbelt;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Creates kinetic relations that vanilla belt logic does not understand.
 */
public final class CornerBeltKinetics {
    private CornerBeltKinetics() {}

    /**
     * A belt-to-corner pair is swapped so the corner always comes first. Two straight belts, or
     * any other pair, fall through to 0.
     */
    public static float rotationModifier(KineticBlockEntity from, KineticBlockEntity to) {
        if (from.getLevel() != to.getLevel()) return 0;
        if (from.getBlockState().getBlock() instanceof CornerBeltBlock
            && to.getBlockState().getBlock() instanceof CornerBeltBlock) return cornerToCorner(from, to);
        if (from.getBlockState().getBlock() instanceof CornerBeltBlock && to instanceof BeltBlockEntity)
            return cornerToBelt(from, to);
        if (to.getBlockState().getBlock() instanceof CornerBeltBlock && from instanceof BeltBlockEntity)
            return cornerToBelt(to, from);
        return 0;
    }

    private static float cornerToBelt(KineticBlockEntity corner, KineticBlockEntity belt) {
        BlockPos difference = belt.getBlockPos().subtract(corner.getBlockPos());
        // Only the four horizontal neighbours qualify: y must be 0 and the Manhattan distance
        // exactly 1, so diagonals and stacked blocks give 0.
        if (difference.getY() != 0 || difference.distManhattan(BlockPos.ZERO) != 1) return 0;
        // For a unit offset, getNearest yields that exact side; for example, (1,0,0) gives EAST.
        Direction side = Direction.getNearest(difference.getX(), 0, difference.getZ());
        return beltSpeedModifier(corner.getBlockState(), side, belt.getBlockState());
    }

    private static float cornerToCorner(KineticBlockEntity from, KineticBlockEntity to) {
        BlockPos difference = to.getBlockPos().subtract(from.getBlockPos());
        if (difference.getY() != 0 || difference.distManhattan(BlockPos.ZERO) != 1) return 0;
        Direction side = Direction.getNearest(difference.getX(), 0, difference.getZ());
        return cornerSpeedModifier(from.getBlockState(), side, to.getBlockState());
    }

    /** Returns the operational contact speed between two horizontally adjacent corner blocks. */
    public static float cornerSpeedModifier(BlockState from, Direction side, BlockState to) {
        if (!(from.getBlock() instanceof CornerBeltBlock) || !(to.getBlock() instanceof CornerBeltBlock))
            return 0;
        return cornerSpeedModifier(CornerBeltBlock.inputSide(from), CornerBeltBlock.outputSide(from),
            side, CornerBeltBlock.inputSide(to), CornerBeltBlock.outputSide(to));
    }

    /** Returns the operational contact speed between two horizontally adjacent corner ports. */
    public static float cornerSpeedModifier(Direction fromInput, Direction fromOutput, Direction side,
                                            Direction toInput, Direction toOutput) {
        // The side must be one of this corner's two ports, and the neighbour's port facing back
        // along that side must also be one of its own ports.
        if (!side.getAxis().isHorizontal() || (side != fromInput && side != fromOutput)) return 0;
        Direction targetPort = side.getOpposite();
        if (targetPort != toInput && targetPort != toOutput) return 0;
        boolean fromOutputPort = side == fromOutput;
        boolean toOutputPort = targetPort == toOutput;
        // Input-to-output pairs give 1, and two ports of the same kind give -1. For example, with
        // the source's output EAST and the neighbour's input WEST, fromOutputPort is true and
        // toOutputPort false, so the result is 1.
        return fromOutputPort == toOutputPort ? -1 : 1;
    }

    /** Returns the operational contact speed between an adjacent and facing-aligned corner and belt. */
    public static float beltSpeedModifier(BlockState corner, Direction side, BlockState belt) {
        if (!(corner.getBlock() instanceof CornerBeltBlock) || !AllBlocks.BELT.has(belt)) return 0;
        return beltSpeedModifier(CornerBeltBlock.inputSide(corner), CornerBeltBlock.outputSide(corner),
            side, belt.getValue(BeltBlock.HORIZONTAL_FACING), belt.getValue(BeltBlock.PART), belt.getValue(BeltBlock.SLOPE));
    }

    /** Returns the operational contact speed for a horizontal belt's START or END port. */
    public static float beltSpeedModifier(Direction input, Direction output, Direction side, Direction facing, BeltPart part,
                                          BeltSlope slope) {
        // Only a flat belt's START or END segment counts, and it must touch one of the corner's
        // ports with its open end pointing back at the corner.
        if (slope != BeltSlope.HORIZONTAL || !side.getAxis().isHorizontal()) return 0;
        if (side != input && side != output) return 0;
        if (part != BeltPart.START && part != BeltPart.END) return 0;
        // START opens opposite its facing and END opens along it. For example, an END belt facing
        // WEST on the corner's EAST side has its open end WEST, which matches side.getOpposite().
        Direction openEnd = part == BeltPart.START ? facing.getOpposite() : facing;
        if (openEnd != side.getOpposite()) return 0;
        // The corner's surface moves inward at its input and outward at its output, and that
        // direction is compared with WEST on the X axis or SOUTH on the Z axis. For example,
        // output EAST gives EAST, which is not WEST, so the result is -1.
        Direction cornerMovementAtPositiveBeltSpeed = side == input ? side.getOpposite() : side;
        Direction positiveBeltDirection = side.getAxis() == Direction.Axis.X ? Direction.WEST : Direction.SOUTH;
        return cornerMovementAtPositiveBeltSpeed == positiveBeltDirection ? 1 : -1;
    }
}
