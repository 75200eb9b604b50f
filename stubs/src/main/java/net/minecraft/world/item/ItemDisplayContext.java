// Stand-in for Minecraft 1.21.1 (not served here): the way an item is shown.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    FIXED
}
