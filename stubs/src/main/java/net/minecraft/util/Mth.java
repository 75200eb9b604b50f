// Stand-in for Minecraft 1.21.1 (not served here): the game's math helpers that the mod calls.
package net.minecraft.util;

public final class Mth {
    private Mth() {}

    public static double lerp(double delta, double start, double end) { return start + delta * (end - start); }
}
