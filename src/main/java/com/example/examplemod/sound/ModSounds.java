/*
 * Declares the mod's two sound events in a deferred register under the mod id; each holder can be
 * resolved with get() only after registration has run.
 */
package com.example.examplemod.sound;

import com.example.examplemod.ExampleMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, ExampleMod.MODID);

    /**
     * Variable-range events scale their hearing distance with the volume they are played at.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> PULL_SUCCESS = SOUND_EVENTS.register("pull_success", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "pull_success")));
    public static final DeferredHolder<SoundEvent, SoundEvent> PULL_FAIL = SOUND_EVENTS.register("pull_fail", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "pull_fail")));
}
