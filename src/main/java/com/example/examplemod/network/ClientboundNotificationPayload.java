/*
 * Server-to-client packet that carries a notification's text, RGB color and sound code, identified
 * by the mod-namespaced id top_notification.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record ClientboundNotificationPayload(String message, int color, int soundType) implements CustomPacketPayload {
    public static final Type<ClientboundNotificationPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "top_notification"));

    /**
     * Writes the message as a UTF-8 string and then two ints, and reads them back in the same
     * order into the record constructor; changing the field order on one side alone would misread
     * packets.
     */
    public static final StreamCodec<FriendlyByteBuf, ClientboundNotificationPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            ClientboundNotificationPayload::message,
            ByteBufCodecs.INT,
            ClientboundNotificationPayload::color,
            ByteBufCodecs.INT,
            ClientboundNotificationPayload::soundType,
            ClientboundNotificationPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
