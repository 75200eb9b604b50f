// Stand-in for Create 6.0 (not served here): the Create blocks the mod and its tests name, each with its block item.
package com.simibubi.create;

import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlock;
import com.simibubi.create.content.logistics.depot.DepotBlock;
import com.simibubi.create.content.logistics.funnel.BeltFunnelBlock;
import com.tterrag.registrate.util.entry.BlockEntry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class AllBlocks {
    public static final BlockEntry<BeltBlock> BELT = register("belt", new BeltBlock(Properties.of().noOcclusion()));
    public static final BlockEntry<Block> ANDESITE_CASING = register("andesite_casing", new Block(Properties.of().sound(SoundType.WOOD)));
    public static final BlockEntry<Block> BRASS_CASING = register("brass_casing", new Block(Properties.of().sound(SoundType.WOOD)));
    public static final BlockEntry<DepotBlock> DEPOT = register("depot", new DepotBlock(Properties.of().noOcclusion()));
    public static final BlockEntry<BeltFunnelBlock> ANDESITE_BELT_FUNNEL =
            register("andesite_belt_funnel", new BeltFunnelBlock(Properties.of().noOcclusion()));
    public static final BlockEntry<BeltFunnelBlock> BRASS_BELT_FUNNEL =
            register("brass_belt_funnel", new BeltFunnelBlock(Properties.of().noOcclusion()));
    public static final BlockEntry<CreativeMotorBlock> CREATIVE_MOTOR =
            register("creative_motor", new CreativeMotorBlock(Properties.of().noOcclusion()));
    public static final BlockEntry<Block> MECHANICAL_PRESS = register("mechanical_press", new Block(Properties.of().noOcclusion()));

    private AllBlocks() {}

    /**
     * Registers each block and a plain BlockItem at class load straight into the built-in
     * registries, where Create goes through Registrate's deferred registration.
     */
    private static <T extends Block> BlockEntry<T> register(String name, T block) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("create", name);
        Registry.register(BuiltInRegistries.BLOCK, id, block);
        Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(block, new Item.Properties()));
        return new BlockEntry<>(block);
    }
}
