/*
 * Registers the corner belt block, its item, its block entity type and a creative tab, then
 * connects them to the mod event bus when the mod is constructed. Each registry entry is declared
 * as a static deferred holder and resolves only after the matching register(bus) call in the
 * constructor has run and the registry events have fired. The constructor also adds listeners that
 * register the block entity's capabilities and arm interaction points.
 */
package com.brisario;

import com.brisario.content.cornerbelt.CornerBeltArmInteractionPoints;
import com.brisario.content.cornerbelt.CornerBeltBlock;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.RegisterEvent;

@Mod(Brisario.ID)
public final class Brisario {
    public static final String ID = "brisario";

    /**
     * Deferred registers collect their entries here and add them to the game registries only after
     * register(bus) is called in the constructor.
     */
    private static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(ID);
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(ID);
    private static final DeferredRegister<BlockEntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, ID);
    private static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ID);

    /**
     * noOcclusion stops neighbouring faces from being culled against this block.
     * requiresCorrectToolForDrops means the block drops nothing unless it is mined with a suitable
     * tool.
     */
    public static final DeferredBlock<CornerBeltBlock> CORNER_BELT = BLOCKS.registerBlock("corner_belt",
            CornerBeltBlock::new,
            BlockBehaviour.Properties.of().strength(2.5F).sound(SoundType.METAL).noOcclusion()
                    .requiresCorrectToolForDrops());
    public static final DeferredItem<BlockItem> CORNER_BELT_ITEM = ITEMS.registerSimpleBlockItem(CORNER_BELT);
    /**
     * The factory lambda calls CORNER_BELT_ENTITY.get() only when a block entity is created, which
     * is after registration, so the field can refer to itself. build(null) passes no data-fixer
     * type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CornerBeltBlockEntity>> CORNER_BELT_ENTITY =
            ENTITIES.register("corner_belt", () -> BlockEntityType.Builder
                    .of((pos, state) -> new CornerBeltBlockEntity(Brisario.CORNER_BELT_ENTITY.get(), pos, state),
                            CORNER_BELT.get()).build(null));
    /**
     * The tab's title comes from the "itemGroup.brisario" translation key, and the corner belt
     * item is its icon and its only entry.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB = TABS.register("main",
            () -> CreativeModeTab.builder().title(Component.translatable("itemGroup." + ID))
                    .icon(CORNER_BELT_ITEM::toStack)
                    .displayItems((parameters, output) -> output.accept(CORNER_BELT_ITEM)).build());

    /**
     * Each register(bus) call must run during construction, or the deferred holders above stay
     * unbound and get() fails.
     */
    public Brisario(IEventBus bus) {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        TABS.register(bus);
        bus.addListener(CornerBeltBlockEntity::registerCapabilities);
        // RegisterEvent is posted once for each registry, so this handler runs once per posting.
        bus.addListener(Brisario::registerCreateCompat);
    }

    private static void registerCreateCompat(RegisterEvent event) {
        CornerBeltArmInteractionPoints.register();
    }
}
