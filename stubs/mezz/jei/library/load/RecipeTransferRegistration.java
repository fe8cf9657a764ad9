// Stand-in for the host (JEI): keeps the universal transfer handlers that plugins register.
package mezz.jei.library.load;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipeTransferRegistration implements IRecipeTransferRegistration {
    public static final List<IUniversalRecipeTransferHandler<?>> UNIVERSAL = new ArrayList<>();

    @Override
    public <C extends AbstractContainerMenu> void addUniversalRecipeTransferHandler(IUniversalRecipeTransferHandler<C> handler) {
        UNIVERSAL.add(handler);
    }
}
