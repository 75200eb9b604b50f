// Stand-in for Minecraft 1.21.1 (not served here): an in-game test's view of its structure; only the game's GameTest
// server makes one.
package net.minecraft.gametest.framework;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Every method is abstract here, so this stub places no block and checks nothing; Minecraft's
 * helper does both in the test's structure.
 */
public abstract class GameTestHelper {
    public abstract Level getLevel();

    public abstract BlockPos absolutePos(BlockPos relative);

    public abstract BlockState getBlockState(BlockPos relative);

    public abstract <T extends BlockEntity> T getBlockEntity(BlockPos relative);

    public abstract void setBlock(BlockPos relative, BlockState state);

    public abstract void setBlock(int x, int y, int z, Block block);

    public abstract GameTestSequence startSequence();

    public abstract void assertTrue(boolean condition, String message);

    public abstract void assertBlockNotPresent(Block block, BlockPos relative);

    public abstract void assertEntityNotPresent(EntityType<?> type);

    public abstract void assertItemEntityCountIs(Item item, BlockPos relative, double range, int count);
}
