// Stand-in for Minecraft 1.21.1 (not served here): a player who may sneak; one who may not build overrides mayBuild.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
    private boolean shiftKeyDown;

    public Player(Level level) { super(level); }

    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }
    public boolean mayBuild() { return true; }
}
