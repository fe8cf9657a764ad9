// Stand-in for the host (Minecraft): the registered type of a menu.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
