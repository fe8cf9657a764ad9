package com.example.examplemod;

import com.example.examplemod.network.ModNetworking;
import com.example.examplemod.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

/**
 * Pulls Enough Items (PEI) - Common Side
 *
 * Registra a config do cliente, os sons e o pacote de rede de puxar itens.
 */
@Mod(ExampleMod.MODID)
public class ExampleMod {
    /**
     * This id is also the namespace in the key mapping's translation keys.
     */
    public static final String MODID = "pullsenoughitems";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The config, sound registry and payload listener are all attached during construction. This
     * happens before the mod bus fires its registration events, which would otherwise be missed.
     */
    public ExampleMod(IEventBus modEventBus, ModContainer modContainer) {
        // Registra config do cliente
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);

        // Sound Events registration
        ModSounds.SOUND_EVENTS.register(modEventBus);

        // Payload / Network event wiring
        modEventBus.addListener(ModNetworking::register);

        // Log common setup
        modEventBus.addListener(this::commonSetup);
    }

    /**
     * Only logs. All registration work happens in the constructor.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Pulls Enough Items (PEI) initialized!");
    }
}
