// Stand-in for Create 6.0 (not served here): the belt's scrolling texture, placed on the stand-in atlas.
package com.simibubi.create;

import net.createmod.catnip.render.SpriteShiftEntry;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public final class AllSpriteShifts {
    public static final SpriteShiftEntry BELT = new SpriteShiftEntry(new TextureAtlasSprite(0.5F, 0.5625F));

    private AllSpriteShifts() {}
}
