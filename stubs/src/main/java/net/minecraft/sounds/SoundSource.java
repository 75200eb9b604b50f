// Stand-in for Minecraft 1.21.1 (not served here): the volume slider a sound belongs to.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS
}
