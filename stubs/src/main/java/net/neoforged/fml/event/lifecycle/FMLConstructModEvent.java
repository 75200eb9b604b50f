// Stand-in for NeoForge 21.1's loader (not served here): posted on the mod bus once the mods are constructed.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLConstructModEvent extends Event {}
