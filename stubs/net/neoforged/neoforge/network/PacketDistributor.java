// Stand-in for the host (NeoForge): the network of a singleplayer game in one JVM. A payload is encoded
// with the codec registered for its type, decoded, and handed to the registered handler with the
// receiving side's player; work it queues runs on that side (the server's at once, the client's at its
// next tick or frame).
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private record Context(Player player, Executor side) implements IPayloadContext {
        @Override
        public void enqueueWork(Runnable task) {
            side.execute(task);
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(PayloadRegistrar.TO_SERVER, payload, new Context(Minecraft.getInstance().serverPlayer, Runnable::run));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft client = Minecraft.getInstance();
        deliver(PayloadRegistrar.TO_CLIENT, payload, new Context(client.player, client::execute));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> registered, CustomPacketPayload payload, Context context) {
        var registration = (PayloadRegistrar.Registration<T>) registered.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload type " + payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        registration.handler().handle(registration.codec().decode(buffer), context);
    }
}
