// Stand-in for Create 6.0 (not served here): a belt segment, with its facing, part and slope.
package com.simibubi.create.content.kinetics.belt;

import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.foundation.block.IBE;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BeltBlock extends KineticBlock implements IBE<BeltBlockEntity> {
    public static final DirectionProperty HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<BeltPart> PART = EnumProperty.create("part", BeltPart.class);
    public static final EnumProperty<BeltSlope> SLOPE = EnumProperty.create("slope", BeltSlope.class);
    private static final BlockEntityType<BeltBlockEntity> TYPE =
            BlockEntityType.Builder.of((pos, state) -> new BeltBlockEntity(BeltBlock.TYPE, pos, state)).build(null);

    public BeltBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Only facing, part and slope are defined; Create's belt also has casing and waterlogged
        // properties.
        builder.add(HORIZONTAL_FACING, PART, SLOPE);
    }

    /** A belt's pulleys turn across its length. */
    @Override public Direction.Axis getRotationAxis(BlockState state) { return state.getValue(HORIZONTAL_FACING).getClockWise().getAxis(); }
    @Override public Class<BeltBlockEntity> getBlockEntityClass() { return BeltBlockEntity.class; }
    @Override public BlockEntityType<BeltBlockEntity> getBlockEntityType() { return TYPE; }

    /** Links a placed belt's segments to their controller; that is the game's belt logic. */
    public static void initBelt(Level level, BlockPos pos) {
        // Always throws here, unlike Create, where this links the segments.
        throw new UnsupportedOperationException("Belt linking needs the game's Create; run CornerBeltGameTests in the game");
    }
}
