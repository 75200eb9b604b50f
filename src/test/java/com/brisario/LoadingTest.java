/*
 * Checks that one load of the mod registers the corner belt block, its block item, its block
 * entity type, its creative tab, its item-handler capability, its mechanical-arm point type and
 * its renderer. Every registry entry is read under one shared id. Both tests call TestHost.load
 * first. Whichever test runs first performs the single load, and the other reuses the renderer
 * event that TestHost kept, so the order of the tests does not matter.
 */
package com.brisario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brisario.client.CornerBeltRenderer;
import com.brisario.content.cornerbelt.CornerBeltArmInteractionPoints;
import com.brisario.content.cornerbelt.CornerBeltBlock;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;

import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class LoadingTest {
    /**
     * Block, item, block entity type and arm point type are all looked up by this one id, so each
     * must be registered under the same path in the mod's namespace.
     */
    private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath(Brisario.ID, "corner_belt");

    @Test
    void registersBlockItemEntityTabCapabilityAndArmPoint() {
        // This call must come before the lookups: until loading has posted the register events,
        // the registries hold nothing under ID.
        TestHost.load();
        CornerBeltBlock block = assertInstanceOf(CornerBeltBlock.class, BuiltInRegistries.BLOCK.get(ID));
        BlockItem item = assertInstanceOf(BlockItem.class, BuiltInRegistries.ITEM.get(ID));
        assertSame(block, item.getBlock());
        assertSame(item, block.asItem());
        assertInstanceOf(CornerBeltBlockEntity.class,
                Brisario.CORNER_BELT_ENTITY.get().create(TestHost.ORIGIN, block.defaultBlockState()));
        assertSame(Brisario.CORNER_BELT_ENTITY.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ID));
        assertEquals("itemGroup.brisario", Brisario.TAB.get().getDisplayName().getString());
        // The tab must list exactly one entry, the corner belt item, and must use that same item
        // as its icon.
        assertEquals(List.of(item), Brisario.TAB.get().getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertSame(item, Brisario.TAB.get().getIconItem().getItem());

        // The block is placed in a fresh level, so the handler found here can only come from the
        // capability registered during loading; from the UP face it must expose one slot.
        Level level = new Level(false);
        level.setBlock(TestHost.ORIGIN, block.defaultBlockState(), 3);
        IItemHandler handler = level.getCapability(Capabilities.ItemHandler.BLOCK, TestHost.ORIGIN, Direction.UP);
        assertEquals(1, handler.getSlots());
        assertInstanceOf(CornerBeltArmInteractionPoints.CornerBeltType.class, CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.get(ID));
    }

    @Test
    void registersTheCornerBeltRenderer() {
        // load returns the same event on every call, so the provider registered by the first load
        // is found here even if the other test did that load.
        BlockEntityRendererProvider<?> provider = TestHost.load().getProvider(Brisario.CORNER_BELT_ENTITY.get());
        assertInstanceOf(CornerBeltRenderer.class, provider.create(new BlockEntityRendererProvider.Context()));
    }
}
