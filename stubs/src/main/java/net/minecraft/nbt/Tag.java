// Stand-in for Minecraft 1.21.1 (not served here): a piece of saved data.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
