/*
 * Renders one corner belt into a vertex consumer that records what it receives, then checks three
 * things: how many parts are drawn for each casing and neighbour setup, how the belt texture
 * scrolls over ticks, and where a carried item is drawn. The field initialisers build a fresh
 * level and a SOUTH_WEST corner at speed 64 for each test. The mod itself is loaded once in
 * @BeforeAll, before any of them run. Every count and coordinate comes straight from the addVertex
 * and setUv calls that render collects.
 */
package com.brisario.client;

import static com.brisario.TestHost.ORIGIN;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brisario.TestHost;
import com.brisario.content.cornerbelt.Corner;
import com.brisario.content.cornerbelt.CornerBeltBlock;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;
import com.brisario.content.cornerbelt.CornerBeltCasing;
import com.brisario.content.cornerbelt.CornerPath;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.content.kinetics.belt.BeltPart;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CornerBeltRendererTest {
    private final CornerBeltRenderer renderer = new CornerBeltRenderer(new BlockEntityRendererProvider.Context());
    private final Level level = new Level(false);
    /**
     * Field initialisers run for each test instance, so every test starts from a bare corner with
     * no neighbours.
     */
    private final CornerBeltBlockEntity corner = TestHost.corner(level, ORIGIN, Corner.SOUTH_WEST, false, 64);

    @BeforeAll static void loadMod() { TestHost.load(); }

    /** Each drawn model or item as its origin's x, y, z and its texture's v. */
    private List<float[]> render() {
        List<float[]> vertices = new ArrayList<>();
        // The buffer lambda returns the same recorder for every render type, so parts drawn with
        // different types all land in one list.
        renderer.render(corner, 1, new PoseStack(), type -> new VertexConsumer() {
            @Override public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new float[]{x, y, z, 0}); return this; }
            // setUv writes into the last recorded entry, so it relies on addVertex coming first;
            // only v is kept, in slot 3.
            @Override public VertexConsumer setUv(float u, float v) { vertices.getLast()[3] = v; return this; }
            @Override public VertexConsumer setLight(int light) { return this; }
        }, 0xF000F0, 0);
        return vertices;
    }

    private void casing(CornerBeltCasing casing) {
        level.setBlock(ORIGIN, level.getBlockState(ORIGIN).setValue(CornerBeltBlock.CASING, casing), 3);
    }

    @Test
    void drawsPartsAttachmentsScrollingBeltAndCarriedItems() {
        // With no casing and no neighbours, there is one entry for the belt, one for each main
        // model, one for each drive detail and two for the crank bevels.
        int bare = 1 + CornerBeltModels.MAIN.length + CornerBeltModels.DRIVE_DETAILS.length + 2;
        assertEquals(bare, render().size(), "belt, all main parts, drive details and both crank bevels");
        casing(CornerBeltCasing.BRASS);
        // A casing replaces the open parts with seven cased ones, so this count no longer follows
        // the model arrays.
        assertEquals(1 + 7, render().size(), "belt and the seven cased parts");

        // An east-facing END to the west links to the corner's input side; its speed of -64
        // matches a ratio of -1.
        TestHost.belt(level, ORIGIN.west(), Direction.EAST, BeltPart.END, -64);
        assertEquals(1 + 7 + 1, render().size(), "a cased frame beside the linked belt");
        casing(CornerBeltCasing.NONE);
        // Taking the casing off again shows the linked west side adding four entries to the bare
        // count.
        assertEquals(bare + 4, render().size(), "frame, terminal roller and two rods");
        // Linking the south output adds another four entries, the same as the west side.
        TestHost.belt(level, ORIGIN.relative(Direction.SOUTH), Direction.SOUTH, BeltPart.START, 64);
        assertEquals(bare + 8, render().size());

        TestHost.tick(level, 5);
        // Five ticks at speed -64 give -320 / 504 ≈ -0.635. Its fractional part, scroll -
        // floor(scroll), is about 0.365. Times 0.0625 and 0.5 that is about 0.0114, added to the
        // base v of 0.5.
        double scroll = -64 * 5 / 504.0;
        // The first entry is always the belt, so its v carries the scroll.
        assertEquals(0.5 + (scroll - Math.floor(scroll)) * 0.0625 * 0.5, render().get(0)[3], 1e-6, "the belt texture scrolls with speed and time");

        // The ingot enters from the west, moving east. After three ticks, the last entry, the
        // item, must sit at CornerPath.position for its progress, raised 0.02 in y.
        TestHost.handIn(corner, Items.IRON_INGOT, 1, Direction.EAST);
        TestHost.tick(level, 3);
        float[] item = render().getLast();
        Vec3 expected = CornerPath.position(corner.getTransportedItems().get(0).progress, Corner.SOUTH_WEST);
        assertEquals(expected.x, item[0], 1e-5);
        assertEquals(expected.y + 0.02, item[1], 1e-5);
        assertEquals(expected.z, item[2], 1e-5);
    }
}
