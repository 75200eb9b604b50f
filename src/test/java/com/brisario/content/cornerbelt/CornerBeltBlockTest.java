/*
 * Tests the corner belt block on its own: which corner it takes when placed, how rotating and
 * mirroring carry its input and output sides, how casings are fitted by item and removed by
 * wrench, and what wrenching or breaking does with carried items. Each test gets its own
 * server-side level, and the mod is loaded once beforehand. The helpers aim every hit at ORIGIN's
 * top face, or at the top of the block below when placing, so only the player's yaw and the
 * neighbours decide the placed corner.
 */
package com.brisario.content.cornerbelt;

import static com.brisario.TestHost.ORIGIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brisario.Brisario;
import com.brisario.TestHost;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltPart;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CornerBeltBlockTest {
    @BeforeAll static void loadMod() { TestHost.load(); }

    private final Level level = new Level(false);
    private final CornerBeltBlock block = Brisario.CORNER_BELT.get();

    private BlockHitResult hit(BlockPos pos, Direction face) { return new BlockHitResult(Vec3.atLowerCornerOf(pos), face, pos, false); }

    /**
     * The player is built on the same level, so placement sees whatever belts and corners the test
     * has already put around ORIGIN.
     */
    private Corner placedCorner(float playerYaw) {
        Player player = new Player(level);
        player.setYRot(playerYaw);
        // An empty stack is enough, since only the state that getStateForPlacement returns is
        // read.
        return block.getStateForPlacement(new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND,
                ItemStack.EMPTY, hit(ORIGIN.relative(Direction.DOWN), Direction.UP))).getValue(CornerBeltBlock.CORNER);
    }

    private ItemInteractionResult use(BlockState state, Level in, ItemStack stack, Player player) {
        // Going through BlockState.useItemOn runs the block's item-use handling by the same entry
        // point the game uses.
        return state.useItemOn(stack, in, player, InteractionHand.MAIN_HAND, hit(ORIGIN, Direction.UP));
    }

    private void wrench() {
        // It wrenches whatever state is at ORIGIN now, so repeated calls build on earlier changes.
        block.onWrenched(level.getBlockState(ORIGIN), new UseOnContext(level, new Player(level), InteractionHand.MAIN_HAND,
                ItemStack.EMPTY, hit(ORIGIN, Direction.UP)));
    }

    @Test
    void placementFacesNeighbouringBeltsAndCorners() {
        // With no neighbours, yaw 270 gives SOUTH_EAST.
        assertEquals(Corner.SOUTH_EAST, placedCorner(270), "with no neighbours the player's facing picks the second side");
        TestHost.belt(level, ORIGIN.west(), Direction.EAST, BeltPart.END, 0);
        // An east-facing END to the west pulls the corner onto its west side, and yaw 90 does not
        // change that.
        assertEquals(Corner.NORTH_WEST, placedCorner(90), "a belt's open end beside the corner");
        TestHost.corner(level, ORIGIN.relative(Direction.NORTH), Corner.SOUTH_EAST, false, 0);
        // The SOUTH_EAST corner to the north has its south side toward ORIGIN, so both neighbours
        // point to NORTH_WEST whatever the yaw.
        assertEquals(Corner.NORTH_WEST, placedCorner(0), "a belt and a corner belt outweigh the player's facing");
    }

    @Test
    void rotateAndMirrorTurnTheFlowWithTheBlock() {
        // Every corner is checked in both flow directions, because REVERSED changes which of the
        // two sides is the input. The input and output sides must therefore follow the turn, not
        // just the CORNER value.
        for (Corner corner : Corner.values())
            for (boolean reversed : new boolean[]{false, true}) {
                BlockState state = block.defaultBlockState().setValue(CornerBeltBlock.CORNER, corner).setValue(CornerBeltBlock.REVERSED, reversed);
                for (Rotation rotation : Rotation.values()) {
                    BlockState turned = block.rotate(state, rotation);
                    // Rotating the state must give the same input side as applying the same
                    // Rotation to the old input side.
                    assertEquals(rotation.rotate(CornerBeltBlock.inputSide(state)), CornerBeltBlock.inputSide(turned));
                    assertEquals(rotation.rotate(CornerBeltBlock.outputSide(state)), CornerBeltBlock.outputSide(turned));
                }
                for (Mirror mirror : Mirror.values()) {
                    BlockState mirrored = block.mirror(state, mirror);
                    assertEquals(mirror.mirror(CornerBeltBlock.inputSide(state)), CornerBeltBlock.inputSide(mirrored));
                    assertEquals(mirror.mirror(CornerBeltBlock.outputSide(state)), CornerBeltBlock.outputSide(mirrored));
                }
            }
    }

    @Test
    void casingIsAppliedByItsItemAndRemovedByTheWrench() {
        // The speed is set to 32 before any casing, so it can later be shown to survive.
        CornerBeltBlockEntity be = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 32);
        ItemStack andesite = new ItemStack(AllBlocks.ANDESITE_CASING.get());
        Player sneaking = new Player(level);
        sneaking.setShiftKeyDown(true);
        // This player reports that it may not build, and must not be able to fit a casing.
        Player mayNotBuild = new Player(level) {
            @Override public boolean mayBuild() { return false; }
        };
        // Sneaking, lacking build rights and holding a non-casing item each pass to the default
        // interaction and leave the casing at NONE.
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, use(level.getBlockState(ORIGIN), level, andesite, sneaking));
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION, use(level.getBlockState(ORIGIN), level, andesite, mayNotBuild));
        assertEquals(ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION,
                use(level.getBlockState(ORIGIN), level, new ItemStack(Items.IRON_INGOT), new Player(level)));
        // On a client-side level the use still reports SUCCESS, but neither level's state changes.
        Level client = new Level(true);
        client.setBlock(ORIGIN, level.getBlockState(ORIGIN), 3);
        assertEquals(ItemInteractionResult.SUCCESS, use(client.getBlockState(ORIGIN), client, andesite, new Player(client)));
        assertEquals(CornerBeltCasing.NONE, client.getBlockState(ORIGIN).getValue(CornerBeltBlock.CASING), "only the server changes it");
        assertEquals(CornerBeltCasing.NONE, level.getBlockState(ORIGIN).getValue(CornerBeltBlock.CASING));
        // Without a casing, the bottom of the shape sits 2/16 above the block floor.
        assertEquals(2 / 16.0, level.getBlockState(ORIGIN).getShape(level, ORIGIN).bounds().minY);

        assertEquals(ItemInteractionResult.SUCCESS, use(level.getBlockState(ORIGIN), level, andesite, new Player(level)));
        assertEquals(CornerBeltCasing.ANDESITE, level.getBlockState(ORIGIN).getValue(CornerBeltBlock.CASING));
        // Brass replaces andesite directly, with no removal step in between.
        use(level.getBlockState(ORIGIN), level, new ItemStack(AllBlocks.BRASS_CASING.get()), new Player(level));
        assertEquals(CornerBeltCasing.BRASS, level.getBlockState(ORIGIN).getValue(CornerBeltBlock.CASING));
        // The casing changes only the block state; the same block entity stays, so speed and
        // contents survive.
        assertSame(be, level.getBlockEntity(ORIGIN));
        assertEquals(32, be.getSpeed(), "a casing keeps the kinetics");
        // With a casing, the shape reaches down to the block floor.
        assertEquals(0, level.getBlockState(ORIGIN).getShape(level, ORIGIN).bounds().minY);

        // With a casing fitted, the wrench only takes the casing off: CORNER stays SOUTH_WEST and
        // the block entity is kept.
        wrench();
        assertEquals(CornerBeltCasing.NONE, level.getBlockState(ORIGIN).getValue(CornerBeltBlock.CASING));
        assertEquals(Corner.SOUTH_WEST, level.getBlockState(ORIGIN).getValue(CornerBeltBlock.CORNER));
        assertSame(be, level.getBlockEntity(ORIGIN));
    }

    @Test
    void wrenchDropsContentsAndTurnsClockwiseAndBreakingDropsEachItemOnce() {
        CornerBeltBlockEntity be = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 64);
        TestHost.handIn(be, Items.IRON_INGOT, 5, Direction.EAST);
        // Without a casing, the wrench drops all five carried ingots and turns the corner one step
        // clockwise, from SOUTH_WEST to NORTH_WEST, keeping the block entity.
        wrench();
        assertEquals(5, TestHost.onGround(level, Items.IRON_INGOT));
        assertEquals(Corner.NORTH_WEST, level.getBlockState(ORIGIN).getValue(CornerBeltBlock.CORNER));
        assertSame(be, level.getBlockEntity(ORIGIN));
        assertEquals(0, be.getTransportedItems().size());

        // Turned, the corner carries again; breaking it then drops what it carries, once, and its own item.
        be.setSpeed(64);
        // After the turn, the input is the north side, so a stack moving south is taken in full.
        assertEquals(0, TestHost.handIn(be, Items.GOLD_INGOT, 3, Direction.SOUTH).getCount());
        TestHost.tick(level, 2);
        // With drops enabled, the three gold ingots must reach the ground once each, the five iron
        // ingots already there stay at five, and one corner belt item drops.
        level.destroyBlock(ORIGIN, true);
        assertEquals(3, TestHost.onGround(level, Items.GOLD_INGOT));
        assertEquals(5, TestHost.onGround(level, Items.IRON_INGOT));
        assertEquals(1, TestHost.onGround(level, Brisario.CORNER_BELT_ITEM.get()));
        assertEquals(null, level.getBlockEntity(ORIGIN));
    }
}
