// Stand-in for Create 6.0 (not served here): Create's own mod class, which the host constructs before the mods that
// need it. Of Create's registrations only the depot's item handler is made here.
package com.simibubi.create;

import com.simibubi.create.content.logistics.depot.DepotBlock;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@Mod("create")
public final class Create {
    public Create(IEventBus modEventBus) {
        modEventBus.addListener(RegisterCapabilitiesEvent.class, event -> event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK, DepotBlock.TYPE, (depot, side) -> depot.itemHandler));
    }
}
