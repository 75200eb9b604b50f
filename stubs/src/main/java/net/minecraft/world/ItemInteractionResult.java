// Stand-in for Minecraft 1.21.1 (not served here): how a use of an item on a block ended.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS, PASS_TO_DEFAULT_BLOCK_INTERACTION
}
