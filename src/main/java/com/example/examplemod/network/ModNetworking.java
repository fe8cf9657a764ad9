package com.example.examplemod.network;

import com.example.examplemod.jei.TopNotificationOverlay;
import com.example.examplemod.transfer.ContainerItemPuller;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {
    public static void register(RegisterPayloadHandlersEvent event) {
        // Protocol version for both payloads. Change it whenever a payload's wire format changes.
        PayloadRegistrar registrar = event.registrar("1");

        // Registra o payload enviado do cliente para o servidor (Client -> Server)
        registrar.playToServer(
                PullFromContainerPayload.TYPE,
                PullFromContainerPayload.STREAM_CODEC,
                ModNetworking::handlePullFromContainer
        );
        // Registra o payload de notificação enviado do servidor para o cliente (Server -> Client)
        registrar.playToClient(
                ClientboundNotificationPayload.TYPE,
                ClientboundNotificationPayload.STREAM_CODEC,
                ModNetworking::handleNotification
        );
    }

    private static void handlePullFromContainer(final PullFromContainerPayload payload, final IPayloadContext context) {
        // Garante que a execução acontece de forma segura na thread principal do servidor
        context.enqueueWork(() -> {
            // context.player() is typed as Player; only server players can pull from a menu.
            if (context.player() instanceof ServerPlayer serverPlayer) {
                ContainerItemPuller.pullItemsOnServer(serverPlayer, payload.slotRequirements(), payload.transferMode());
            }
        });
    }

    private static void handleNotification(final ClientboundNotificationPayload payload, final IPayloadContext context) {
        // The overlay's static fields are read on the client main thread by the render and tick
        // handlers, so the update is queued there rather than run on the network thread.
        context.enqueueWork(() -> {
            TopNotificationOverlay.showNotification(payload.message(), payload.color(), payload.soundType());
        });
    }
}
