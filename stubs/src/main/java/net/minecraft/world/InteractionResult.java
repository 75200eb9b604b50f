// Stand-in for Minecraft 1.21.1 (not served here): how a use of a block ended.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS
}
