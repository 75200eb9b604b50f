// Stand-in for Catnip (not served here): the time animations run on, in ticks, from the level's game time.
package net.createmod.catnip.animation;

import net.minecraft.world.level.Level;

public final class AnimationTickHolder {
    private AnimationTickHolder() {}

    /**
     * Whole ticks only; Catnip adds the partial tick.
     */
    public static float getRenderTime(Level level) { return level.getGameTime(); }
}
