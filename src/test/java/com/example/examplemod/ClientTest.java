package com.example.examplemod;

import static com.example.examplemod.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.ModKeyMappings;
import com.example.examplemod.sound.ModSounds;

import com.mojang.blaze3d.platform.InputConstants;

import java.nio.file.Path;
import java.util.List;

import mezz.jei.gui.recipes.RecipesGui;
import mezz.jei.library.gui.RecipeLayout;
import mezz.jei.library.load.RecipeTransferRegistration;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.world.entity.player.Player.PlayedSound;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ClientTest {
    static final String PLANKS = "minecraft:oak_planks", STICK = "minecraft:stick";

    @TempDir
    Path dir;

    /** A recipe screen that counts the clicks and keys that reach it. */
    static class CountingRecipesGui extends RecipesGui {
        /**
         * Counting lets a test tell whether an event reached the screen or was consumed before it.
         */
        int clicks, keys;

        CountingRecipesGui(List<RecipeLayout<String>> layouts) {
            super(layouts);
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            clicks++;
            return super.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            keys++;
            return false;
        }
    }

    @Test
    void plusButtonPullsOneCraftThenPackThenMax() throws Exception {
        Game game = new Game(dir).show(PLANKS, PLANKS, STICK);
        // 200 planks and 100 sticks are exactly 100 crafts of two planks and a stick.
        Game.fill(game.chest, PLANKS + "*64", PLANKS + "*64", PLANKS + "*64", PLANKS + "*8", STICK + "*64", STICK + "*36");
        assertTrue(game.mc.frame().drawn.stream().anyMatch(d -> "+".equals(d.text())));
        assertNull(game.message());
        // (281, 86) is inside the "+"; with no key held it moves one craft.
        game.clickAt(281, 86);
        assertEquals(List.of(2, 1), List.of(count(game.inventory(), PLANKS), count(game.inventory(), STICK)));
        // Ctrl on JEI's "+" tops the held amount up to a pack of 64 crafts, counting the craft
        // already held: 128 planks and 64 sticks.
        game.mc.getWindow().heldKeys.add(GLFW.GLFW_KEY_LEFT_CONTROL);
        game.clickAt(281, 86);
        assertEquals(List.of(128, 64), List.of(count(game.inventory(), PLANKS), count(game.inventory(), STICK)));
        game.mc.getWindow().heldKeys.clear();
        game.mc.getWindow().heldKeys.add(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Shift makes JEI ask for the maximum, which here takes all that is left in the chest.
        game.clickAt(281, 86);
        assertEquals(List.of(200, 100), List.of(count(game.inventory(), PLANKS), count(game.inventory(), STICK)));
    }

    @Test
    void pullButtonSitsBesideVisiblePlusOrInItsPlace() throws Exception {
        Game game = new Game(dir).show(STICK);
        // (300, 90) is over the pull button at (295, 85) to (308, 98), so it draws in its hover
        // color with a tooltip; at (0, 0) it returns to the plain color.
        game.mc.moveMouse(300, 90);
        List<Drawn> drawn = game.mc.frame().drawn;
        assertTrue(drawn.contains(new Drawn("fill", 295, 85, 13, 13, 0xFF4A80D4, null, 400)));
        assertTrue(drawn.contains(new Drawn("string", 298, 88, 6, 9, 0xFFFFFF, "P", 400)));
        assertTrue(drawn.stream().anyMatch(d -> d.kind().equals("tooltip") && d.text().startsWith("Puxar itens do baú")));
        game.mc.moveMouse(0, 0);
        assertTrue(game.mc.frame().drawn.contains(new Drawn("fill", 295, 85, 13, 13, 0xFF2D2D2D, null, 400)));
        // No transfer handler: the "+" is hidden and the pull button takes its place; no "+" area: the fallback corner.
        RecipeTransferRegistration.UNIVERSAL.clear();
        // With the handler list cleared, the first layout's "+" is hidden and the button takes its
        // spot at (280, 85); the second layout, at (160, 110) with no "+" area, gets its button at
        // (277, 155).
        game.mc.setScreen(new RecipesGui(List.of(Game.recipe(160, 40, Game.PLUS, STICK), Game.recipe(160, 110, null, STICK))));
        drawn = game.mc.frame().drawn;
        assertTrue(drawn.contains(new Drawn("fill", 280, 85, 13, 13, 0xFF2D2D2D, null, 400)));
        assertTrue(drawn.contains(new Drawn("fill", 277, 155, 13, 13, 0xFF2D2D2D, null, 400)));
    }

    @Test
    void clickOnPullButtonPullsAndIsConsumed() throws Exception {
        Game game = new Game(dir);
        Game.fill(game.chest, STICK + "*5");
        var screen = new CountingRecipesGui(List.of(Game.recipe(160, 40, Game.PLUS, STICK)));
        game.mc.setScreen(screen);
        game.clickAt(296, 86);
        assertEquals(1, count(game.inventory(), STICK));
        // The pull button's click never reached the screen; the next one at (10, 10) does and
        // pulls nothing.
        assertEquals(0, screen.clicks);
        game.clickAt(10, 10);
        assertEquals(1, screen.clicks);
        assertEquals(1, count(game.inventory(), STICK));
    }

    @Test
    void pullKeyPullsTheLayoutUnderTheMouseElseTheFirst() throws Exception {
        Game game = new Game(dir);
        Game.fill(game.chest, STICK + "*5", "minecraft:coal*5");
        game.mc.setScreen(new RecipesGui(List.of(Game.recipe(160, 40, Game.PLUS, STICK), Game.recipe(160, 110, Game.PLUS, "minecraft:coal"))));
        // (200, 130) lies in the second layout, which spans y 110 to 170, so coal is pulled and
        // not sticks.
        game.mc.moveMouse(200, 130);
        game.mc.keyPress(GLFW.GLFW_KEY_P, 0);
        assertEquals(List.of(0, 1), List.of(count(game.inventory(), STICK), count(game.inventory(), "minecraft:coal")));
        // Over no layout the key falls back to the first one; once rebound to O, P no longer
        // pulls.
        game.mc.moveMouse(5, 5);
        ModKeyMappings.PULL_RECIPE_KEY.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_O));
        try {
            game.mc.keyPress(GLFW.GLFW_KEY_P, 0);
            assertEquals(0, count(game.inventory(), STICK));
            game.mc.keyPress(GLFW.GLFW_KEY_O, 0);
            assertEquals(1, count(game.inventory(), STICK));
        } finally {
            ModKeyMappings.PULL_RECIPE_KEY.setKey(InputConstants.Type.KEYSYM.getOrCreate(GLFW.GLFW_KEY_P));
        }
    }

    @Test
    void keyAndClickReachTheScreenWhenNoLayoutIsUsed() throws Exception {
        Game game = new Game(dir);
        // An empty layout list leaves nothing to pull, so both the key and the click reach the
        // screen.
        var screen = new CountingRecipesGui(List.of());
        game.mc.setScreen(screen);
        game.mc.keyPress(GLFW.GLFW_KEY_P, 0);
        game.clickAt(296, 86);
        assertEquals(List.of(1, 1), List.of(screen.keys, screen.clicks));
    }

    @Test
    void ctrlWinsOverShiftAndAnEmptyRecipeSendsNothing() throws Exception {
        Game game = new Game(dir).show(STICK);
        Game.fill(game.chest, STICK + "*64", STICK + "*36");
        // Shift with right Ctrl pulls 64 of the 100 sticks, a pack, so Ctrl decides the mode.
        game.mc.getWindow().heldKeys.addAll(List.of(GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_RIGHT_CONTROL));
        game.clickAt(296, 86);
        assertEquals(64, count(game.inventory(), STICK));
        // show() with no inputs gives a recipe with only an output; pulling it moves nothing and
        // plays no second sound.
        game.show().clickAt(296, 86);
        game.mc.frame();
        assertEquals(64, count(game.inventory(), STICK));
        assertEquals(1, game.mc.player.playedSounds.size());
    }

    @Test
    void bannerShowsOverScreenOrHudFadesAndPlaysItsSound() throws Exception {
        Game game = new Game(dir).show(STICK);
        Game.fill(game.chest, STICK + "*5");
        game.clickAt(296, 86);
        List<Drawn> banner = game.banner();
        // Six pixels per character plus 20: the 41-character message gives 266, centred in the
        // 480-wide GUI at x 107.
        int width = 6 * "Todos os itens foram puxados com sucesso!".length() + 20;
        assertEquals(new Drawn("fill", (480 - width) / 2, 10, width, 19, 0xEE111111, null, 500), banner.getFirst());
        assertEquals(0xFF55FF55, banner.get(2).color());
        assertEquals(new PlayedSound(ModSounds.PULL_SUCCESS.get(), 0.7f, 1.2f), game.sound());
        // With no screen open the banner is drawn over the HUD; after 55 ticks its color is at
        // half alpha and after 60 it is gone.
        game.mc.setScreen(null);
        for (int i = 0; i < 55; i++) game.mc.tick();
        assertEquals(0x7F55FF55, game.banner().get(2).color());
        for (int i = 0; i < 5; i++) game.mc.tick();
        assertTrue(game.banner().isEmpty());
    }

    @Test
    void bannerAndSoundSwitchesInTheConfig() throws Exception {
        for (String setting : List.of("enableTopNotification = false", "enableSoundEffects = false", "soundVolume = 0.0")) {
            // Each setting gets its own directory. Turning the banner off keeps the sound; turning
            // the sound off or its volume to 0 keeps the banner and records no sound at all.
            Game game = new Game(dir.resolve(setting.split(" ")[0]), setting).show(STICK);
            Game.fill(game.chest, STICK + "*5");
            game.clickAt(296, 86);
            boolean bannerOff = setting.startsWith("enableTop");
            assertEquals(bannerOff, game.message() == null, setting);
            assertEquals(bannerOff, game.sound() != null, setting);
        }
    }
}
