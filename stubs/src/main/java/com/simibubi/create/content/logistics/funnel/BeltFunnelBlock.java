// Stand-in for Create 6.0 (not served here): a funnel sitting on a belt, facing away from its inventory.
package com.simibubi.create.content.logistics.funnel;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class BeltFunnelBlock extends Block {
    public static final DirectionProperty HORIZONTAL_FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final EnumProperty<Shape> SHAPE = EnumProperty.create("shape", Shape.class);

    public BeltFunnelBlock(Properties properties) { super(properties); }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(HORIZONTAL_FACING, SHAPE);
    }

    /**
     * Always throws in this stub; Create's version returns whether the block below is a belt the
     * funnel can sit on.
     */
    public static boolean isOnValidBelt(BlockState state, Level level, BlockPos pos) {
        throw new UnsupportedOperationException("Funnel placement rules need the game's Create; run CornerBeltGameTests in the game");
    }

    public enum Shape implements StringRepresentable {
        RETRACTED, EXTENDED, PUSHING, PULLING;

        @Override public String getSerializedName() { return name().toLowerCase(Locale.ROOT); }
    }
}
