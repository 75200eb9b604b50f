package com.brisario.example;

import com.brisario.Brisario;
import com.brisario.client.BrisarioClient;
import com.brisario.content.cornerbelt.CornerBeltBlockEntity;
import com.brisario.content.cornerbelt.CornerBeltKinetics;
import com.brisario.content.cornerbelt.CornerBeltTransportedItem;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.Create;
import com.simibubi.create.api.registry.CreateBuiltInRegistries;
import com.simibubi.create.content.kinetics.belt.BeltBlock;
import com.simibubi.create.content.kinetics.belt.BeltBlockEntity;
import com.simibubi.create.content.kinetics.belt.BeltPart;
import com.simibubi.create.content.logistics.depot.DepotBlockEntity;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Does the host's part, as NeoForge and the game would, on the stand-in host in stubs/: loads the mod, then turns one
 * belt line through a corner belt into a depot and prints what the mod's code did with two stacks.
 */
public final class CornerBeltExample {
    private CornerBeltExample() {}

    /** Constructs Create and the mod on a new mod bus and posts the loading events. Once per run: registries refuse twice. */
    public static EntityRenderersEvent.RegisterRenderers load() {
        // Create and the mod attach their listeners when constructed, so both must exist before
        // any event is posted on this bus.
        IEventBus bus = BusBuilder.builder().build();
        new Create(bus);
        new Brisario(bus);
        // The loader puts a subscriber on the bus its annotation names; the game bus never sees these loading events.
        if (BrisarioClient.class.getAnnotation(EventBusSubscriber.class).bus() == EventBusSubscriber.Bus.MOD)
            bus.register(BrisarioClient.class);
        // Events go out in loading order: construction, registries, capabilities, then renderers.
        // Capability and renderer listeners read registered entries, so they must come after every
        // RegisterEvent.
        bus.post(new FMLConstructModEvent());
        // Blocks come first because items and block entity types refer to blocks.
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.CREATIVE_MODE_TAB, CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE))
            bus.post(new RegisterEvent(registry));
        bus.post(new RegisterCapabilitiesEvent());
        // post hands back the event it was given, so the caller can read the renderer providers
        // the listeners filled in.
        return bus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    public static void main(String[] args) {
        BlockEntityRendererProvider<?> renderer = load().getProvider(Brisario.CORNER_BELT_ENTITY.get());
        System.out.println("Registered block " + BuiltInRegistries.BLOCK.getKey(Brisario.CORNER_BELT.get())
                + ", item " + BuiltInRegistries.ITEM.getKey(Brisario.CORNER_BELT_ITEM.get())
                + ", block entity type " + BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(Brisario.CORNER_BELT_ENTITY.get())
                + ", tab " + Brisario.TAB.get().getDisplayName().getString() + " listing " + Brisario.TAB.get().getDisplayItems()
                + ", arm point types " + CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.getKey(
                        CreateBuiltInRegistries.ARM_INTERACTION_POINT_TYPE.iterator().next())
                + ", renderer " + renderer.create(new BlockEntityRendererProvider.Context()).getClass().getSimpleName());

        // A belt ends west of the corner and carries items east; a depot waits south of it.
        Level level = new Level(false);
        BlockPos cornerPos = new BlockPos(0, 1, 0);
        level.setBlock(cornerPos.west(), AllBlocks.BELT.getDefaultState().setValue(BeltBlock.HORIZONTAL_FACING, Direction.EAST)
                .setValue(BeltBlock.PART, BeltPart.END), 3);
        level.setBlock(cornerPos.relative(Direction.SOUTH), AllBlocks.DEPOT.getDefaultState(), 3);
        BlockHitResult hit = new BlockHitResult(Vec3.atLowerCornerOf(cornerPos), Direction.UP, cornerPos.relative(Direction.DOWN), false);
        // The hit is on the top face of the block below, so the state is placed at cornerPos. Its
        // corner comes from the belt to the west and the depot to the south.
        level.setBlock(cornerPos, Brisario.CORNER_BELT.get().getStateForPlacement(new BlockPlaceContext(level, new Player(level),
                InteractionHand.MAIN_HAND, Brisario.CORNER_BELT_ITEM.toStack(), hit)), 3);
        System.out.println("Placed " + level.getBlockState(cornerPos));

        // The kinetic network turns the belt and hands the corner its speed through the corner's ratio.
        BeltBlockEntity belt = (BeltBlockEntity) level.getBlockEntity(cornerPos.west());
        CornerBeltBlockEntity corner = (CornerBeltBlockEntity) level.getBlockEntity(cornerPos);
        belt.setSpeed(-64);
        // The corner's speed is the belt's speed times the link ratio. For example, a ratio of -1
        // turns the belt's -64 into 64, and a ratio of 0 leaves the corner still.
        corner.setSpeed(belt.getSpeed() * CornerBeltKinetics.rotationModifier(belt, corner));
        System.out.println("Belt speed " + belt.getSpeed() + ", corner speed " + corner.getSpeed());

        // The belt hands each stack on as soon as the corner takes it.
        Deque<ItemStack> waiting = new ArrayDeque<>(List.of(new ItemStack(Items.IRON_INGOT, 16), new ItemStack(Items.COPPER_INGOT, 8)));
        // A stack leaves the queue only when nothing of it is refused. Until then, it is offered
        // again every tick.
        for (int tick = 1; tick <= 40; tick++) {
            // simulate is false, so an accepted stack is really placed on the corner.
            if (!waiting.isEmpty() && corner.getDirectInput().handleInsertion(waiting.peek(), Direction.EAST, false).isEmpty())
                System.out.println("Tick " + tick + ": the corner took " + waiting.poll());
            // The offer comes before the tick, so a stack taken this tick already moves in the
            // same tick.
            level.tickBlockEntities();
        }

        DepotBlockEntity depot = (DepotBlockEntity) level.getBlockEntity(cornerPos.relative(Direction.SOUTH));
        System.out.println("After 40 ticks the depot holds " + depot.getHeldItem());
        // The depot holds one stack, so the second one stays on the corner.
        for (CornerBeltTransportedItem item : corner.getTransportedItems())
            System.out.printf("The corner still carries %s at progress %.2f, waiting for the full depot%n", item.stack(), item.progress);
        // This counts item entities within 8 blocks of the corner. Anything counted here was
        // dropped rather than handed on.
        System.out.println("Items on the ground: " + level.getEntitiesOfClass(ItemEntity.class, new AABB(cornerPos).inflate(8)).size());
    }
}
