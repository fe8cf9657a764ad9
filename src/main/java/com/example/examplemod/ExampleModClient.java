/*
 * Client-only entry point: the constructor adds a mod-bus listener, and when key-mapping
 * registration fires, it registers the pull-recipe key so the overlay's key handler can match
 * presses against it.
 */
package com.example.examplemod;

import com.example.examplemod.client.ModKeyMappings;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;

@Mod(value = ExampleMod.MODID, dist = Dist.CLIENT)
public class ExampleModClient {
    public ExampleModClient(IEventBus modEventBus) {
        // Register key mappings on the mod event bus
        modEventBus.addListener(this::onRegisterKeyMappings);

        ExampleMod.LOGGER.info("Pulls Enough Items (PEI) Client initialized!");
    }

    private void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(ModKeyMappings.PULL_RECIPE_KEY);
    }
}
