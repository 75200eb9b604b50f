// Stand-in for Minecraft 1.21.1 (not served here): the game client, of which the mod asks for the item renderer.
package net.minecraft.client;

import net.minecraft.client.renderer.entity.ItemRenderer;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    private final ItemRenderer itemRenderer = new ItemRenderer();

    private Minecraft() {}

    public static Minecraft getInstance() { return INSTANCE; }

    public ItemRenderer getItemRenderer() { return itemRenderer; }
}
