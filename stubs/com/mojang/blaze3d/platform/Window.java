// Stand-in for the host (Minecraft): the game window's raw and GUI-scaled size, and the keys held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    private final int width;
    private final int height;
    private final int guiScale;
    /** GLFW key codes held down now, read by Screen.hasShiftDown and hasControlDown. */
    public final Set<Integer> heldKeys = new HashSet<>();

    public Window(int width, int height, int guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }

    public int getScreenWidth() {
        return width;
    }

    public int getScreenHeight() {
        return height;
    }

    public int getGuiScaledWidth() {
        return width / guiScale;
    }

    public int getGuiScaledHeight() {
        return height / guiScale;
    }
}
