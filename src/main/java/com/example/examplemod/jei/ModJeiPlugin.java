/*
 * Registers the mod's container transfer handler with JEI as a universal handler, so JEI can offer
 * it over any open menu whose class the handler accepts, under a plugin id in the mod's namespace.
 */
package com.example.examplemod.jei;

import com.example.examplemod.ExampleMod;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeTransferRegistration;

import net.minecraft.resources.ResourceLocation;

/**
 * Found by JEI through its annotation. Hands JEI the universal handler behind its "+" button.
 */
@JeiPlugin
public class ModJeiPlugin implements IModPlugin {
    @Override
    public ResourceLocation getPluginUid() {
        return ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "jei_plugin");
    }

    @Override
    public void registerRecipeTransferHandlers(IRecipeTransferRegistration registration) {
        registration.addUniversalRecipeTransferHandler(new ContainerRecipeTransferHandler());
    }
}
