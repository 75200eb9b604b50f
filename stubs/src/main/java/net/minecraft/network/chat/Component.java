// Stand-in for Minecraft 1.21.1 (not served here): a text to show, by its translation key; no language is loaded.
package net.minecraft.network.chat;

public final class Component {
    private final String key;

    private Component(String key) { this.key = key; }

    public static Component translatable(String key) { return new Component(key); }

    public String getString() { return key; }
}
