/*
 * Defines the corner belt: a Create kinetic block turning on the vertical axis. Its state holds
 * the corner it spans, which of that corner's two sides is the input, and an optional casing.
 * Placement picks the corner from neighbours and the player's facing, while rotate and mirror
 * remap the corner and keep the flow direction. Casing items and the wrench change the state
 * through switchToBlockState. Contents are dropped when the belt is wrenched bare or replaced by
 * another block.
 */
package com.brisario.content.cornerbelt;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.equipment.wrench.IWrenchable;
import com.simibubi.create.content.kinetics.base.KineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.foundation.block.IBE;
import com.brisario.Brisario;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class CornerBeltBlock extends KineticBlock implements IBE<CornerBeltBlockEntity>, IWrenchable {
    public static final EnumProperty<Corner> CORNER = EnumProperty.create("corner", Corner.class);
    /** false = input is the corner's first side; true = input is the corner's second side. */
    public static final BooleanProperty REVERSED = BooleanProperty.create("reversed");
    /** Casing applied to the belt, if any. */
    public static final EnumProperty<CornerBeltCasing> CASING = EnumProperty.create("casing", CornerBeltCasing.class);

    private static final VoxelShape SHAPE = Shapes.or(
            Block.box(0,2,0,16,5,16), Block.box(0,11,0,16,13,16));
    private static final VoxelShape CASED_SHAPE = Block.box(0, 0, 0, 16, 13, 16);

    public CornerBeltBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(defaultBlockState().setValue(CORNER, Corner.SOUTH_WEST).setValue(REVERSED,false).setValue(CASING, CornerBeltCasing.NONE));
    }

    /**
     * Input and output are always the corner's two sides, swapped when REVERSED is set.
     */
    public static Direction inputSide(BlockState state){
        Corner c=state.getValue(CORNER);
        return state.getValue(REVERSED)?c.secondSide():c.firstSide();
    }

    public static Direction outputSide(BlockState state){
        Corner c=state.getValue(CORNER);
        return state.getValue(REVERSED)?c.firstSide():c.secondSide();
    }


    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block,BlockState> builder){
        builder.add(CORNER,REVERSED,CASING);
    }
    @Override public Direction.Axis getRotationAxis(BlockState state){return Direction.Axis.Y;}
    /**
     * Only the flow sides are compared, so a casing change counts as equivalent while a new corner
     * or a flipped REVERSED does not.
     */
    @Override protected boolean areStatesKineticallyEquivalent(BlockState a, BlockState b){
        return a.is(this)&&b.is(this)&&inputSide(a)==inputSide(b)&&outputSide(a)==outputSide(b);
    }

    /**
     * Scores each corner: 10 per side whose neighbour gives a non-zero belt or corner speed
     * modifier, plus 1 when the second side equals the player's facing. With only a west neighbour
     * counting and the player facing south, SOUTH_WEST and NORTH_WEST both score 10, and
     * SOUTH_WEST wins with 11. Ties keep the earlier corner.
     */
    @Override public BlockState getStateForPlacement(BlockPlaceContext ctx){
        BlockState best=defaultBlockState(); int bestScore=-1;
        for(Corner corner:Corner.values()){
            // REVERSED is reset, so a freshly placed belt always takes input on its first side.
            BlockState cand=best.setValue(CORNER,corner).setValue(REVERSED,false);
            int score=0;
            for(Direction d:new Direction[]{corner.firstSide(),corner.secondSide()}) {
                BlockPos pos=ctx.getClickedPos().relative(d);
                BlockState neighbor=ctx.getLevel().getBlockState(pos);
                if(CornerBeltKinetics.beltSpeedModifier(cand,d,neighbor)!=0||CornerBeltKinetics.cornerSpeedModifier(cand,d,neighbor)!=0)score+=10;
            }
            if(corner.secondSide()==ctx.getHorizontalDirection())score++;
            if(score>bestScore){best=cand;bestScore=score;}
        }
        return best;
    }

    @Override public BlockState rotate(BlockState state, Rotation rotation){
        // Rotation keeps the turn direction from first to second side, so the rotated pair matches
        // a constant in the same order and REVERSED is left as it was.
        for(Corner c:Corner.values()) if(c.firstSide()==rotation.rotate(state.getValue(CORNER).firstSide())&&c.secondSide()==rotation.rotate(state.getValue(CORNER).secondSide()))return state.setValue(CORNER,c);
        return state;
    }

    /**
     * Mirroring flips the turn direction, so the mirrored input and output may match a corner in
     * either order. REVERSED is set to whichever order matched, which keeps the mirrored input as
     * the input. Swapping west and east on an unreversed SOUTH_WEST gives input east and output
     * south, which is SOUTH_EAST reversed.
     */
    @Override public BlockState mirror(BlockState state, Mirror mirror){
        Direction first = mirror.mirror(inputSide(state));
        Direction second = mirror.mirror(outputSide(state));
        for(Corner c : Corner.values()){
            if(c.firstSide()==first&&c.secondSide()==second)return state.setValue(CORNER,c).setValue(REVERSED,false);
            if(c.secondSide()==first&&c.firstSide()==second)return state.setValue(CORNER,c).setValue(REVERSED,true);
        }
        return state;
    }
    @Override protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        if (player.isShiftKeyDown() || !player.mayBuild()) return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        CornerBeltCasing casing;
        if (AllBlocks.ANDESITE_CASING.isIn(stack)) casing = CornerBeltCasing.ANDESITE;
        else if (AllBlocks.BRASS_CASING.isIn(stack)) casing = CornerBeltCasing.BRASS;
        else return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;

        // Only the server changes state and plays the sound, and re-applying the same casing does
        // nothing; both sides still return SUCCESS so the click is handled.
        if (!level.isClientSide && state.getValue(CASING) != casing) {
            setCasing(level, pos, state, casing);
            SoundType sound = casingBlockState(casing).getSoundType(level, pos, player);
            // Uses the casing block's own place sound, with volume averaged with 1 and pitch
            // lowered to 80%.
            level.playSound(null, pos, sound.getPlaceSound(), SoundSource.BLOCKS, (sound.getVolume() + 1f) / 2f, sound.getPitch() * .8f);
        }
        return ItemInteractionResult.SUCCESS;
    }

    private static BlockState casingBlockState(CornerBeltCasing casing) {
        // Any value other than BRASS maps to andesite; callers here pass only ANDESITE or BRASS.
        return casing == CornerBeltCasing.BRASS 
            ? AllBlocks.BRASS_CASING.getDefaultState() 
            : AllBlocks.ANDESITE_CASING.getDefaultState();
    }

    private static void setCasing(Level level, BlockPos pos, BlockState state, CornerBeltCasing casing) {
        CornerBeltCasing old = state.getValue(CASING);
        if (old == casing) return;
        // A level event with the old casing block's id is emitted only when an existing casing is
        // replaced or removed.
        if (old != CornerBeltCasing.NONE) level.levelEvent(2001, pos, Block.getId(casingBlockState(old)));
        KineticBlockEntity.switchToBlockState(level, pos, state.setValue(CASING, casing));
    }

    /**
     * Wrenching a cased belt removes its casing. A bare belt drops its contents and
     * turns to the next corner clockwise.
     */
    @Override public InteractionResult onWrenched(BlockState state, UseOnContext context) {
        if (state.getValue(CASING) != CornerBeltCasing.NONE) {
            if (!context.getLevel().isClientSide) setCasing(context.getLevel(), context.getClickedPos(), state, CornerBeltCasing.NONE);
            return InteractionResult.SUCCESS;
        }
        // Contents are dropped while the block entity still holds them, before the new corner
        // state is applied.
        if (!context.getLevel().isClientSide) {
            if (context.getLevel().getBlockEntity(context.getClickedPos()) instanceof CornerBeltBlockEntity be) be.dropContents();
            KineticBlockEntity.switchToBlockState(context.getLevel(), context.getClickedPos(), state.setValue(CORNER, state.getValue(CORNER).clockwise()));
        }
        return InteractionResult.SUCCESS;
    }

    @Override public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context){
        // The bare belt is two thin slabs, from 2 to 5 and from 11 to 13 pixels high; a casing
        // fills it solid up to 13.
        return state.getValue(CASING) == CornerBeltCasing.NONE ? SHAPE : CASED_SHAPE;
    }
    @Override public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved){
        // Drops contents only when the block becomes a different block, so casing and corner
        // changes keep them; this is why onWrenched drops them itself before rotating.
        if(!state.is(newState.getBlock())&&level.getBlockEntity(pos) instanceof CornerBeltBlockEntity be)be.dropContents();
        super.onRemove(state,level,pos,newState,moved);
    }
    @Override public Class<CornerBeltBlockEntity> getBlockEntityClass(){return CornerBeltBlockEntity.class;}
    @Override public BlockEntityType<? extends CornerBeltBlockEntity> getBlockEntityType(){return Brisario.CORNER_BELT_ENTITY.get();}
}
