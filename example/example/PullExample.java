// The example that plays the host: it starts the mod through the stand-in in stubs/ as the game would,
// opens a chest and JEI's recipe screen, pulls once, and prints what the player would see and hear.
// Arguments: chest items, recipe inputs, way (button, key or plus), modifier (none, shift or ctrl).
package example;

import com.example.examplemod.Config;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.gui.RecipeLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

public class PullExample {
    public static void main(String[] args) throws Exception {
        // Every argument is optional; with none, the chest gets ten planks and three sticks and
        // the recipe two planks and a stick, pulled by the pull button with no key held.
        String chestItems = args.length > 0 ? args[0] : "minecraft:oak_planks*10,minecraft:stick*3";
        String inputs = args.length > 1 ? args[1] : "minecraft:oak_planks,minecraft:oak_planks,minecraft:stick";
        String way = args.length > 2 ? args[2] : "button";
        String modifier = args.length > 3 ? args[3] : "none";

        Minecraft mc = new Minecraft(Path.of("run"));
        ModLoader.load(mc.gameDirectory, Dist.CLIENT);
        mc.startSingleplayer();
        SimpleContainer chest = new SimpleContainer(27);
        int slot = 0;
        for (String entry : chestItems.split(",")) {
            String[] idAndCount = entry.split("\\*");
            // Each "id*count" entry is split into stacks of at most 64 in consecutive slots:
            // "minecraft:stick*130" fills three slots with 64, 64 and 2, and an entry without "*"
            // gives one item.
            for (int left = idAndCount.length > 1 ? Integer.parseInt(idAndCount[1]) : 1; left > 0; left -= 64) {
                chest.setItem(slot++, new ItemStack(idAndCount[0], Math.min(64, left)));
            }
        }
        mc.serverPlayer.openMenu(new ChestMenu(chest, mc.serverPlayer.getInventory()));

        List<RecipeLayout.Slot> slots = new ArrayList<>();
        for (String input : inputs.split(",")) {
            slots.add(new RecipeLayout.Slot(RecipeIngredientRole.INPUT, List.of(new ItemStack(input, 1))));
        }
        // The "+" area is relative to the layout, so the "+" sits on screen at (160 + 120, 40 +
        // 45) = (280, 85), which is what plusX and plusY hold.
        Rect2i area = new Rect2i(160, 40, 150, 60);
        Rect2i plus = new Rect2i(120, 45, 13, 13);
        mc.setScreen(new RecipesGui(List.of(new RecipeLayout<>(inputs, area, plus, slots))));
        int plusX = area.getX() + plus.getX(), plusY = area.getY() + plus.getY();

        System.out.println("== Frame over the open chest");
        mc.frame().drawn.forEach(System.out::println);

        // As ClientTest checks, Ctrl asks for a pack of 64 crafts, Shift for as many crafts as the
        // chest allows, and no key for one craft; the keys are released once the pull is done.
        if (modifier.equals("shift")) mc.getWindow().heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        if (modifier.equals("ctrl")) mc.getWindow().heldKeys.add(GLFW.GLFW_KEY_LEFT_CONTROL);
        switch (way) {
            case "key" -> {
                // The mouse stays inside the layout so the key pulls this layout rather than
                // falling back to the first.
                mc.moveMouse(area.getX() + 5, area.getY() + 5);
                mc.keyPress(GLFW.GLFW_KEY_P, 0);
            }
            case "plus" -> {
                mc.moveMouse(plusX + 1, plusY + 1);
                mc.click(0);
            }
            default -> {
                // The pull button starts one "+" width plus the configured offset right of the
                // "+": with an offset of 2 that is 280 + 13 + 2 = 295, and the click lands at
                // (296, 86).
                mc.moveMouse(plusX + plus.getWidth() + Config.BUTTON_X_OFFSET.get() + 1, plusY + 1);
                mc.click(0);
            }
        }
        mc.getWindow().heldKeys.clear();
        System.out.println("== Pulled by " + way + " with modifier " + modifier);
        System.out.println("Chest: " + chest);
        System.out.println("Inventory: " + mc.player.getInventory());

        GuiGraphics next = mc.frame();
        System.out.println("Banner: " + next.drawn.stream().filter(d -> d.z() == 500 && d.text() != null).toList());
        System.out.println("Sound: " + mc.player.playedSounds);
        int ticks = 0;
        // Every banner draw is at z 500, so this counts the ticks until it is gone; with the
        // banner off in the config the count is 0.
        while (next.drawn.stream().anyMatch(d -> d.z() == 500)) {
            mc.tick();
            ticks++;
            next = mc.frame();
        }
        System.out.println("Banner gone after " + ticks + " ticks");
    }
}
