package com.example.examplemod;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.gui.RecipeLayout;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.Rect2i;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** A client started through the stand-in as the game starts it, in a singleplayer world with a chest open. */
final class Game {
    static final Rect2i PLUS = new Rect2i(120, 45, 13, 13);
    final Minecraft mc;
    final SimpleContainer chest = new SimpleContainer(27);

    Game(Path dir, String... configLines) throws Exception {
        if (configLines.length > 0) {
            Files.createDirectories(dir.resolve("config"));
            Files.write(dir.resolve("config/pullsenoughitems-client.toml"), List.of(configLines));
        }
        mc = new Minecraft(dir);
        ModLoader.load(dir, Dist.CLIENT);
        mc.startSingleplayer();
        mc.serverPlayer.openMenu(new ChestMenu(chest, inventory()));
    }

    Inventory inventory() {
        return mc.player.getInventory();
    }

    /** Puts "id*count" stacks into the first free slots of a container. */
    static void fill(Container container, String... stacks) {
        int slot = 0;
        for (String stack : stacks) {
            while (!container.getItem(slot).isEmpty()) slot++;
            String[] idAndCount = stack.split("\\*");
            container.setItem(slot, new ItemStack(idAndCount[0], Integer.parseInt(idAndCount[1])));
        }
    }

    static int count(Container container, String id) {
        int count = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            if (!stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, new ItemStack(id, 1))) count += stack.getCount();
        }
        return count;
    }

    /** A crafting recipe at (x, y); each input is a slot's alternatives, separated by "|". */
    static RecipeLayout<String> recipe(int x, int y, Rect2i plus, String... inputs) {
        List<RecipeLayout.Slot> slots = new ArrayList<>();
        slots.add(new RecipeLayout.Slot(RecipeIngredientRole.OUTPUT, List.of(new ItemStack("minecraft:crafting_table", 1))));
        for (String input : inputs) {
            slots.add(new RecipeLayout.Slot(RecipeIngredientRole.INPUT, List.of(input.split("\\|")).stream().map(id -> new ItemStack(id, 1)).toList()));
        }
        return new RecipeLayout<>("recipe", new Rect2i(x, y, 150, 60), plus, slots);
    }

    /** Opens JEI's recipe screen on one recipe with its "+" at (280, 85); the pull button sits at (295, 85). */
    Game show(String... inputs) {
        mc.setScreen(new RecipesGui(List.of(recipe(160, 40, PLUS, inputs))));
        return this;
    }

    void clickAt(int x, int y) {
        mc.moveMouse(x, y);
        mc.click(0);
    }

    List<GuiGraphics.Drawn> banner() {
        return mc.frame().drawn.stream().filter(d -> d.z() == 500).toList();
    }

    /** The banner's text on the next frame, or null when none is drawn. */
    String message() {
        return banner().stream().filter(d -> d.text() != null).map(GuiGraphics.Drawn::text).findFirst().orElse(null);
    }

    Player.PlayedSound sound() {
        return mc.player.playedSounds.isEmpty() ? null : mc.player.playedSounds.getLast();
    }
}
