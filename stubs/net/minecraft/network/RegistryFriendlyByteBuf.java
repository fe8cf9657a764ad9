// Stand-in for the host (Minecraft): the packet buffer that item stacks are written to.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
