/*
 * Exercises the corner belt block entity on a test level: which sides and speeds let a stack in,
 * how items cross the curve and pass to a depot, a belt or another corner, how refused items queue
 * and are thrown out of an open side, and how items come through a save and load. It also checks
 * BeltTransport's spacing, capacity and per-entry decisions on plain strings, and CornerPath's
 * edge positions and yaw. Each test drives the corner through TestHost hand-ins and level ticks,
 * then reads back carried items and progress.
 */
package com.brisario.content.cornerbelt;

import static com.brisario.TestHost.ORIGIN;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brisario.TestHost;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.transport.TransportedItemStack;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CornerBeltTransportTest {
    /**
     * The block beside the corner's south side, where the tests place whatever receives the
     * corner's output.
     */
    private static final BlockPos SOUTH = ORIGIN.relative(Direction.SOUTH);
    /**
     * Under JUnit's default per-method lifecycle these fields are built anew for each test method,
     * so no test sees another's items.
     */
    private final Level level = new Level(false);
    private final CornerBeltBlockEntity corner = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 64);

    /**
     * Static, so JUnit runs it once before it constructs any test instance; the mod is therefore
     * loaded before the field initializers build the level and corner.
     */
    @BeforeAll static void loadMod() { TestHost.load(); }

    /** Hands in one iron ingot each tick the corner takes one, up to stacks, for the given ticks. */
    private void run(int stacks, int ticks) {
        // handIn returns what was not taken, so an empty remainder means the corner accepted the
        // ingot, and only then is a stack used up; a refused ingot is offered again next tick, and
        // the level ticks on every iteration even after stacks reaches zero.
        for (int tick = 0; tick < ticks; tick++) {
            if (stacks > 0 && TestHost.handIn(corner, Items.IRON_INGOT, 1, Direction.EAST).isEmpty()) stacks--;
            level.tickBlockEntities();
        }
    }

    @Test
    void insertionFollowsTheInputSideAndTheSpeed() {
        // The side is the direction the stack moves in: moving north means entering through the
        // south edge, which is the output at positive speed, so the whole ingot comes back, while
        // moving east enters from behind the input.
        assertEquals(1, TestHost.handIn(corner, Items.IRON_INGOT, 1, Direction.NORTH).getCount(), "not from the output side");
        assertEquals(0, TestHost.handIn(corner, Items.IRON_INGOT, 1, Direction.EAST).getCount(), "from behind the input");
        // The ingot just taken still sits at the entrance, so even a drop from above is refused
        // until four ticks have carried it clear.
        assertEquals(1, TestHost.handIn(corner, Items.IRON_INGOT, 1, Direction.DOWN).getCount(), "the entrance is taken");
        TestHost.tick(level, 4);
        assertEquals(0, TestHost.handIn(corner, Items.IRON_INGOT, 1, Direction.DOWN).getCount(), "from above");

        // At zero speed nothing is taken; after reversing to -64 the exit and entrance swap, so
        // eastward hand-ins meet the exit and northward ones, coming through the south edge, go
        // in.
        corner.setSpeed(0);
        assertEquals(1, TestHost.handIn(corner, Items.GOLD_INGOT, 1, Direction.DOWN).getCount(), "standing still");
        corner.setSpeed(-64);
        TestHost.tick(level, 20);
        assertEquals(1, TestHost.handIn(corner, Items.GOLD_INGOT, 1, Direction.EAST).getCount(), "reversed, west is the exit");
        assertEquals(0, TestHost.handIn(corner, Items.GOLD_INGOT, 1, Direction.NORTH).getCount(), "reversed, south is the entrance");
        assertEquals(1.2914342972246113, corner.getTransportedItems().get(0).progress, 1e-9);
    }

    @Test
    void itemsTravelTheCurveAndAreHandedOn() {
        // Placing the depot with setBlock gives the level a depot block entity, whose held item is
        // read below; twelve ticks are enough for one ingot to cross the corner and land on it.
        level.setBlock(SOUTH, AllBlocks.DEPOT.getDefaultState(), 3);
        run(1, 12);
        assertTrue(corner.getTransportedItems().isEmpty());
        assertEquals(1, ((DepotBlockEntity) level.getBlockEntity(SOUTH)).getHeldItem().getCount());

        // The stub belt takes any stack while it turns and never moves it on, so its inventory
        // size counts exactly the stacks the corner handed over.
        BeltBlockEntity belt = TestHost.belt(level, SOUTH, Direction.SOUTH, BeltPart.START, 64);
        run(2, 20);
        assertEquals(2, belt.getInventory().getTransportedItems().size());

        // A second corner replaces the belt at the south block and must take the ingot through its
        // own input.
        CornerBeltBlockEntity next = TestHost.corner(level, SOUTH, Corner.NORTH_WEST, false, 64);
        run(1, 12);
        assertTrue(corner.getTransportedItems().isEmpty());
        assertEquals(1, TestHost.carried(next, Items.IRON_INGOT));
    }

    @Test
    void refusedItemsWaitInsideAndAnOpenSideEjectsThem() {
        // Stone takes nothing, so the front item stops at progress 1.0 and the rest queue behind
        // it at the transport's spacing; of five offered over 40 ticks only three fit, and run
        // keeps retrying the other two.
        level.setBlock(SOUTH, Blocks.STONE.defaultBlockState(), 3);
        run(5, 40);
        assertEquals(3, TestHost.carried(corner, Items.IRON_INGOT), "three fit, spaced back from the exit");
        assertEquals(1.0, corner.getTransportedItems().get(0).progress);

        // The stub belt's input accepts only while its speed is not zero, so at speed 0 the queue
        // stays at three.
        TestHost.belt(level, SOUTH, Direction.SOUTH, BeltPart.START, 0);
        run(0, 10);
        assertEquals(3, TestHost.carried(corner, Items.IRON_INGOT), "a belt standing still refuses");

        // The depot takes the front ingot and then holds it, so it refuses the next one and two
        // remain.
        level.setBlock(SOUTH, AllBlocks.DEPOT.getDefaultState(), 3);
        run(0, 10);
        assertEquals(2, TestHost.carried(corner, Items.IRON_INGOT), "a full depot refuses");

        // With air to the south the remaining two leave as item entities, searched for in a box
        // around the south block grown by one in each direction.
        level.setBlock(SOUTH, Blocks.AIR.defaultBlockState(), 3);
        run(0, 20);
        assertTrue(corner.getTransportedItems().isEmpty());
        List<ItemEntity> ejected = level.getEntitiesOfClass(ItemEntity.class, new AABB(SOUTH).inflate(1));
        assertEquals(2, ejected.size());
        Vec3 motion = ejected.get(0).getDeltaMovement();
        assertTrue(motion.z > 0 && motion.y > 0 && motion.x == 0, "thrown south and up");
        assertTrue(ejected.get(0).hasPickUpDelay());
    }

    @Test
    void saveAndLoadKeepItemsProgressAngleAndMotion() {
        // A stack of seven with a set angle, inserted directly and not simulated, so its count and
        // angle must come through the round trip.
        TransportedItemStack turned = new TransportedItemStack(new ItemStack(Items.GOLD_INGOT, 7));
        turned.angle = 30;
        corner.getDirectInput().handleInsertion(turned, Direction.EAST, false);
        // Four ticks move the gold off the entrance so the iron of the next three ticks can enter;
        // two entries are then saved.
        run(0, 4);
        run(1, 3);
        CompoundTag saved = corner.saveWithoutMetadata(RegistryAccess.EMPTY);
        CornerBeltBlockEntity loaded = new CornerBeltBlockEntity(corner.getType(), ORIGIN, corner.getBlockState());
        loaded.loadWithComponents(saved.copy(), RegistryAccess.EMPTY);

        assertEquals(2, loaded.getTransportedItems().size());
        for (int i = 0; i < 2; i++) {
            CornerBeltTransportedItem before = corner.getTransportedItems().get(i), after = loaded.getTransportedItems().get(i);
            assertTrue(ItemStack.matches(before.stack(), after.stack()));
            assertEquals(before.progress, after.progress);
            // Loading sets prevProgress to the saved progress, so no movement is left to
            // interpolate on the first frame.
            assertEquals(after.progress, after.prevProgress);
            assertEquals(before.angle(), after.angle());
        }
        assertEquals(30, loaded.getTransportedItems().get(0).angle());
        // The loaded entity's angle at partial tick 0 equals the original's at partial tick 1, so
        // its render angle starts where the saved one had got to.
        assertEquals(corner.getRenderAngle(1), loaded.getRenderAngle(0));
        assertTrue(loaded.saveWithoutMetadata(RegistryAccess.EMPTY).getBoolean("Moving"));
    }

    /**
     * Progress of every entry in list order, the front of the belt first, as the arrays below
     * show.
     */
    private static double[] progress(BeltTransport<?> transport) {
        return transport.entries().stream().mapToDouble(e -> e.progress).toArray();
    }

    @Test
    void transportKeepsSpacingCapacityAndItsDecisions() {
        // Spacing 0.3 and capacity 3: a at 0.9 blocks 0.7 (only 0.2 apart), b at 0.6 is exactly
        // 0.3 apart and accepted, and after c the transport is full, so -0.5 is refused although
        // it is 0.5 behind c; NaN is refused on an empty transport.
        BeltTransport<BeltTransport.Entry<String>> transport = new BeltTransport<>(0.3, 3);
        assertFalse(transport.canOffer(Double.NaN));
        assertTrue(transport.offer(new BeltTransport.Entry<>("a", 0.9), true));
        assertTrue(transport.entries().isEmpty(), "a simulated offer adds nothing");
        transport.offer(new BeltTransport.Entry<>("a", 0.9), false);
        assertFalse(transport.canOffer(0.7));
        assertTrue(transport.offer(new BeltTransport.Entry<>("b", 0.6), false), "exactly the spacing away");
        transport.offer(new BeltTransport.Entry<>("c", 0.0), false);
        assertFalse(transport.canOffer(-0.5), "full");

        // A zero step moves nothing and returns false. A step of 0.2 takes a to 1.1, capped at 1.0
        // since its handoff is refused, b to 0.8, held to 0.7 by the spacing behind a, and c to
        // 0.2.
        assertFalse(transport.tick(0, entry -> true));
        assertTrue(transport.tick(0.2, entry -> false), "the front is refused and waits at the end");
        assertArrayEquals(new double[]{1.0, 0.7, 0.2}, progress(transport), 1e-9);
        // Here a is removed, b is held at 0.7, and c moves 0.2 to 0.4, exactly the spacing behind
        // b, so a held entry stops those after it.
        transport.tick(0.2, (entry, next, forward) -> entry.payload.equals("b") ? BeltTransport.MovementDecision.HOLD
                : entry.payload.equals("a") ? BeltTransport.MovementDecision.REMOVE : BeltTransport.MovementDecision.MOVE, entry -> false);
        assertArrayEquals(new double[]{0.7, 0.4}, progress(transport), 1e-9, "a held entry blocks those behind");

        // A negative step runs backward: b goes from 0.7 to 0.2 and c from 0.4 to -0.1, past the
        // start, where the predicate accepts c and it leaves; prevProgress keeps b's 0.7 from
        // before this tick.
        assertTrue(transport.tick(-0.5, entry -> entry.payload.equals("c")), "backward");
        assertArrayEquals(new double[]{0.2}, progress(transport), 1e-9);
        assertEquals(0.7, transport.entries().get(0).prevProgress, 1e-9);
    }

    @Test
    void pathRunsFromTheInputEdgeToTheOutputEdge() {
        // Each path starts at the middle of firstSide's edge and ends at the middle of
        // secondSide's: a step of -1 on x gives 0.5 + -1/2 = 0, the west edge. Beyond either end
        // the yaw keeps that end's value, so -0.29 and 1.29 give the start and end yaws, 90
        // degrees apart.
        for (Corner c : Corner.values()) {
            Vec3 in = CornerPath.position(0, c), out = CornerPath.position(1, c);
            assertEquals(0.5 + c.firstSide().getStepX() / 2.0, in.x, 1e-9);
            assertEquals(0.5 + c.firstSide().getStepZ() / 2.0, in.z, 1e-9);
            assertEquals(0.5 + c.secondSide().getStepX() / 2.0, out.x, 1e-9);
            assertEquals(0.5 + c.secondSide().getStepZ() / 2.0, out.z, 1e-9);
            assertEquals(-c.rotationDegrees(), CornerPath.yaw(-0.29, c), 1e-6);
            assertEquals(-90 - c.rotationDegrees(), CornerPath.yaw(1.29, c), 1e-6);
        }
        // After the STRAIGHT part plus half the ARC, out of LENGTH, the item is halfway round the
        // arc, where SOUTH_WEST's yaw is -45.
        assertEquals(-45, CornerPath.yaw((CornerPath.STRAIGHT + CornerPath.ARC / 2) / CornerPath.LENGTH, Corner.SOUTH_WEST), 1e-4);
    }
}
