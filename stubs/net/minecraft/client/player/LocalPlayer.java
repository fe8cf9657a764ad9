// Stand-in for the host (Minecraft): the client's player. In one JVM it shares the server player's inventory.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(Inventory inventory) {
        super(inventory);
    }
}
