// Stand-in for the host (Minecraft): a chest's menu, the chest's slots, then the player's.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    public ChestMenu(Container chest, Inventory inventory) {
        for (int i = 0; i < chest.getContainerSize(); i++) addSlot(new Slot(chest, i, 0, 0));
        addPlayerSlots(inventory);
    }
}
