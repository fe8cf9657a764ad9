/*
 * Adds a pull button to recipe-viewer screens and sends a pull request when it is clicked or the
 * pull key is pressed. Screens are recognised by class-name fragments, and recipe layouts are
 * found reflectively in the screen's fields and one level of nested objects. Rendering and left
 * clicks share handleRecipesGuiOverlay, so the clickable rectangle matches the drawn one. Key
 * presses use the layout under the cursor, else the first usable one. Every path ends in
 * triggerPull, and reflection failures return false, leaving the input event uncanceled.
 */
package com.example.examplemod.jei;

import com.example.examplemod.Config;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.client.ModKeyMappings;
import com.example.examplemod.network.PullFromContainerPayload;
import com.example.examplemod.transfer.ContainerItemPuller;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mezz.jei.api.gui.IRecipeLayoutDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

/**
 * Handlers are static and registered automatically, on the client dist only.
 */
@EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
public class PullRecipeButtonOverlay {

    @SubscribeEvent
    public static void onScreenRenderPost(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        if (screen == null) return;

        // Recipe Viewer screens, handles both JEI's RecipesGui and EMI/REI 'recipe-screen-like' GUIs
        if (isRecipeViewerScreen(screen)) {
            handleRecipesGuiOverlay(screen, event.getGuiGraphics(), event.getMouseX(), event.getMouseY(), false);
        }
    }

    @SubscribeEvent
    public static void onScreenMouseClicked(ScreenEvent.MouseButtonPressed.Pre event) {
        if (event.getButton() != GLFW.GLFW_MOUSE_BUTTON_LEFT) return; // Only left click

        Screen screen = event.getScreen();
        if (screen == null) return;

        if (isRecipeViewerScreen(screen)) {
            // Canceling stops the screen from also handling a click that landed on the pull
            // button.
            if (handleRecipesGuiOverlay(screen, null, (int) event.getMouseX(), (int) event.getMouseY(), true)) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onScreenKeyPressed(ScreenEvent.KeyPressed.Pre event) {
        Screen screen = event.getScreen();
        // isRecipeViewerScreen returns false for a null screen, so no separate null check is
        // needed here.
        if (!isRecipeViewerScreen(screen)) return;

        if (ModKeyMappings.PULL_RECIPE_KEY.matches(event.getKeyCode(), event.getScanCode())) {
            Minecraft mc = Minecraft.getInstance();
            // The mouse handler reports window pixels, while layout rectangles use GUI-scaled
            // coordinates; e.g. xpos 800 in a 1920-wide window with a 480-wide scaled GUI gives
            // 800 * 480 / 1920 = 200.
            double mouseX = mc.mouseHandler.xpos() * mc.getWindow().getGuiScaledWidth() / mc.getWindow().getScreenWidth();
            double mouseY = mc.mouseHandler.ypos() * mc.getWindow().getGuiScaledHeight() / mc.getWindow().getScreenHeight();

            // The key is consumed only when a layout was found and triggerPull was called.
            if (handleKeyPull((int) mouseX, (int) mouseY, screen)) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Makes two passes over the layouts: the first picks the layout containing the cursor, the
     * second the first one with a slots view. Returns true once triggerPull is called, even if
     * that call sends nothing for an empty recipe.
     */
    private static boolean handleKeyPull(int mouseX, int mouseY, Screen recipesGui) {
        try {
            List<?> layouts = findRecipeLayoutsList(recipesGui);
            if (layouts == null || layouts.isEmpty()) return false;

            // Find the recipe layout where the mouse cursor is hovering
            for (Object item : layouts) {
                if (item == null) continue;

                IRecipeLayoutDrawable<?> recipeLayout = extractRecipeLayout(item);
                if (recipeLayout == null) continue;

                Rect2i layoutArea = recipeLayout.getRect();
                if (layoutArea == null) continue;

                // Check if mouse is inside the recipe layout bounds
                if (mouseX >= layoutArea.getX() && mouseX < layoutArea.getX() + layoutArea.getWidth() &&
                        mouseY >= layoutArea.getY() && mouseY < layoutArea.getY() + layoutArea.getHeight()) {

                    triggerPull(recipeLayout.getRecipeSlotsView());
                    return true;
                }
            }

            // Fallback: Just use the first valid layout if mouse isn't strictly hovering it
            for (Object item : layouts) {
                if (item == null) continue;
                IRecipeLayoutDrawable<?> recipeLayout = extractRecipeLayout(item);
                if (recipeLayout != null && recipeLayout.getRecipeSlotsView() != null) {
                    triggerPull(recipeLayout.getRecipeSlotsView());
                    return true;
                }
            }
        } catch (Throwable e) {
            // Ignore errors safely
        }
        // With no layouts, none usable, or a reflection error, the key press is left for the
        // screen.
        return false;
    }

    private static boolean isRecipeViewerScreen(Screen screen) {
        if (screen == null) return false;
        String name = screen.getClass().getName();
        // Matches substrings of the fully qualified class name, so any screen class in any package
        // whose name contains one of these fragments counts.
        return name.contains("RecipesGui") ||
                name.contains("RecipeGui") ||
                name.contains("JEIScreen") ||
                name.contains("EmiScreen") ||
                name.contains("EmiRecipeScreen") ||
                name.contains("DisplayScreen") ||
                name.contains("REIScreen");
    }

    /**
     * Scans the RecipesGui for visible recipe layouts and renders/handles clicks
     * on the custom pull button next to JEI's recipe transfer button.
     * Returns true if a click was handled.
     */
    private static boolean handleRecipesGuiOverlay(Screen recipesGui, GuiGraphics guiGraphics, int mouseX, int mouseY, boolean isClick) {
        try {
            List<?> layouts = findRecipeLayoutsList(recipesGui);
            if (layouts == null || layouts.isEmpty()) return false;

            for (Object item : layouts) {
                if (item == null) continue;

                IRecipeLayoutDrawable<?> recipeLayout = extractRecipeLayout(item);
                if (recipeLayout == null) continue;

                Rect2i layoutArea = recipeLayout.getRect();
                if (layoutArea == null) continue;

                // Recipe transfer button area relative to recipe layout area
                Rect2i relBtnArea = recipeLayout.getRecipeTransferButtonArea();

                // The transfer area is relative to the layout, so adding the layout origin gives
                // screen coordinates: a layout at (100, 50) with area (150, 10, 13, 13) yields tx
                // 250, ty 60.
                int tx, ty, tw, th;
                if (relBtnArea != null && relBtnArea.getWidth() > 0 && relBtnArea.getHeight() > 0) {
                    tx = layoutArea.getX() + relBtnArea.getX();
                    ty = layoutArea.getY() + relBtnArea.getY();
                    tw = relBtnArea.getWidth();
                    th = relBtnArea.getHeight();
                } else {
                    // Fallback positioning: bottom right corner, 20 pixels left of border
                    tw = 13;
                    th = 13;
                    tx = layoutArea.getX() + layoutArea.getWidth() - tw - 20;
                    ty = layoutArea.getY() + layoutArea.getHeight() - th - 2;
                }

                // Check if transfer button is visible
                boolean transferVisible = isTransferButtonVisible(item);

                // Place our custom Pull button next to the Transfer button, or in its place if hidden
                int xOffset = Config.BUTTON_X_OFFSET.get();
                // Next to a visible transfer button, e.g. tx 250, tw 13 and offset 2 give px 265;
                // when the transfer button is hidden, the pull button takes its place. It reuses
                // the transfer button's width and height.
                int px = transferVisible ? (tx + tw + xOffset) : tx;
                int py = ty;

                // Computed identically for render and click, so the hover highlight and the click
                // target agree.
                boolean isHovered = mouseX >= px && mouseX < px + tw && mouseY >= py && mouseY < py + th;

                if (!isClick) {
                    // Render
                    if (guiGraphics != null) {
                        guiGraphics.pose().pushPose();
                        // Raising z draws over the layouts; the matching popPose below restores
                        // the pose for later rendering.
                        guiGraphics.pose().translate(0, 0, 400); // Ensure it stays on top

                        // Background
                        int bgColor = isHovered ? 0xFF4A80D4 : 0xFF2D2D2D;
                        guiGraphics.fill(px, py, px + tw, py + th, bgColor);
                        guiGraphics.renderOutline(px, py, tw, th, 0xFFFFFFFF);

                        // Symbol
                        String symbol = Config.BUTTON_SYMBOL.get();
                        // Falls back to P when the configured symbol is empty.
                        if (symbol == null || symbol.isEmpty()) symbol = "P";

                        Font font = Minecraft.getInstance().font;
                        int textWidth = font.width(symbol);
                        // Centers by integer division: a 5-pixel-wide symbol in a 13-pixel button
                        // sits (13 - 5) / 2 = 4 pixels in.
                        int textX = px + (tw - textWidth) / 2;
                        int textY = py + (th - font.lineHeight) / 2 + 1;
                        guiGraphics.drawString(font, symbol, textX, textY, 0xFFFFFF, false);

                        // Tooltip on hover
                        if (isHovered) {
                            // Drawn inside the raised pose so the tooltip also appears over the
                            // layouts.
                            guiGraphics.renderTooltip(font, Component.literal("Puxar itens do baú (Shift = Tudo | Ctrl = 1 Pack)"), mouseX, mouseY);
                        }
                        guiGraphics.pose().popPose();
                    }
                }

                // Click handling
                if (isClick) {
                    // In click mode guiGraphics is null and nothing is drawn; the first hovered
                    // layout gets the pull and ends the loop.
                    if (isHovered) {
                        triggerPull(recipeLayout.getRecipeSlotsView());
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            // Reflection safe
        }
        // With no hovered button, no layouts, or an exception during the scan, the click is not
        // consumed.
        return false;
    }

    /**
     * Searches the RecipesGui for the lists of recipes layouts.
     */
    private static List<Object> findRecipeLayoutsList(Screen screen) {
        if (screen == null) return null;

        List<Object> layouts = new ArrayList<>();
        // Walks every field of the screen class and its superclasses. List values are filtered
        // directly, while other objects have their own list fields filtered, one level deep only.
        // Results keep field order, which decides which layout wins in later loops.
        for (Field f : getAllFields(screen.getClass())) {
            try {
                // Opens private fields; a field that cannot be opened or read is skipped by the
                // catch below instead of ending the scan.
                f.setAccessible(true);
                Object val = f.get(screen);
                if (val == null) continue;

                if (val instanceof List<?> list) {
                    for (Object elem : list) {
                        if (elem != null && isRecipeLayoutObject(elem)) {
                            layouts.add(elem);
                        }
                    }
                } else {
                    // Check if val contains RecipeLayouts (e.g. lists inside custom objects like RecipeGuiTab)
                    for (Field nestedField : getAllFields(val.getClass())) {
                        try {
                            nestedField.setAccessible(true);
                            Object nestedVal = nestedField.get(val);
                            if (nestedVal instanceof List<?> list) {
                                for (Object elem : list) {
                                    if (elem != null && isRecipeLayoutObject(elem)) {
                                        layouts.add(elem);
                                    }
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            } catch (Throwable ignored) {
            }
        }
        return layouts;
    }

    private static boolean isRecipeLayoutObject(Object obj) {
        if (obj == null) return false;
        // Accepts a direct layout, a class whose name contains Layout or Display, or any object
        // holding a layout reflectively. Name matches may hold no layout, so callers run
        // extractRecipeLayout again and skip null results.
        if (obj instanceof IRecipeLayoutDrawable) return true;

        // Check if its class name looks like a layout or display
        String className = obj.getClass().getName();
        if (className.contains("RecipeLayout") || className.contains("Layout") || className.contains("Display")) {
            return true;
        }

        // Reflective scan
        return extractRecipeLayout(obj) != null;
    }

    private static List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        Class<?> current = clazz;
        // Collects declared fields from the class up to, but not including, Object, subclass
        // fields first, so private superclass fields are also seen.
        while (current != null && current != Object.class) {
            Collections.addAll(fields, current.getDeclaredFields());
            current = current.getSuperclass();
        }
        return fields;
    }

    private static IRecipeLayoutDrawable<?> extractRecipeLayout(Object item) {
        if (item == null) return null;
        // Search order is the object itself, then its fields in getAllFields order, then declared
        // no-arg methods of its runtime class only; the first match wins.
        if (item instanceof IRecipeLayoutDrawable<?> layout) return layout;

        // Reflectively search fields for an IRecipeLayoutDrawable instance
        for (Field f : getAllFields(item.getClass())) {
            try {
                f.setAccessible(true);
                Object val = f.get(item);
                if (val instanceof IRecipeLayoutDrawable<?> layout) {
                    return layout;
                }
            } catch (Throwable ignored) {
            }
        }

        // Look for getter methods returning IRecipeLayoutDrawable
        for (Method m : item.getClass().getDeclaredMethods()) {
            try {
                if (IRecipeLayoutDrawable.class.isAssignableFrom(m.getReturnType()) && m.getParameterCount() == 0) {
                    m.setAccessible(true);
                    // The first matching getter's result is returned as is, even null, without
                    // trying other methods; a throwing getter is skipped.
                    return (IRecipeLayoutDrawable<?>) m.invoke(item);
                }
            } catch (Throwable ignored) {
            }
        }

        return null;
    }

    /**
     * Uses reflection to check if JEI/REI/EMI recipe transfer button is visible.
     */
    private static boolean isTransferButtonVisible(Object item) {
        // First checks fields whose name or type name contains transfer, ignoring case. The first
        // non-null one decides through its first declared no-arg boolean method named with
        // visible, and counts as visible if it has none. Next, declared no-arg methods named with
        // transfer are tried: a Boolean result is returned, and any other object is checked the
        // same way. If nothing is found, or any exception occurs, the result is false, which
        // places the pull button where the transfer button would be.
        if (item == null) return false;
        try {
            for (Field f : getAllFields(item.getClass())) {
                String fieldName = f.getName().toLowerCase();
                String typeName = f.getType().getName().toLowerCase();
                if (fieldName.contains("transfer") || typeName.contains("transfer")) {
                    f.setAccessible(true);
                    Object btn = f.get(item);
                    if (btn != null) {
                        // Now check "visible" flag on the button object (JEI recipe transfer button fields)
                        for (Method m : btn.getClass().getDeclaredMethods()) {
                            if (m.getName().toLowerCase().contains("visible") && m.getParameterCount() == 0 && m.getReturnType() == boolean.class) {
                                m.setAccessible(true);
                                return (boolean) m.invoke(btn);
                            }
                        }
                        return true; // Assume true if not found explicitly
                    }
                }
            }

            for (Method m : item.getClass().getDeclaredMethods()) {
                String mName = m.getName().toLowerCase();
                if (mName.contains("transfer") && m.getParameterCount() == 0) {
                    m.setAccessible(true);
                    Object res = m.invoke(item);
                    if (res instanceof Boolean b) {
                        return b;
                    } else if (res != null) {
                        // Return if res itself is visible
                        for (Method visMethod : res.getClass().getDeclaredMethods()) {
                            if (visMethod.getName().toLowerCase().contains("visible") && visMethod.getParameterCount() == 0 && visMethod.getReturnType() == boolean.class) {
                                visMethod.setAccessible(true);
                                return (boolean) visMethod.invoke(res);
                            }
                        }
                        return true;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Nothing found or reflection failed: treat the transfer button as hidden
        return false;
    }

    /**
     * Extracts the required slots and sends them to the server.
     */
    private static void triggerPull(IRecipeSlotsView slotsView) {
        // Mode selection matches the JEI handler, except that there is no max-transfer flag here,
        // so only Ctrl (2, taking precedence) and Shift (1) change it.
        if (slotsView == null) return;
        List<List<ItemStack>> requiredSlots = ContainerItemPuller.extractRequiredSlots(slotsView);
        // A recipe with no required slots sends nothing.
        if (requiredSlots.isEmpty()) return;

        // 0 = Single, 1 = Shift, 2 = Ctrl
        int transferMode = 0;
        if (Screen.hasControlDown()) {
            transferMode = 2;
        } else if (Screen.hasShiftDown()) {
            transferMode = 1;
        }

        try {
            PacketDistributor.sendToServer(new PullFromContainerPayload(requiredSlots, transferMode));
        } catch (Throwable t) {
            // Failures are only logged; the caller has already decided to consume the input.
            ExampleMod.LOGGER.error("Failed to send PullFromContainerPayload to server", t);
        }
    }
}
