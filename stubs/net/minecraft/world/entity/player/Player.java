// Stand-in for the host (Minecraft): a player with an inventory, the menu open now (its own inventory
// menu when no container is open) and the sounds it played, with volume and pitch.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;

public abstract class Player {
    public record PlayedSound(SoundEvent sound, float volume, float pitch) {
    }

    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    protected Player(Inventory inventory) {
        this.inventory = inventory;
        this.inventoryMenu = new InventoryMenu(inventory);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, volume, pitch));
    }
}
