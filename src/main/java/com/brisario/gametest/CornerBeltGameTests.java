/*
 * Game tests that build Create belts, creative motors, depots, a press and funnels around one or
 * two corner belts in an empty template, then poll with step sequences until kinetic, transport or
 * inventory conditions hold. Each test first calls a fixture builder. The builder lays a stone
 * floor, places blocks at the shared relative positions below, links each straight belt with
 * initBelt and powers the input belt with a creative motor. Shared assertion helpers read block
 * entities back through the helper's relative coordinates. They count items across the belt
 * inventories and the corner's own transported list. Tests are registered under the brisario
 * namespace, and with the template prefix disabled every test uses the plain empty template.
 */
package com.brisario.gametest;

import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;
import com.simibubi.create.content.kinetics.belt.behaviour.DirectBeltInputBehaviour;
import com.simibubi.create.content.kinetics.belt.transport.BeltInventory;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;
import com.simibubi.create.content.kinetics.press.MechanicalPressBlockEntity;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.logistics.funnel.BeltFunnelBlock;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;
import com.simibubi.create.foundation.blockEntity.behaviour.inventory.InvManipulationBehaviour;
import com.brisario.Brisario;
import com.brisario.content.cornerbelt.Corner;
import com.brisario.content.cornerbelt.CornerBeltArmInteractionPoints;
import com.brisario.content.cornerbelt.CornerBeltBlock;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;
import com.brisario.content.cornerbelt.CornerBeltTransportedItem;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.gametest.GameTestHolder;
import net.neoforged.neoforge.gametest.PrefixGameTestTemplate;
import net.neoforged.neoforge.items.IItemHandler;

/**
 * Builds real Create contraptions around the corner belt and checks belt
 * startup, networking, and inventory behavior.
 */
@GameTestHolder("brisario")
@PrefixGameTestTemplate(false)
public final class CornerBeltGameTests {
    /**
     * Positions are relative to the test structure, and helpers convert them with absolutePos
     * wherever a level call needs world coordinates. The corner sits where the west input line
     * meets the south output line.
     */
    private static final BlockPos CORNER = new BlockPos(4, 1, 3);
    /**
     * WEST_FAR and WEST_NEAR form a two-block belt facing east that ends against the corner's west
     * side.
     */
    private static final BlockPos WEST_FAR = new BlockPos(2, 1, 3);
    private static final BlockPos WEST_NEAR = new BlockPos(3, 1, 3);
    /**
     * SOUTH_NEAR and SOUTH_FAR form a two-block belt facing south that starts against the corner's
     * south side.
     */
    private static final BlockPos SOUTH_NEAR = new BlockPos(4, 1, 4);
    private static final BlockPos SOUTH_FAR = new BlockPos(4, 1, 5);
    /**
     * The motor faces north toward WEST_FAR at (2,1,3). That is why the breaking test expects the
     * input belt to keep turning once the corner is gone.
     */
    private static final BlockPos MOTOR = new BlockPos(2, 1, 4);
    /**
     * OUTLET is one block past SOUTH_FAR, and fixtures put either a depot or, for blocked tests,
     * stone there.
     */
    private static final BlockPos OUTLET = new BlockPos(4, 1, 6);
    /**
     * Same position as SOUTH_NEAR. Only cornerChainFixture uses it, and that fixture never places
     * SOUTH_NEAR, so the second corner takes the spot.
     */
    private static final BlockPos SECOND_CORNER = new BlockPos(4, 1, 4);
    /**
     * The east line starts beside the second corner and runs east to a depot at EAST_OUTLET, which
     * gives the corner chain its exit.
     */
    private static final BlockPos EAST_NEAR = new BlockPos(5, 1, 4);
    private static final BlockPos EAST_FAR = new BlockPos(6, 1, 4);
    private static final BlockPos EAST_OUTLET = new BlockPos(7, 1, 4);
    /**
     * Two blocks above the corner, at (4,3,3). Its own motor sits one block south at (4,3,4) and
     * faces north into it.
     */
    private static final BlockPos PRESS = CORNER.above(2);
    private static final BlockPos PRESS_MOTOR = PRESS.relative(Direction.SOUTH);
    /**
     * The funnel sits directly on top of the corner at (4,2,3), with its depot one block west at
     * (3,2,3).
     */
    private static final BlockPos FUNNEL = CORNER.above();
    private static final BlockPos FUNNEL_DEPOT = FUNNEL.west();

    /**
     * Waits for the motor's 64 RPM to reach both belts and the corner, then sets the motor to -64.
     * It then waits for every signed speed and belt movement direction to reverse, with the
     * corner's zero stress impact checked in both states.
     */
    @GameTest(template = "empty", timeoutTicks = 160)
    public static void sharesNetworkAndReversesAtZeroStress(GameTestHelper helper) {
        fixture(helper, false);
        // thenWaitUntil retries its lambda every tick until no assertion throws or the timeout
        // expires, so each later step only runs once the checked state has settled.
        helper.startSequence()
                .thenWaitUntil(() -> assertNetwork(helper, 64))
                .thenExecute(() -> motor(helper).generatedSpeed.setValue(-64))
                .thenWaitUntil(() -> assertNetwork(helper, -64))
                .thenSucceed();
    }

    /**
     * Seven iron ingots enter on the far west segment and must end up as one stack of seven on the
     * outlet depot. None may still be counted on either belt or the corner, and no item entity may
     * be dropped.
     */
    @GameTest(template = "empty", timeoutTicks = 240)
    public static void transportsBetweenRealCreateBelts(GameTestHelper helper) {
        fixture(helper, false);
        helper.startSequence()
                .thenWaitUntil(() -> assertNetwork(helper, 64))
                .thenExecute(() -> insert(helper, WEST_FAR, Items.IRON_INGOT, 7))
                .thenWaitUntil(() -> {
                    DepotBlockEntity depot = helper.getBlockEntity(OUTLET);
                    ItemStack held = depot.getHeldItem();
                    helper.assertTrue(held.is(Items.IRON_INGOT) && held.getCount() == 7, "Seven ingots have not reached the output depot");
                    // Checking the belts and corner as well as the depot catches a stack that was
                    // delivered but also left behind in transit.
                    helper.assertTrue(inTransit(helper, Items.IRON_INGOT) == 0, "Delivered stack was duplicated in a belt inventory");
                    helper.assertEntityNotPresent(EntityType.ITEM);
                })
                .thenSucceed();
    }

    /**
     * Stone at the outlet stops the output belt, and two copper ingots are fed onto it before
     * seven iron arrive. All seven iron must then wait inside the corner, survive a save-and-load
     * comparison and stay put for 50 more ticks.
     */
    @GameTest(template = "empty", timeoutTicks = 300)
    public static void blockedOutputRetainsEveryItem(GameTestHelper helper) {
        fixture(helper, true);
        helper.startSequence()
                .thenWaitUntil(() -> assertNetwork(helper, 64))
                .thenExecute(() -> insert(helper, SOUTH_FAR, Items.COPPER_INGOT, 1))
                .thenIdle(12)
                .thenExecute(() -> insert(helper, SOUTH_NEAR, Items.COPPER_INGOT, 1, Direction.SOUTH))
                .thenIdle(12)
                .thenExecute(() -> insert(helper, WEST_FAR, Items.IRON_INGOT, 7))
                .thenWaitUntil(() -> assertBackedUp(helper))
                .thenExecute(() -> assertSaveRoundTrip(helper))
                .thenExecuteFor(50, () -> assertBackedUp(helper))
                .thenSucceed();
    }

    /**
     * Reaches the same backed-up state, then destroys the corner with drops enabled and waits 20
     * ticks. The motor-driven input belt must still turn and the output belt must stop. The seven
     * held ingots and one corner-belt item must lie within 6 blocks of the corner, and both copper
     * ingots must remain on the output belt.
     */
    @GameTest(template = "empty", timeoutTicks = 300)
    public static void breakingCornerDropsContentsAndStopsOutput(GameTestHelper helper) {
        fixture(helper, true);
        helper.startSequence()
                .thenWaitUntil(() -> assertNetwork(helper, 64))
                .thenExecute(() -> insert(helper, SOUTH_FAR, Items.COPPER_INGOT, 1))
                .thenIdle(12)
                .thenExecute(() -> insert(helper, SOUTH_NEAR, Items.COPPER_INGOT, 1, Direction.SOUTH))
                .thenIdle(12)
                .thenExecute(() -> insert(helper, WEST_FAR, Items.IRON_INGOT, 7))
                .thenWaitUntil(() -> assertBackedUp(helper))
                .thenExecute(() -> helper.getLevel().destroyBlock(helper.absolutePos(CORNER), true))
                .thenIdle(20)
                .thenExecute(() -> {
                    helper.assertBlockNotPresent(Brisario.CORNER_BELT.get(), CORNER);
                    // Only the magnitude is checked here, because assertNetwork already fixed the
                    // input belt's sign before the break.
                    helper.assertTrue(Math.abs(belt(helper, WEST_FAR).getSpeed()) == 64, "Removing the corner stopped the independently driven input belt");
                    helper.assertTrue(belt(helper, SOUTH_NEAR).getSpeed() == 0 && belt(helper, SOUTH_FAR).getSpeed() == 0, "Output belt kept spinning after its only kinetic connection was removed");
                    helper.assertItemEntityCountIs(Items.IRON_INGOT, CORNER, 6, 7);
                    helper.assertItemEntityCountIs(Brisario.CORNER_BELT.get().asItem(), CORNER, 6, 1);
                    helper.assertTrue(beltCount(helper, SOUTH_NEAR, Items.COPPER_INGOT) == 2, "Disconnecting power lost the output belt's existing items");
                })
                .thenSucceed();
    }

    /**
     * Only the west belt is built, so the corner's south side is left empty. The corner must still
     * run, report a belt on the west side and none on the south side, and throw all seven ingots
     * out as item entities within 3 blocks instead of holding them.
     */
    @GameTest(template = "empty", timeoutTicks = 220)
    public static void oneConnectedBeltRunsAndEjectsFromTheOpenExit(GameTestHelper helper) {
        inputOnlyFixture(helper);
        helper.startSequence()
                .thenWaitUntil(() -> {
                    helper.assertTrue(corner(helper).canTransport(), "A powered corner with one belt did not run");
                    helper.assertTrue(corner(helper).hasBeltConnection(Direction.WEST), "Input belt is not connected");
                    helper.assertTrue(!corner(helper).hasBeltConnection(Direction.SOUTH), "Open output was treated as a belt");
                })
                .thenExecute(() -> insert(helper, WEST_FAR, Items.IRON_INGOT, 7))
                .thenWaitUntil(() -> {
                    helper.assertItemEntityCountIs(Items.IRON_INGOT, CORNER, 3, 7);
                    helper.assertTrue(corner(helper).getTransportedItems().isEmpty(), "An open exit held the item instead of ejecting it");
                })
                .thenSucceed();
    }

    /**
     * Two corners turn the input line east: the first corner's south port meets the second
     * corner's north port at (4,1,4), and the second corner feeds the east belt. The east belt has
     * no motor of its own, so its shared network and the five ingots reaching EAST_OUTLET both
     * depend on the corner chain.
     */
    @GameTest(template = "empty", timeoutTicks = 260)
    public static void adjacentCornersShareRotationAndTransferItems(GameTestHelper helper) {
        cornerChainFixture(helper);
        helper.startSequence()
                .thenWaitUntil(() -> {
                    CornerBeltBlockEntity first = corner(helper);
                    CornerBeltBlockEntity second = helper.getBlockEntity(SECOND_CORNER);
                    helper.assertTrue(first.hasTransportConnection(Direction.SOUTH) && second.hasTransportConnection(Direction.NORTH), "Adjacent corners did not recognize their joined ports");
                    helper.assertTrue(first.getSpeed() == second.getSpeed(), "Joined corners did not share their kinetic RPM");
                    helper.assertTrue(second.network != null && Objects.equals(second.network, first.network) && Objects.equals(second.network, belt(helper, EAST_NEAR).network), "Corner chain did not join one Create kinetic network");
                })
                .thenExecute(() -> insert(helper, WEST_FAR, Items.COPPER_INGOT, 5))
                .thenWaitUntil(() -> {
                    DepotBlockEntity depot = helper.getBlockEntity(EAST_OUTLET);
                    ItemStack held = depot.getHeldItem();
                    helper.assertTrue(held.is(Items.COPPER_INGOT) && held.getCount() == 5, "Items did not travel across the joined corner chain");
                    // The explicit type argument lets getBlockEntity return a
                    // CornerBeltBlockEntity inline, without a local variable.
                    helper.assertTrue(corner(helper).getTransportedItems().isEmpty() && helper.<CornerBeltBlockEntity>getBlockEntity(SECOND_CORNER).getTransportedItems().isEmpty(), "Corner chain duplicated or retained a delivered stack");
                })
                .thenSucceed();
    }

    /**
     * A separately powered press hangs two blocks over the corner, and one iron ingot crossing the
     * corner must reach the outlet depot as one iron sheet. The first wait holds insertion back
     * until the press actually turns.
     */
    @GameTest(template = "empty", timeoutTicks = 400)
    public static void mechanicalPressProcessesItemsOnTheCorner(GameTestHelper helper) {
        pressingFixture(helper);
        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(press(helper).getSpeed() != 0, "Mechanical press above the corner did not receive rotation"))
                .thenExecute(() -> insert(helper, WEST_FAR, Items.IRON_INGOT, 1))
                .thenWaitUntil(() -> {
                    ItemStack held = helper.<DepotBlockEntity>getBlockEntity(OUTLET).getHeldItem();
                    helper.assertTrue(held.is(AllItems.IRON_SHEET.get()) && held.getCount() == 1, "Mechanical press did not process the item while it crossed the corner");
                })
                .thenSucceed();
    }

    /**
     * Places a single unpowered corner and checks two lookups. Create's ArmInteractionPoint.create
     * must return the corner's own point type. The item-handler capability queried from above must
     * exist and have exactly one slot.
     */
    @GameTest(template = "empty", timeoutTicks = 40)
    public static void mechanicalArmRecognizesCornerAndItsItemHandler(GameTestHelper helper) {
        helper.setBlock(CORNER, Brisario.CORNER_BELT.get().defaultBlockState().setValue(CornerBeltBlock.CORNER, Corner.SOUTH_WEST).setValue(CornerBeltBlock.REVERSED, false));
        helper.startSequence()
                .thenWaitUntil(() -> {
                    BlockPos pos = helper.absolutePos(CORNER);
                    ArmInteractionPoint point = ArmInteractionPoint.create(helper.getLevel(), pos, helper.getLevel().getBlockState(pos));
                    helper.assertTrue(point instanceof CornerBeltArmInteractionPoints.CornerBeltPoint, "Create mechanical-arm registry did not select the corner belt point");
                    IItemHandler handler = helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.UP);
                    helper.assertTrue(handler != null && handler.getSlots() == 1, "Mechanical-arm Direction.UP lookup cannot see the corner belt item handler");
                })
                .thenSucceed();
    }

    /**
     * A pushing andesite belt funnel on top of the corner must move three gold ingots from the
     * depot to its west onto the corner's transport surface, leaving that depot empty.
     */
    @GameTest(template = "empty", timeoutTicks = 300)
    public static void andesiteBeltFunnelPushesFromDepotIntoCorner(GameTestHelper helper) {
        inputOnlyFixture(helper);
        // Stone fills the corner's south side, which in the one-belt test is an open exit that
        // ejects items. The final check counts gold that is still held on the corner.
        helper.setBlock(SOUTH_NEAR, Blocks.STONE.defaultBlockState());
        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(corner(helper).canTransport(), "A powered corner did not accept belt-funnel input"))
                .thenExecute(() -> installFunnelAndDepot(helper, AllBlocks.ANDESITE_BELT_FUNNEL.getDefaultState(), BeltFunnelBlock.Shape.PUSHING))
                .thenIdle(2)
                .thenExecute(() -> {
                    assertValidBeltFunnel(helper, AllBlocks.ANDESITE_BELT_FUNNEL.get(), BeltFunnelBlock.Shape.PUSHING);
                    // The funnel's InvManipulationBehaviour must already see the depot as an
                    // inventory before the stack is supplied.
                    InvManipulationBehaviour inventory = BlockEntityBehaviour.get(helper.getLevel(), helper.absolutePos(FUNNEL),
                            InvManipulationBehaviour.TYPE);
                    helper.assertTrue(inventory != null && inventory.hasInventory(), "Andesite belt funnel did not find the source depot inventory");
                    IItemHandler source = helper.getLevel().getCapability(Capabilities.ItemHandler.BLOCK,
                            helper.absolutePos(FUNNEL_DEPOT), Direction.UP);
                    // insertItem with simulate false returns the remainder, so an empty result
                    // means the depot took all three ingots.
                    helper.assertTrue(source != null && source.insertItem(0, new ItemStack(Items.GOLD_INGOT, 3), false).isEmpty(),
                            "The funnel source depot rejected the test stack");
                })
                .thenWaitUntil(() -> {
                    helper.assertTrue(funnelDepot(helper).getHeldItem().isEmpty(), "Andesite belt funnel never extracted the source depot stack");
                    // Sums gold across all of the corner's entries, so three single ingots and one
                    // stack of three both pass.
                    int stored = corner(helper).getTransportedItems().stream()
                            .filter(item -> item.stack().is(Items.GOLD_INGOT))
                            .mapToInt(item -> item.stack().getCount()).sum();
                    helper.assertTrue(stored == 3, "Andesite belt funnel did not place the extracted stack on the corner transport surface");
                })
                .thenSucceed();
    }

    /**
     * With the full two-belt layout running, a pulling brass funnel above the corner must catch
     * all five copper ingots into its west-side depot. The outlet depot must stay empty, nothing
     * may remain on the corner, and nothing may drop.
     */
    @GameTest(template = "empty", timeoutTicks = 300)
    public static void brassBeltFunnelPullsFromCornerIntoDepot(GameTestHelper helper) {
        fixture(helper, false);
        helper.startSequence()
                .thenWaitUntil(() -> assertNetwork(helper, 64))
                .thenExecute(() -> installFunnelAndDepot(helper, AllBlocks.BRASS_BELT_FUNNEL.getDefaultState(), BeltFunnelBlock.Shape.PULLING))
                .thenIdle(2)
                .thenExecute(() -> {
                    assertValidBeltFunnel(helper, AllBlocks.BRASS_BELT_FUNNEL.get(), BeltFunnelBlock.Shape.PULLING);
                    insert(helper, WEST_FAR, Items.COPPER_INGOT, 5);
                })
                .thenWaitUntil(() -> {
                    ItemStack taken = funnelDepot(helper).getHeldItem();
                    helper.assertTrue(taken.is(Items.COPPER_INGOT) && taken.getCount() == 5, "Brass belt funnel did not pull the stack from the corner");
                    helper.assertTrue(helper.<DepotBlockEntity>getBlockEntity(OUTLET).getHeldItem().isEmpty(),
                            "The brass-funnel stack continued to the ordinary corner output");
                    helper.assertTrue(corner(helper).getTransportedItems().isEmpty(), "The corner retained a stack pulled by the brass funnel");
                    helper.assertEntityNotPresent(EntityType.ITEM);
                })
                .thenSucceed();
    }

    /**
     * Builds the standard layout: input belt, corner, output belt, and an outlet that is a depot,
     * or stone when blocked is true. Both segments of each belt are placed before initBelt runs on
     * its start segment. The motor is installed last, after the belt it faces exists.
     */
    private static void fixture(GameTestHelper helper, boolean blocked) {
        prepareFloor(helper);
        helper.setBlock(WEST_FAR, beltState(Direction.EAST, BeltPart.START));
        helper.setBlock(WEST_NEAR, beltState(Direction.EAST, BeltPart.END));
        helper.setBlock(SOUTH_NEAR, beltState(Direction.SOUTH, BeltPart.START));
        helper.setBlock(SOUTH_FAR, beltState(Direction.SOUTH, BeltPart.END));
        // SOUTH_WEST with REVERSED false is the orientation used for the first corner in every
        // fixture, joining the west input to the south output.
        helper.setBlock(CORNER, Brisario.CORNER_BELT.get().defaultBlockState()
                .setValue(CornerBeltBlock.CORNER, Corner.SOUTH_WEST).setValue(CornerBeltBlock.REVERSED, false));
        helper.setBlock(OUTLET, blocked ? Blocks.STONE.defaultBlockState() : AllBlocks.DEPOT.getDefaultState());
        BeltBlock.initBelt(helper.getLevel(), helper.absolutePos(WEST_FAR));
        BeltBlock.initBelt(helper.getLevel(), helper.absolutePos(SOUTH_NEAR));
        installMotor(helper);
    }

    /**
     * Same as fixture, but with no output belt and no outlet, which leaves the corner's south side
     * empty.
     */
    private static void inputOnlyFixture(GameTestHelper helper) {
        prepareFloor(helper);
        helper.setBlock(WEST_FAR, beltState(Direction.EAST, BeltPart.START));
        helper.setBlock(WEST_NEAR, beltState(Direction.EAST, BeltPart.END));
        helper.setBlock(CORNER, Brisario.CORNER_BELT.get().defaultBlockState()
                .setValue(CornerBeltBlock.CORNER, Corner.SOUTH_WEST).setValue(CornerBeltBlock.REVERSED, false));
        BeltBlock.initBelt(helper.getLevel(), helper.absolutePos(WEST_FAR));
        installMotor(helper);
    }

    /**
     * Replaces the output belt with a second corner at SECOND_CORNER and an east belt that ends at
     * a depot. Only the west belt faces the motor, so rotation reaches the east belt through both
     * corners.
     */
    private static void cornerChainFixture(GameTestHelper helper) {
        prepareFloor(helper);
        helper.setBlock(WEST_FAR, beltState(Direction.EAST, BeltPart.START));
        helper.setBlock(WEST_NEAR, beltState(Direction.EAST, BeltPart.END));
        helper.setBlock(CORNER, Brisario.CORNER_BELT.get().defaultBlockState()
                .setValue(CornerBeltBlock.CORNER, Corner.SOUTH_WEST).setValue(CornerBeltBlock.REVERSED, false));
        helper.setBlock(SECOND_CORNER, Brisario.CORNER_BELT.get().defaultBlockState()
                .setValue(CornerBeltBlock.CORNER, Corner.NORTH_EAST).setValue(CornerBeltBlock.REVERSED, true));
        helper.setBlock(EAST_NEAR, beltState(Direction.EAST, BeltPart.START));
        helper.setBlock(EAST_FAR, beltState(Direction.EAST, BeltPart.END));
        helper.setBlock(EAST_OUTLET, AllBlocks.DEPOT.getDefaultState());
        BeltBlock.initBelt(helper.getLevel(), helper.absolutePos(WEST_FAR));
        BeltBlock.initBelt(helper.getLevel(), helper.absolutePos(EAST_NEAR));
        installMotor(helper);
    }

    /**
     * Adds a press above the unblocked fixture with a second creative motor set to 64 RPM, so the
     * press turns independently of the belt network.
     */
    private static void pressingFixture(GameTestHelper helper) {
        fixture(helper, false);
        helper.setBlock(PRESS, AllBlocks.MECHANICAL_PRESS.getDefaultState());
        helper.setBlock(PRESS_MOTOR, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(CreativeMotorBlock.FACING, Direction.NORTH));
        helper.<CreativeMotorBlockEntity>getBlockEntity(PRESS_MOTOR).generatedSpeed.setValue(64);
    }

    /**
     * The depot is placed before the funnel. The funnel faces east, away from the depot on its
     * west side, and the shape argument selects pushing or pulling.
     */
    private static void installFunnelAndDepot(GameTestHelper helper, BlockState funnelState, BeltFunnelBlock.Shape shape) {
        helper.setBlock(FUNNEL_DEPOT, AllBlocks.DEPOT.getDefaultState());
        helper.setBlock(FUNNEL, funnelState
                .setValue(BeltFunnelBlock.HORIZONTAL_FACING, Direction.EAST)
                .setValue(BeltFunnelBlock.SHAPE, shape));
    }

    /**
     * After placement, checks that Create kept the exact funnel block and shape, and that
     * isOnValidBelt accepts the corner below as a belt.
     */
    private static void assertValidBeltFunnel(GameTestHelper helper, Block expected, BeltFunnelBlock.Shape expectedShape) {
        BlockState state = helper.getBlockState(FUNNEL);
        helper.assertTrue(state.is(expected), "The Create funnel was not retained as a belt-funnel block");
        helper.assertTrue(state.getValue(BeltFunnelBlock.SHAPE) == expectedShape,
                "The funnel changed away from its requested belt interaction mode");
        helper.assertTrue(BeltFunnelBlock.isOnValidBelt(state, helper.getLevel(), helper.absolutePos(FUNNEL)),
                "Create did not recognize the corner as a valid belt for this funnel");
    }

    /**
     * Stone covers x and z from 0 to 8 at y 0. Every fixture position lies inside that area, since
     * their x runs from 2 to 7 and their z from 3 to 6.
     */
    private static void prepareFloor(GameTestHelper helper) {
        for (int x = 0; x < 9; x++) {
            for (int z = 0; z < 9; z++) {
                helper.setBlock(x, 0, z, Blocks.STONE);
            }
        }
    }

    /**
     * generatedSpeed lives on the block entity that setBlock creates, so it can only be set after
     * placement. Tests change the same value later to reverse the network.
     */
    private static void installMotor(GameTestHelper helper) {
        helper.setBlock(MOTOR, AllBlocks.CREATIVE_MOTOR.getDefaultState().setValue(CreativeMotorBlock.FACING, Direction.NORTH));
        motor(helper).generatedSpeed.setValue(64);
    }

    /**
     * Flat belt segment state: the slope is always horizontal, and only the facing and the part
     * vary.
     */
    private static BlockState beltState(Direction facing, BeltPart part) {
        return AllBlocks.BELT.getDefaultState()
                .setValue(BeltBlock.HORIZONTAL_FACING, facing)
                .setValue(BeltBlock.SLOPE, BeltSlope.HORIZONTAL)
                .setValue(BeltBlock.PART, part);
    }

    /**
     * Asserts the standard network for a signed motor speed. With +64, the west belt must report
     * -64 while moving east and the south belt +64 while moving south; with -64, both signs and
     * directions flip. The corner is checked only by its magnitude, 64. Because it reads
     * SOUTH_NEAR as a belt, it suits only layouts built by fixture.
     */
    private static void assertNetwork(GameTestHelper helper, int signedSpeed) {
        BeltBlockEntity west = belt(helper, WEST_NEAR);
        BeltBlockEntity south = belt(helper, SOUTH_NEAR);
        CornerBeltBlockEntity corner = corner(helper);
        helper.assertTrue(west.getSpeed() == -signedSpeed, "West belt has incorrect signed shaft speed");
        helper.assertTrue(south.getSpeed() == signedSpeed, "South belt has incorrect signed shaft speed");
        helper.assertTrue(Math.abs(corner.getSpeed()) == 64, "Corner did not receive the source's 64 RPM");
        // The null check matters because Objects.equals treats two null networks as equal, which
        // would pass for blocks that joined no network at all.
        helper.assertTrue(corner.network != null && Objects.equals(corner.network, west.network)
                && Objects.equals(corner.network, south.network)
                && Objects.equals(corner.network, motor(helper).network), "Belts and corner are not on one kinetic network");
        helper.assertTrue(corner.calculateStressApplied() == 0, "Corner adds stress impact");
        helper.assertTrue(corner.hasBeltConnection(Direction.WEST) && corner.hasBeltConnection(Direction.SOUTH), "Correct horizontal belt terminals were not recognized");
        helper.assertTrue(west.getMovementFacing() == (signedSpeed > 0 ? Direction.EAST : Direction.WEST), "Input belt moves in the wrong direction");
        helper.assertTrue(south.getMovementFacing() == (signedSpeed > 0 ? Direction.SOUTH : Direction.NORTH), "Output belt moves in the wrong direction");
    }

    /**
     * The four-argument form inserts from the top, using Direction.UP.
     */
    private static void insert(GameTestHelper helper, BlockPos position, Item item, int count) {
        insert(helper, position, item, count, Direction.UP);
    }

    /**
     * Inserts through Create's DirectBeltInputBehaviour at the given position rather than by
     * spawning an item. handleInsertion with simulate false returns what it refused, so the test
     * fails unless the whole stack is accepted.
     */
    private static void insert(GameTestHelper helper, BlockPos position, Item item, int count, Direction direction) {
        DirectBeltInputBehaviour input = BlockEntityBehaviour.get(helper.getLevel(), helper.absolutePos(position),
                DirectBeltInputBehaviour.TYPE);
        helper.assertTrue(input != null, "Missing Create DirectBeltInputBehaviour at " + position);
        helper.assertTrue(input.handleInsertion(new ItemStack(item, count), direction, false).isEmpty(), "Test fixture could not insert at " + position);
    }

    /**
     * The backed-up state: seven iron in the corner, seven iron in total across both belts and the
     * corner, two copper still on the belts, and no dropped items. Both iron counts are needed.
     * For example, seven in the corner plus one stray copy on a belt gives a total of 8 and fails
     * the second check.
     */
    private static void assertBackedUp(GameTestHelper helper) {
        int stored = corner(helper).getTransportedItems().stream().filter(i -> i.stack().is(Items.IRON_INGOT))
                .mapToInt(i -> i.stack().getCount()).sum();
        helper.assertTrue(stored == 7, "Blocked output did not retain the incoming stack inside the corner");
        helper.assertTrue(inTransit(helper, Items.IRON_INGOT) == 7, "Blocked stack was lost or duplicated");
        helper.assertTrue(inTransit(helper, Items.COPPER_INGOT) == 2, "Output belt's blocking items changed");
        helper.assertEntityNotPresent(EntityType.ITEM);
    }

    /**
     * Saves the live corner without metadata, loads the tag into a new detached block entity and
     * compares the two entry by entry. Stack, progress, angle and render angle must all match. The
     * loaded prevProgress must equal its progress, so the first rendered frame after loading
     * starts at the saved position.
     */
    private static void assertSaveRoundTrip(GameTestHelper helper) {
        CornerBeltBlockEntity source = corner(helper);
        RegistryAccess registries = helper.getLevel().registryAccess();
        CompoundTag saved = source.saveWithoutMetadata(registries);
        // The restored entity gets the same type, position and state but is never placed in the
        // level. The identity check below confirms the live entity is unchanged.
        CornerBeltBlockEntity restored = new CornerBeltBlockEntity(source.getType(), source.getBlockPos(), source.getBlockState());
        // Loading from a copy keeps the saved tag a separate object from whatever the load keeps
        // hold of.
        restored.loadWithComponents(saved.copy(), registries);

        List<CornerBeltTransportedItem> before = source.getTransportedItems();
        List<CornerBeltTransportedItem> after = restored.getTransportedItems();
        helper.assertTrue(before.size() == after.size(), "Reload changed the number of transported stacks");
        // Entries are compared by index, so loading must also keep the transported items in their
        // saved order.
        for (int i = 0; i < before.size(); i++) {
            CornerBeltTransportedItem original = before.get(i);
            CornerBeltTransportedItem loaded = after.get(i);
            helper.assertTrue(ItemStack.matches(original.stack(), loaded.stack()),
                    "Reload lost an item type, count, or data component");
            helper.assertTrue(Double.compare(original.progress, loaded.progress) == 0,
                    "Reload changed the saved transport progress");
            helper.assertTrue(Double.compare(loaded.prevProgress, loaded.progress) == 0,
                    "First render after reload interpolates from an unrelated position");
            helper.assertTrue(original.angle() == loaded.angle(), "Reload lost the transported item's angle");
        }
        // Both entities are asked for the render angle at the same partial tick, 1f, so any
        // difference can only come from the loaded linkage phase.
        helper.assertTrue(Double.compare(source.getRenderAngle(1f), restored.getRenderAngle(1f)) == 0,
                "Reload lost the shared linkage phase");
        helper.assertTrue(helper.getLevel().getBlockEntity(helper.absolutePos(CORNER)) == source,
                "Offline reload check replaced the live block entity");
        // Rechecks the network afterwards, because the round trip runs while the backed-up fixture
        // is still powered.
        assertNetwork(helper, 64);
    }

    /**
     * Counts an item on the west belt, the south belt and the corner, but not in depots or as
     * dropped entities. In the backed-up state, with all seven iron in the corner and none on the
     * belts, it returns 7.
     */
    private static int inTransit(GameTestHelper helper, Item item) {
        return beltCount(helper, WEST_FAR, item) + beltCount(helper, SOUTH_NEAR, item)
                + corner(helper).getTransportedItems().stream().filter(i -> i.stack().is(item))
                .mapToInt(i -> i.stack().getCount()).sum();
    }

    /**
     * Reads the belt inventory at the given position, and a null inventory counts as zero.
     * Create's entries expose the stack as a field, while corner entries use a stack() accessor.
     */
    private static int beltCount(GameTestHelper helper, BlockPos pos, Item item) {
        BeltInventory inventory = belt(helper, pos).getInventory();
        return inventory == null ? 0 : inventory.getTransportedItems().stream().filter(i -> i.stack.is(item))
                .mapToInt(i -> i.stack.getCount()).sum();
    }

    /**
     * These accessors rely on getBlockEntity's generic return type, so each method's return type
     * fixes the block entity class expected at its position.
     */
    private static CreativeMotorBlockEntity motor(GameTestHelper helper) {
        return helper.getBlockEntity(MOTOR);
    }

    private static MechanicalPressBlockEntity press(GameTestHelper helper) {
        return helper.getBlockEntity(PRESS);
    }

    private static DepotBlockEntity funnelDepot(GameTestHelper helper) {
        return helper.getBlockEntity(FUNNEL_DEPOT);
    }

    private static BeltBlockEntity belt(GameTestHelper helper, BlockPos pos) {
        return helper.getBlockEntity(pos);
    }

    /**
     * Always reads the first corner at CORNER; the chain test reads SECOND_CORNER directly.
     */
    private static CornerBeltBlockEntity corner(GameTestHelper helper) {
        return helper.getBlockEntity(CORNER);
    }
}
