// Stand-in for Flywheel 1.0 (not served here): a model loaded by its id and drawn in parts.
package dev.engine_room.flywheel.lib.model.baked;

import net.minecraft.resources.ResourceLocation;

public final class PartialModel {
    private final ResourceLocation modelLocation;

    private PartialModel(ResourceLocation modelLocation) { this.modelLocation = modelLocation; }

    public static PartialModel of(ResourceLocation modelLocation) { return new PartialModel(modelLocation); }

    public ResourceLocation modelLocation() { return modelLocation; }
}
