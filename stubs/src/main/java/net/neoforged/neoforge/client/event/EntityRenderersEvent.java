// Stand-in for NeoForge 21.1 (not served here): the client's renderer registration, keeping one provider per block
// entity type.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> providers = new HashMap<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                                                                        BlockEntityRendererProvider<T> provider) {
            // Providers are kept per event object here; the game puts them in one shared renderer
            // registry.
            providers.put(type, provider);
        }

        public BlockEntityRendererProvider<?> getProvider(BlockEntityType<?> type) { return providers.get(type); }
    }
}
