// Stand-in for the host (NeoForge loader): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {}
