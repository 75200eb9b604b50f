/*
 * Tests CornerBeltKinetics.rotationModifier, the factor by which speed passes between a corner
 * belt and a neighbour: 1 or -1 when they link, 0 when they don't. A belt links only when it is
 * flat and has an open end facing the corner on the corner's input or output side. Two corners
 * link when their ports face each other. propagateRotationTo returns the same factor and adds no
 * stress. Belts are placed at speed 0, since only the ratio is read.
 */
package com.brisario.content.cornerbelt;

import static com.brisario.TestHost.ORIGIN;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brisario.TestHost;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.kinetics.belt.BeltSlope;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CornerBeltKineticsTest {
    private final Level level = new Level(false);

    @BeforeAll static void loadMod() { TestHost.load(); }

    /** The ratio both ways, corner to belt and belt to corner as the mixin asks; they must agree. */
    private float beltRatio(KineticBlockEntity corner, BlockPos pos, Direction facing, BeltPart part) {
        // Placing replaces any earlier belt at pos, so each call tests only the new one.
        KineticBlockEntity belt = TestHost.belt(level, pos, facing, part, 0);
        float ratio = CornerBeltKinetics.rotationModifier(corner, belt);
        // Checking both orders catches a ratio that only one side of the pair would report.
        assertEquals(ratio, CornerBeltKinetics.rotationModifier(belt, corner));
        return ratio;
    }

    @Test
    void cornerAndBeltLinkAtOpenEndsFacingAPort() {
        CornerBeltBlockEntity corner = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 0);
        // The corner's speed is the belt's times the ratio, so in the example a belt at -64 gives
        // the corner 64.
        assertEquals(-1, beltRatio(corner, ORIGIN.west(), Direction.EAST, BeltPart.END), "input edge, items travel east");
        assertEquals(-1, beltRatio(corner, ORIGIN.west(), Direction.WEST, BeltPart.START));
        assertEquals(1, beltRatio(corner, ORIGIN.relative(Direction.SOUTH), Direction.SOUTH, BeltPart.START), "output edge, items travel south");
        // The corner reference is reused after re-placing the state with REVERSED true, and the
        // same east-facing belt now gets 1.
        TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, true, 0);
        assertEquals(1, beltRatio(corner, ORIGIN.west(), Direction.EAST, BeltPart.END), "reversed, items leave west");

        // A MIDDLE piece has no open end, so it gets 0.
        assertEquals(0, beltRatio(corner, ORIGIN.west(), Direction.EAST, BeltPart.MIDDLE));
        assertEquals(0, beltRatio(corner, ORIGIN.west(), Direction.WEST, BeltPart.END), "open end facing away");
        assertEquals(0, beltRatio(corner, ORIGIN.relative(Direction.EAST), Direction.WEST, BeltPart.END), "east is not a port");
        assertEquals(0, beltRatio(corner, ORIGIN.offset(-1, 0, 1), Direction.EAST, BeltPart.END), "diagonal");
        assertEquals(0, beltRatio(corner, ORIGIN.above(), Direction.EAST, BeltPart.END), "above");
        // Tilting the west belt UPWARD makes beltSpeedModifier return 0, even for a west side and
        // an otherwise linking belt.
        level.setBlock(ORIGIN.west(), level.getBlockState(ORIGIN.west()).setValue(BeltBlock.SLOPE, BeltSlope.UPWARD), 3);
        assertEquals(0, CornerBeltKinetics.beltSpeedModifier(corner.getBlockState(), Direction.WEST, level.getBlockState(ORIGIN.west())));

        Level elsewhere = new Level(false);
        // The belt stands at the right position but in another level.
        KineticBlockEntity belt = TestHost.belt(elsewhere, ORIGIN.west(), Direction.EAST, BeltPart.END, 0);
        assertEquals(0, CornerBeltKinetics.rotationModifier(corner, belt), "another level");
    }

    @Test
    void cornersLinkAsAChainOrAgainstEachOther() {
        CornerBeltBlockEntity corner = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 0);
        BlockPos south = ORIGIN.relative(Direction.SOUTH);
        // Output into input keeps the direction (1). Two outputs or two inputs facing each other
        // invert it (-1). A neighbour with no port facing back gives 0.
        assertEquals(1, CornerBeltKinetics.rotationModifier(corner, TestHost.corner(level, south, Corner.NORTH_WEST, false, 0)), "output to input");
        assertEquals(-1, CornerBeltKinetics.rotationModifier(corner, TestHost.corner(level, south, Corner.NORTH_EAST, false, 0)), "output to output");
        assertEquals(-1, CornerBeltKinetics.rotationModifier(corner, TestHost.corner(level, ORIGIN.west(), Corner.NORTH_EAST, false, 0)), "input to input");
        assertEquals(0, CornerBeltKinetics.rotationModifier(corner, TestHost.corner(level, south, Corner.SOUTH_EAST, false, 0)), "no port faces back");
    }

    @Test
    void propagationUsesTheRatioAndAddsNoStress() {
        CornerBeltBlockEntity corner = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 64);
        KineticBlockEntity belt = TestHost.belt(level, ORIGIN.west(), Direction.EAST, BeltPart.END, -64);
        // Returns the same -1 as rotationModifier for the linked west belt; the zero offset and
        // false flags don't change that.
        assertEquals(-1, corner.propagateRotationTo(belt, corner.getBlockState(), belt.getBlockState(), BlockPos.ZERO, false, false));
        // Setting lastStressApplied to 8 first shows that calculateStressApplied also resets the
        // field to 0.
        corner.lastStressApplied = 8;
        assertEquals(0, corner.calculateStressApplied());
        assertEquals(0, corner.lastStressApplied);
    }
}
