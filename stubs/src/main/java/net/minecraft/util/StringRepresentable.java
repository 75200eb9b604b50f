// Stand-in for Minecraft 1.21.1 (not served here): a value with the name it is saved under.
package net.minecraft.util;

public interface StringRepresentable {
    String getSerializedName();
}
