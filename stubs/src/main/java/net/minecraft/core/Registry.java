// Stand-in for Minecraft 1.21.1 (not served here): values stored by id, in the order they were registered.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T get(ResourceLocation id) { return byId.get(id); }

    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : byId.entrySet()) if (entry.getValue() == value) return entry.getKey();
        return null;
    }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }

    /** Refuses a second value under an id already taken. */
    public static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        // Never frozen here; Minecraft's built-in registries refuse registration once frozen.
        if (registry.byId.putIfAbsent(id, value) != null)
            throw new IllegalStateException("Duplicate registration of " + id + " in " + registry.key.location());
        return value;
    }
}
