/*
 * Tests how a corner belt works with Create machines and handlers: a processing machine two blocks
 * above, belt funnels, the item-handler capability and mechanical-arm points. Each test starts
 * with a SOUTH_WEST corner at speed 64 in a fresh level. deliveredAfter puts a depot on the south
 * output, hands in two iron ingots moving east, ticks, and reads what the depot holds.
 * machineAbove places a SmartBlockEntity whose BeltProcessingBehaviour callbacks decide, at the
 * corner's centre, whether the item is held, passed, replaced or removed.
 */
package com.brisario.content.cornerbelt;

import static com.brisario.TestHost.ORIGIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisario.TestHost;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour;
import com.simibubi.create.content.kinetics.belt.behaviour.BeltProcessingBehaviour.ProcessingResult;
import com.simibubi.create.content.kinetics.belt.behaviour.TransportedItemStackHandlerBehaviour.TransportedResult;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.kinetics.mechanicalArm.ArmInteractionPoint;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;
import com.simibubi.create.content.logistics.funnel.BeltFunnelBlock;
import com.simibubi.create.foundation.blockEntity.SmartBlockEntity;
import com.simibubi.create.foundation.blockEntity.behaviour.BlockEntityBehaviour;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CornerBeltMachinesTest {
    /**
     * This is the corner's output side, where deliveredAfter places the depot.
     */
    private static final BlockPos SOUTH = ORIGIN.relative(Direction.SOUTH);
    private final Level level = new Level(false);
    private final CornerBeltBlockEntity corner = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 64);

    @BeforeAll static void loadMod() { TestHost.load(); }

    /** A machine two blocks above, doing a press's part through Create's processing behaviour. */
    private static void machineAbove(Level level, BeltProcessingBehaviour.ProcessingCallback onEnter,
                                     BeltProcessingBehaviour.ProcessingCallback whileHeld) {
        // Placed directly with a null type and an air state, so only its behaviour counts, not any
        // block at that spot.
        level.setBlockEntity(new SmartBlockEntity(null, ORIGIN.above(2), Blocks.AIR.defaultBlockState()) {
            @Override public void addBehaviours(List<BlockEntityBehaviour> behaviours) {
                behaviours.add(new BeltProcessingBehaviour(this).whenItemEnters(onEnter).whileItemHeld(whileHeld));
            }
        });
    }

    private ItemStack deliveredAfter(int ticks) {
        // The depot is placed before the hand-in, so it is there when the item reaches the output.
        level.setBlock(SOUTH, AllBlocks.DEPOT.getDefaultState(), 3);
        TestHost.handIn(corner, Items.IRON_INGOT, 2, Direction.EAST);
        TestHost.tick(level, ticks);
        return ((DepotBlockEntity) level.getBlockEntity(SOUTH)).getHeldItem();
    }

    @Test
    void aMachineAboveHoldsTheItemAtTheCentreAndReplacesIt() {
        // On entry the item is held. While held, it is swapped for two iron sheets and then
        // passed, so the converted item moves on.
        machineAbove(level, (stack, inventory) -> ProcessingResult.HOLD, (stack, inventory) -> {
            inventory.handleProcessingOnItem(stack, TransportedResult.convertTo(new TransportedItemStack(new ItemStack(AllItems.IRON_SHEET.get(), 2))));
            return ProcessingResult.PASS;
        });
        // After six ticks nothing has arrived at the depot; the item is held just past the centre,
        // at 0.5 + 1/512, and locked.
        assertTrue(deliveredAfter(6).isEmpty());
        CornerBeltTransportedItem held = corner.getTransportedItems().get(0);
        assertEquals(0.5 + 1 / 512.0, held.progress);
        assertTrue(held.transported.locked);
        // Ten more ticks carry the sheets out into the depot and leave the corner empty.
        TestHost.tick(level, 10);
        assertTrue(((DepotBlockEntity) level.getBlockEntity(SOUTH)).getHeldItem().is(AllItems.IRON_SHEET.get()));
        assertTrue(corner.getTransportedItems().isEmpty());
    }

    @Test
    void aMachineThatPassesOrRemovesOrIsBlockedByASolidBlock() {
        machineAbove(level, (stack, inventory) -> ProcessingResult.PASS, (stack, inventory) -> ProcessingResult.PASS);
        // When both callbacks pass, the ingots cross the centre and reach the depot within 12
        // ticks.
        assertTrue(deliveredAfter(12).is(Items.IRON_INGOT));

        // A second level keeps the removing machine apart from the passing one above.
        Level other = new Level(false);
        CornerBeltBlockEntity removing = TestHost.corner(other, ORIGIN, Corner.SOUTH_WEST, false, 64);
        machineAbove(other, (stack, inventory) -> ProcessingResult.REMOVE, (stack, inventory) -> ProcessingResult.PASS);
        TestHost.handIn(removing, Items.IRON_INGOT, 2, Direction.EAST);
        TestHost.tick(other, 6);
        assertTrue(removing.getTransportedItems().isEmpty(), "taken off at the centre");
        // Stone one block up sits between the corner and the machine two blocks up.
        other.setBlock(ORIGIN.above(), Blocks.STONE.defaultBlockState(), 3);
        TestHost.handIn(removing, Items.IRON_INGOT, 2, Direction.EAST);
        TestHost.tick(other, 6);
        assertEquals(2, TestHost.carried(removing, Items.IRON_INGOT), "a solid block between leaves the machine out");
    }

    @Test
    void beltFunnelsPushFromAnySideAndPullAtTheCentre() {
        level.setBlock(ORIGIN.above(), AllBlocks.ANDESITE_BELT_FUNNEL.getDefaultState(), 3);
        // A default andesite funnel sits above, and a stack moving north is still taken in full.
        assertEquals(0, TestHost.handIn(corner, Items.GOLD_INGOT, 3, Direction.NORTH).getCount());
        TestHost.tick(level, 20);

        // A brass funnel facing east pulls at the centre into the depot to its west. Both ingots
        // end up there, none reach the south depot, and the corner is left empty.
        level.setBlock(ORIGIN.above().west(), AllBlocks.DEPOT.getDefaultState(), 3);
        level.setBlock(ORIGIN.above(), AllBlocks.BRASS_BELT_FUNNEL.getDefaultState()
                .setValue(BeltFunnelBlock.SHAPE, BeltFunnelBlock.Shape.PULLING).setValue(BeltFunnelBlock.HORIZONTAL_FACING, Direction.EAST), 3);
        assertTrue(deliveredAfter(20).isEmpty());
        assertEquals(2, ((DepotBlockEntity) level.getBlockEntity(ORIGIN.above().west())).getHeldItem().getCount());
        assertTrue(corner.getTransportedItems().isEmpty());
    }

    @Test
    void itemHandlerShowsTheItemNearestTheCentre() {
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, ORIGIN, Direction.UP);
        corner.setSpeed(0);
        // While the corner is stopped, the handler refuses the whole stack.
        assertEquals(100, handler.insertItem(0, new ItemStack(Items.IRON_INGOT, 100), false).getCount(), "standing still");
        corner.setSpeed(64);
        // At speed 64 it accepts 64 of the 100 and returns 36. The stack is placed at 0.4375, just
        // before the centre.
        assertEquals(36, handler.insertItem(0, new ItemStack(Items.IRON_INGOT, 100), false).getCount(), "one stack at most");
        assertEquals(0.4375, corner.getTransportedItems().get(0).progress);
        // A second insert is refused in full while that spot is taken.
        assertEquals(5, handler.insertItem(0, new ItemStack(Items.IRON_INGOT, 5), false).getCount(), "the spot is taken");
        // Gold entering from the west sits at the entrance, so the one slot still shows the 64
        // iron nearest the centre.
        TestHost.handIn(corner, Items.GOLD_INGOT, 1, Direction.EAST);
        assertEquals(1, handler.getSlots());
        assertEquals(64, handler.getStackInSlot(0).getCount(), "the entrance is out of reach");

        // The simulated extraction reports 10 and takes nothing. The real one then takes 10, and a
        // final request of 64 returns the remaining 54.
        assertEquals(10, handler.extractItem(0, 10, true).getCount());
        assertEquals(10, handler.extractItem(0, 10, false).getCount());
        assertEquals(54, handler.extractItem(0, 64, false).getCount());
        assertTrue(handler.getStackInSlot(0).isEmpty());
        // Only the gold entry at the entrance is left.
        assertEquals(1, corner.getTransportedItems().size());
    }

    @Test
    void mechanicalArmPointHoldsTheFirstItemForOneStep() {
        // create picks the mod's own point type for the corner's state.
        ArmInteractionPoint point = ArmInteractionPoint.create(level, ORIGIN, level.getBlockState(ORIGIN));
        assertInstanceOf(CornerBeltArmInteractionPoints.CornerBeltPoint.class, point);
        level.getCapability(Capabilities.ItemHandler.BLOCK, ORIGIN, Direction.UP).insertItem(0, new ItemStack(Items.IRON_INGOT), false);
        // After keepAlive, one tick leaves the item at its insert position of 0.4375. The next
        // tick, without a new keepAlive, carries it past 0.5.
        point.keepAlive();
        level.tickBlockEntities();
        assertEquals(0.4375, corner.getTransportedItems().get(0).progress);
        level.tickBlockEntities();
        assertTrue(corner.getTransportedItems().get(0).progress > 0.5);
    }
}
