// Stand-in for the host (Minecraft): the player's inventory, 36 main slots (0-8 the hotbar), then 4 armour
// slots and 1 offhand slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public Inventory() {
        super(41);
    }

    /** Fills matching stacks, then empty main slots; leaves the rest in stack. True when anything was added. */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (boolean intoEmpty : new boolean[]{false, true}) {
            for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
                ItemStack held = getItem(slot);
                if (intoEmpty != held.isEmpty() || !intoEmpty && !ItemStack.isSameItemSameComponents(held, stack)) continue;
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - (intoEmpty ? 0 : held.getCount()));
                if (intoEmpty) setItem(slot, stack.copyWithCount(moved));
                else held.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.getCount() < before;
    }
}
