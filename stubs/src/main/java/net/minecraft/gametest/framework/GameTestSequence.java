// Stand-in for Minecraft 1.21.1 (not served here): the steps of an in-game test; only the game's GameTest server runs them.
package net.minecraft.gametest.framework;

public abstract class GameTestSequence {
    public abstract GameTestSequence thenWaitUntil(Runnable assertion);

    public abstract GameTestSequence thenExecute(Runnable action);

    public abstract GameTestSequence thenExecuteFor(int ticks, Runnable assertion);

    public abstract GameTestSequence thenIdle(int ticks);

    public abstract void thenSucceed();
}
