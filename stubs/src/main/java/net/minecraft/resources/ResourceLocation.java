// Stand-in for Minecraft 1.21.1 (not served here): a namespaced id such as brisario:corner_belt.
package net.minecraft.resources;

/**
 * No characters are checked, unlike Minecraft, which throws on invalid ones.
 */
public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(String path) {
        return new ResourceLocation("minecraft", path);
    }

    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? withDefaultNamespace(id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }

    public String getPath() { return path; }
    @Override public String toString() { return namespace + ":" + path; }
}
