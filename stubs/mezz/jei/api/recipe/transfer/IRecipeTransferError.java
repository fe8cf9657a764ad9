// Stand-in for the host (JEI): why a recipe cannot be transferred; a handler returns null for none.
package mezz.jei.api.recipe.transfer;

public interface IRecipeTransferError {
}
