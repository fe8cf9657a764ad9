// Stand-in for the host (Minecraft): an open menu, a list of slots over containers.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    /** The main inventory, then the hotbar, as a menu shows them. */
    protected void addPlayerSlots(Inventory inventory) {
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, (i + 9) % 36, 0, 0));
    }

    /** Client and server share the stacks in one JVM, so there is nothing to send. */
    public void broadcastChanges() {
    }
}
