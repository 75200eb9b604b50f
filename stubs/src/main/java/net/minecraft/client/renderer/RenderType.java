// Stand-in for Minecraft 1.21.1 (not served here): how drawn vertices are shaded.
package net.minecraft.client.renderer;

public final class RenderType {
    private static final RenderType CUTOUT_MIPPED = new RenderType("cutout_mipped");

    private final String name;

    private RenderType(String name) { this.name = name; }

    public static RenderType cutoutMipped() { return CUTOUT_MIPPED; }

    @Override public String toString() { return name; }
}
