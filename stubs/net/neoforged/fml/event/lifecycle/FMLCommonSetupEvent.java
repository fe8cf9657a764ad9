// Stand-in for the host (NeoForge): posted on each mod bus once the mods are constructed and registered.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
