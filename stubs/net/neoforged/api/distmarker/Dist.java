// Stand-in for the host (NeoForge): the physical side a game runs as.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
