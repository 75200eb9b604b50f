// Stand-in for Minecraft 1.21.1 (not served here): a sprite's place on a texture atlas, as v coordinates.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final float v0;
    private final float v1;

    public TextureAtlasSprite(float v0, float v1) {
        this.v0 = v0;
        this.v1 = v1;
    }

    public float getV0() { return v0; }
    public float getV1() { return v1; }
}
