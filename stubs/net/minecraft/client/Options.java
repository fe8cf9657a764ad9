// Stand-in for the host (Minecraft): the options the mod reads, and the key mappings of the controls screen.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean hideGui;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
