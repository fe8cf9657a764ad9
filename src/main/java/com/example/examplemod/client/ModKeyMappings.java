/*
 * Holds the pull-recipe key binding, P by default, registered by the client entry point and
 * matched by the recipe-screen overlay.
 */
package com.example.examplemod.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class ModKeyMappings {
    public static final KeyMapping PULL_RECIPE_KEY = new KeyMapping(
            "key.pullsenoughitems.pull_recipe",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_P,
            "key.categories.pullsenoughitems"
    );
}
