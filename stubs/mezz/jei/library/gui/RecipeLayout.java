// Stand-in for the host (JEI): a recipe laid out on the recipe screen, with its slots.
package mezz.jei.library.gui;

import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotView;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.item.ItemStack;

public record RecipeLayout<R>(R recipe, Rect2i rect, Rect2i transferButtonArea, List<Slot> slots) implements IRecipeLayoutDrawable<R> {
    public record Slot(RecipeIngredientRole role, List<ItemStack> stacks) implements IRecipeSlotView {
        @Override
        public Stream<ItemStack> getItemStacks() {
            return stacks.stream();
        }

        @Override
        public RecipeIngredientRole getRole() {
            return role;
        }
    }

    @Override
    public R getRecipe() {
        return recipe;
    }

    @Override
    public Rect2i getRect() {
        return rect;
    }

    @Override
    public Rect2i getRecipeTransferButtonArea() {
        return transferButtonArea;
    }

    @Override
    public IRecipeSlotsView getRecipeSlotsView() {
        return role -> slots.stream().filter(slot -> slot.role() == role).map(IRecipeSlotView.class::cast).toList();
    }
}
