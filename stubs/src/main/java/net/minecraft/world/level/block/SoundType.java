// Stand-in for Minecraft 1.21.1 (not served here): the sounds of a block and how loud they are.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, "block.stone.place");
    public static final SoundType WOOD = new SoundType(1.0F, 1.0F, "block.wood.place");
    public static final SoundType METAL = new SoundType(1.0F, 1.5F, "block.metal.place");

    private final float volume;
    private final float pitch;
    private final SoundEvent placeSound;

    /**
     * Only the place sound is kept; the game's SoundType also carries break, step, hit and fall
     * sounds.
     */
    public SoundType(float volume, float pitch, String placeSound) {
        this.volume = volume;
        this.pitch = pitch;
        this.placeSound = new SoundEvent(ResourceLocation.withDefaultNamespace(placeSound));
    }

    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public SoundEvent getPlaceSound() { return placeSound; }
}
