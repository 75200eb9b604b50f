// Stand-in for Catnip (not served here): the sprite a model's texture is shifted onto.
package net.createmod.catnip.render;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class SpriteShiftEntry {
    private final TextureAtlasSprite target;

    public SpriteShiftEntry(TextureAtlasSprite target) { this.target = target; }

    public TextureAtlasSprite getTarget() { return target; }
}
