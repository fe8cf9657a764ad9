// Stand-in for the host (JEI): one slot of a recipe, with the stacks that may stand in it.
package mezz.jei.api.gui.ingredient;

import java.util.stream.Stream;

import mezz.jei.api.recipe.RecipeIngredientRole;

import net.minecraft.world.item.ItemStack;

public interface IRecipeSlotView {
    Stream<ItemStack> getItemStacks();

    RecipeIngredientRole getRole();
}
