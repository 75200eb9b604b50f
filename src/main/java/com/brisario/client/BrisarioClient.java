/*
 * Client-only mod-bus hooks. They load the corner belt partial models during mod construction and
 * bind the corner belt block entity type to its renderer.
 */
package com.brisario.client;

import com.brisario.Brisario;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLConstructModEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = Brisario.ID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BrisarioClient {
    private BrisarioClient() {}

    @SubscribeEvent
    public static void construct(FMLConstructModEvent event) {
        // The call loads the class, so its static PartialModel fields are created early in
        // startup.
        CornerBeltModels.init();
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(Brisario.CORNER_BELT_ENTITY.get(), CornerBeltRenderer::new);
    }
}
