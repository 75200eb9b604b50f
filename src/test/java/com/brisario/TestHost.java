/*
 * Gives the tests one shared load of the mod, plus helpers that place corner belts and Create
 * belts at a chosen speed, hand stacks to a corner, advance the level and count items that are
 * carried or lying on the ground. load keeps the RegisterRenderers event that
 * CornerBeltExample.load returns, so every test class can call it in @BeforeAll without loading
 * twice. The placing helpers return the block entity that the level created for the new state,
 * already set to the requested speed, so a test can link neighbours and tick at once.
 */
package com.brisario;

import com.brisario.content.cornerbelt.Corner;
import com.brisario.content.cornerbelt.CornerBeltBlock;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;
import com.brisario.example.CornerBeltExample;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** The mod loaded once, as the example's host loads it, and the small world-building steps the tests share. */
public final class TestHost {
    /**
     * This is the same corner position the example uses; onGround searches only around it.
     */
    public static final BlockPos ORIGIN = new BlockPos(0, 1, 0);
    /**
     * Stays null until the first load, so it also records whether the mod is loaded.
     */
    private static EntityRenderersEvent.RegisterRenderers renderers;

    private TestHost() {}

    /** Loads the mod on the first call; the registries refuse a second load. */
    public static synchronized EntityRenderersEvent.RegisterRenderers load() {
        // Because the method is synchronized, two callers cannot both see null and load twice,
        // which the registries would refuse.
        if (renderers == null) renderers = CornerBeltExample.load();
        return renderers;
    }

    public static CornerBeltBlockEntity corner(Level level, BlockPos pos, Corner corner, boolean reversed, float speed) {
        // The speed is set directly rather than through a kinetic network, so each test picks it;
        // any block already at pos is replaced by the new state.
        level.setBlock(pos, Brisario.CORNER_BELT.get().defaultBlockState().setValue(CornerBeltBlock.CORNER, corner)
                .setValue(CornerBeltBlock.REVERSED, reversed), 3);
        CornerBeltBlockEntity be = (CornerBeltBlockEntity) level.getBlockEntity(pos);
        be.setSpeed(speed);
        return be;
    }

    public static BeltBlockEntity belt(Level level, BlockPos pos, Direction facing, BeltPart part, float speed) {
        // PART says which end of the belt this single block is; the tests put END or START next to
        // the corner to form an open end.
        level.setBlock(pos, AllBlocks.BELT.getDefaultState().setValue(BeltBlock.HORIZONTAL_FACING, facing)
                .setValue(BeltBlock.PART, part), 3);
        BeltBlockEntity be = (BeltBlockEntity) level.getBlockEntity(pos);
        be.setSpeed(speed);
        return be;
    }

    /** Hands a stack in as a belt would, moving in the given direction; returns what was refused. */
    public static ItemStack handIn(CornerBeltBlockEntity corner, Item item, int count, Direction movement) {
        // simulate is false, so whatever is accepted goes onto the corner at once; an empty result
        // means the whole stack was taken.
        return corner.getDirectInput().handleInsertion(new ItemStack(item, count), movement, false);
    }

    public static void tick(Level level, int ticks) {
        // Each step ticks every block entity in the level once, so corners, belts, depots and
        // machines all advance together.
        for (int i = 0; i < ticks; i++) level.tickBlockEntities();
    }

    public static int carried(CornerBeltBlockEntity corner, Item item) {
        // Counts from every carried entry of the item are added, so a stack split across entries
        // is still counted in full.
        return corner.getTransportedItems().stream().filter(e -> e.stack().is(item)).mapToInt(e -> e.stack().getCount()).sum();
    }

    public static int onGround(Level level, Item item) {
        // Only drops within four blocks of ORIGIN in each direction are counted; a drop further
        // away is missed.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(ORIGIN).inflate(4)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }
}
