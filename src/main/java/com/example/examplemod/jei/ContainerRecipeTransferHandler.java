/*
 * Hooks JEI's own transfer button on every container menu and turns a click into a pull request.
 * The recipe's slots become lists of acceptable stacks, which are sent to the server with a
 * transfer mode in a PullFromContainerPayload. No items are moved on the client, and every path
 * returns null, so JEI never shows a transfer error.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.transfer.ContainerItemPuller;

import java.util.List;
import java.util.Optional;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.transfer.IRecipeTransferError;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Universal handler for any container menu.
 * Triggered when the user clicks JEI's primary "+" recipe transfer button.
 */
public class ContainerRecipeTransferHandler implements IUniversalRecipeTransferHandler<AbstractContainerMenu> {

    @NotNull
    @Override
    public Class<? extends AbstractContainerMenu> getContainerClass() {
        // The base menu class makes this handler apply to every menu.
        return AbstractContainerMenu.class;
    }


    @NotNull
    @Override
    public Optional<MenuType<AbstractContainerMenu>> getMenuType() {
        return Optional.empty();
    }

    @Nullable
    @Override
    public IRecipeTransferError transferRecipe(@NotNull AbstractContainerMenu container,
                                                @NotNull Object recipe,
                                                @NotNull IRecipeSlotsView recipeSlots,
                                                @NotNull Player player,
                                                boolean maxTransfer,
                                                boolean doTransfer) {
        // On the checking pass, before any click, returning null leaves the button available
        // without sending anything.
        if (!doTransfer) {
            return null;
        }

        // 0 = Single, 1 = Shift / max transfer, 2 = Ctrl
        int transferMode = 0;
        // Ctrl takes precedence: Ctrl+Shift gives mode 2, while Shift alone or a max-transfer
        // click gives 1.
        if (Screen.hasControlDown()) {
            transferMode = 2;
        } else if (maxTransfer || Screen.hasShiftDown()) {
            transferMode = 1;
        }

        List<List<ItemStack>> requiredSlots = ContainerItemPuller.extractRequiredSlots(recipeSlots);
        // A recipe with no required slots sends no packet.
        if (requiredSlots.isEmpty()) {
            return null;
        }

        try {
            PacketDistributor.sendToServer(new PullFromContainerPayload(requiredSlots, transferMode));
        } catch (Throwable t) {
            // A send failure is only logged; the click still ends without an error.
            ExampleMod.LOGGER.error("Failed to send PullFromContainerPayload to server", t);
        }

        return null;
    }
}
