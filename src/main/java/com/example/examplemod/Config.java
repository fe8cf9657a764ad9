/*
 * Declares the client-side settings for the pull notification banner, its sounds and the overlay
 * button, each with a default and, for numbers, a clamped range. All values are defined on one
 * shared builder, and SPEC is built from it after every definition.
 */
package com.example.examplemod;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ENABLE_TOP_NOTIFICATION = BUILDER
            .comment("Exibir banner de notificação no topo da tela quando itens forem puxados")
            .define("enableTopNotification", true);

    public static final ModConfigSpec.IntValue NOTIFICATION_Y_OFFSET = BUILDER
            .comment("Posição Y (altura em pixels) do banner de notificação no topo da tela")
            .defineInRange("notificationYOffset", 10, 0, 200);

    /**
     * Measured in ticks: the default 60 is 3 seconds, and the allowed range runs from 1 to 10
     * seconds.
     */
    public static final ModConfigSpec.IntValue NOTIFICATION_DURATION = BUILDER
            .comment("Duração do banner de notificação na tela (em ticks, 20 ticks = 1 segundo)")
            .defineInRange("notificationDuration", 60, 20, 200);

    public static final ModConfigSpec.BooleanValue ENABLE_SOUND_EFFECTS = BUILDER
            .comment("Tocar efeitos sonoros de feedback ao puxar itens")
            .define("enableSoundEffects", true);

    public static final ModConfigSpec.DoubleValue SOUND_VOLUME = BUILDER
            .comment("Volume dos efeitos sonoros (0.0 a 1.0)")
            .defineInRange("soundVolume", 0.7, 0.0, 1.0);

    public static final ModConfigSpec.ConfigValue<String> BUTTON_SYMBOL = BUILDER
            .comment("Símbolo ou texto desenhado no botão do JEI (ex: 'P', '📦' ou '+')")
            .define("buttonSymbol", "P");

    /**
     * Added after the transfer button's right edge; with the default 2, the pull button sits 2
     * pixels to its right.
     */
    public static final ModConfigSpec.IntValue BUTTON_X_OFFSET = BUILDER
            .comment("Deslocamento horizontal (offset X) do botão em relação ao botão '+' do JEI")
            .defineInRange("buttonXOffset", 2, -50, 50);

    /**
     * Must stay the last field so the built spec includes every value defined above.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
