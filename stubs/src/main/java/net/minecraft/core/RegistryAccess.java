// Stand-in for Minecraft 1.21.1 (not served here): a level's registries; items are looked up by id in BuiltInRegistries.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() {};
}
