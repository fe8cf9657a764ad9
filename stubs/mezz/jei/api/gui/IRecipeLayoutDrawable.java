// Stand-in for the host (JEI): one recipe shown on the recipe screen.
package mezz.jei.api.gui;

import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.client.renderer.Rect2i;

public interface IRecipeLayoutDrawable<R> {
    R getRecipe();

    /** The layout's area on screen. */
    Rect2i getRect();

    /** The transfer ("+") button's area, relative to the layout. */
    Rect2i getRecipeTransferButtonArea();

    IRecipeSlotsView getRecipeSlotsView();
}
