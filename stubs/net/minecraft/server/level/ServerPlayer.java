// Stand-in for the host (Minecraft): the server's player. Opening a menu opens it on the client too,
// since in one JVM both sides see the same menu.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    public ServerPlayer(Inventory inventory) {
        super(inventory);
    }

    public void openMenu(AbstractContainerMenu menu) {
        containerMenu = menu;
        Minecraft.getInstance().player.containerMenu = menu;
    }
}
