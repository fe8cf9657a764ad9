// Stand-in for the host (JEI): the recipe screen. Each recipe layout shown stands beside its transfer
// ("+") button, visible when the area for it is given and a universal handler's check (doTransfer false)
// reports no error over the open menu. A click on a visible "+" calls that handler with doTransfer true,
// and maxTransfer when Shift is held.
package mezz.jei.gui.recipes;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.recipe.transfer.IUniversalRecipeTransferHandler;
import mezz.jei.library.load.RecipeTransferRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class RecipesGui extends Screen {
    public record Shown(IRecipeLayoutDrawable<?> layout, TransferButton transferButton) {
    }

    public static class TransferButton {
        private final Rect2i area;
        private final IUniversalRecipeTransferHandler<AbstractContainerMenu> handler;

        TransferButton(Rect2i area, IUniversalRecipeTransferHandler<AbstractContainerMenu> handler) {
            this.area = area;
            this.handler = handler;
        }

        public boolean isVisible() {
            return handler != null;
        }
    }

    private final List<Shown> shown = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public RecipesGui(List<? extends IRecipeLayoutDrawable<?>> layouts) {
        super(Component.literal("Recipes"));
        for (IRecipeLayoutDrawable<?> layout : layouts) {
            Rect2i rel = layout.getRecipeTransferButtonArea();
            Rect2i area = rel == null ? null : new Rect2i(layout.getRect().getX() + rel.getX(), layout.getRect().getY() + rel.getY(), rel.getWidth(), rel.getHeight());
            IUniversalRecipeTransferHandler<AbstractContainerMenu> found = null;
            for (var handler : RecipeTransferRegistration.UNIVERSAL) {
                var candidate = (IUniversalRecipeTransferHandler<AbstractContainerMenu>) handler;
                // Any error from the check hides the "+" in this stub; JEI itself hides the button
                // only for internal errors.
                if (found == null && area != null && area.getWidth() > 0 && transfer(candidate, layout, false, false)) found = candidate;
            }
            shown.add(new Shown(layout, new TransferButton(area, found)));
        }
    }

    private static boolean transfer(IUniversalRecipeTransferHandler<AbstractContainerMenu> handler, IRecipeLayoutDrawable<?> layout, boolean maxTransfer, boolean doTransfer) {
        var player = Minecraft.getInstance().player;
        return handler.getContainerClass().isInstance(player.containerMenu)
                && handler.transferRecipe(player.containerMenu, layout.getRecipe(), layout.getRecipeSlotsView(), player, maxTransfer, doTransfer) == null;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        var font = Minecraft.getInstance().font;
        for (Shown entry : shown) {
            Rect2i rect = entry.layout().getRect();
            graphics.fill(rect.getX(), rect.getY(), rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight(), 0xFFC6C6C6);
            Rect2i area = entry.transferButton().area;
            if (entry.transferButton().isVisible()) {
                graphics.fill(area.getX(), area.getY(), area.getX() + area.getWidth(), area.getY() + area.getHeight(), 0xFF8B8B8B);
                graphics.drawString(font, "+", area.getX() + 4, area.getY() + 3, 0xFFFFFF, false);
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (Shown entry : shown) {
            TransferButton plus = entry.transferButton();
            if (plus.isVisible() && plus.area.contains((int) mouseX, (int) mouseY)) {
                return transfer(plus.handler, entry.layout(), Screen.hasShiftDown(), true);
            }
        }
        return false;
    }
}
