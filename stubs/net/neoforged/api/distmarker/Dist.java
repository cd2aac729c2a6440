// Stand-in for the host (NeoForge loader): plain replacement, only what SolbeNix Mobs calls.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
