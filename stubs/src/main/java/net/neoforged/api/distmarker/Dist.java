// Stand-in for NeoForge 21.1's loader (not served here): the game client or a dedicated server.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
