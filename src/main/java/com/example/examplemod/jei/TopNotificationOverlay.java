/*
 * Shows one timed text banner at the top of the client screen and can play a sound along with it.
 * showNotification stores the message, its color and a tick countdown in static fields. The client
 * tick handler decrements the countdown and clears the message when it reaches zero. Two render
 * handlers draw the banner: one over an open screen and one over the in-game HUD when no screen is
 * open, so it stays visible either way. A new notification replaces whatever is currently showing.
 */
package com.example.examplemod.jei;

import com.example.examplemod.Config;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.sound.ModSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT)
public class TopNotificationOverlay {
    /**
     * The text being shown, where null means nothing to draw; showNotification sets it, the tick
     * handler clears it and the render path reads it.
     */
    private static Component currentMessage = null;
    /**
     * Remaining display time in client ticks, counted down once per tick.
     */
    private static int displayTicks = 0;
    /**
     * RGB color of the text; its top byte is replaced by the fade alpha when drawn.
     */
    private static int colorHex = 0xFFFFFF;

    /**
     * The banner and the sound are gated by separate config switches, so a disabled banner can
     * still play a sound and the reverse.
     */
    public static void showNotification(String text, int color, int soundType) {
        if (Config.ENABLE_TOP_NOTIFICATION.get()) {
            currentMessage = Component.literal(text);
            displayTicks = Config.NOTIFICATION_DURATION.get();
            colorHex = color;
        }
        // A soundType of zero or below means no sound at all.
        if (Config.ENABLE_SOUND_EFFECTS.get() && soundType > 0) {
            playSound(soundType);
        }
    }

    /**
     * Does nothing before a player exists or when the configured volume is zero or negative.
     */
    private static void playSound(int soundType) {
        var mc = Minecraft.getInstance();
        if (mc.player == null) return;
        float volume = Config.SOUND_VOLUME.get().floatValue();
        if (volume <= 0.0f) return;
        SoundEvent sound = null;
        float pitch = 1.0f;
        // Codes 1 to 4 pick a sound and pitch, with codes 1 and 2 sharing one sound at different
        // pitches; any other code leaves sound null, so nothing plays.
        switch (soundType) {
            case 1: // SUCCESS
                sound = ModSounds.PULL_SUCCESS.get();
                pitch = 1.2f;
                break;
            case 2: // WARNING
                sound = ModSounds.PULL_SUCCESS.get();
                pitch = 0.9f;
                break;
            case 3: // FULL (Inventário Cheio)
                sound = SoundEvents.ARMOR_EQUIP_GENERIC.value();
                pitch = 0.9f;
                break;
            case 4: // ERROR
                sound = ModSounds.PULL_FAIL.get();
                pitch = 1.0f;
                break;
        }
        if (sound != null) {
            mc.player.playSound(sound, volume, pitch);
        }
    }

    /**
     * Fires after a screen has rendered, so the banner draws on top of open screens.
     */
    @SubscribeEvent
    public static void onRenderScreenPost(ScreenEvent.Render.Post event) {
        drawTopNotification(event.getGuiGraphics());
    }

    @SubscribeEvent
    public static void onRenderGuiPost(RenderGuiEvent.Post event) {
        // Only draws when no screen is open, so the banner is not drawn a second time on frames
        // where the screen hook already drew it.
        if (Minecraft.getInstance().screen == null) {
            drawTopNotification(event.getGuiGraphics());
        }
    }

    private static void drawTopNotification(GuiGraphics guiGraphics) {
        if (!Config.ENABLE_TOP_NOTIFICATION.get()) {
            return;
        }
        // The countdown check keeps the banner hidden in the brief span between expiry and the
        // tick that clears the message.
        if (currentMessage == null || displayTicks <= 0) {
            return;
        }
        try {
            var mc = Minecraft.getInstance();
            // Skips drawing while the player has the HUD hidden.
            if (mc.options.hideGui || mc.font == null || mc.getWindow() == null) {
                return;
            }
            var font = mc.font;
            int screenWidth = mc.getWindow().getGuiScaledWidth();
            int textWidth = font.width(currentMessage);
            int padX = 10;
            int padY = 5;
            int boxWidth = textWidth + padX * 2;
            int boxHeight = font.lineHeight + padY * 2;
            // Centers the box horizontally: a 400-wide screen and 80-wide text give boxWidth 100
            // and boxX 150.
            int boxX = (screenWidth - boxWidth) / 2;
            int boxY = Config.NOTIFICATION_Y_OFFSET.get();
            // Calcula a opacidade (fade-out de alpha nos últimos 10 ticks)
            float alpha = 1.0f;
            // Fades out over the last ten ticks: at 5 ticks left alpha is 0.5.
            if (displayTicks < 10) {
                alpha = displayTicks / 10.0f;
            }
            // Alpha moves into the top byte: 0.5 gives (int) 127.5 = 127, so alphaBits =
            // 0x7F000000; full alpha gives 0xFF000000.
            int alphaBits = ((int) (alpha * 255)) << 24;
            int bgBoxColor = 0xEE111111; // Cinza escuro com leve transparência
            int borderBoxColor = 0xAAFFFFFF; // Borda branca semitransparente
            // Keeps only the RGB bits of the stored color, so any alpha the caller passed is
            // replaced by the fade value.
            int textColor = (colorHex & 0xFFFFFF) | alphaBits;
            var poseStack = guiGraphics.pose();
            poseStack.pushPose();
            // Moving 500 units forward in depth draws the banner over GUI elements at lower depth;
            // push and pop confine the shift to this banner.
            poseStack.translate(0.0f, 0.0f, 500.0f);
            guiGraphics.fill(boxX, boxY, boxX + boxWidth, boxY + boxHeight, bgBoxColor);
            guiGraphics.renderOutline(boxX, boxY, boxWidth, boxHeight, borderBoxColor);
            guiGraphics.drawString(font, currentMessage, boxX + padX, boxY + padY, textColor, true);
            poseStack.popPose();
        } catch (Throwable ignored) {
        }
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        // Once the count reaches zero the message is dropped, so later ticks do nothing until a
        // new notification arrives.
        if (displayTicks > 0) {
            displayTicks--;
            if (displayTicks == 0) {
                currentMessage = null;
            }
        }
    }
}
