// Stand-in for the host (Minecraft): the player's own inventory menu, open when no container is.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        addPlayerSlots(inventory);
    }
}
