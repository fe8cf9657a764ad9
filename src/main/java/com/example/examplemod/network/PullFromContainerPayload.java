/*
 * Client-to-server packet asking the server to pull recipe ingredients: one list of acceptable
 * item stacks per recipe input slot, plus a transfer mode number.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record PullFromContainerPayload(List<List<ItemStack>> slotRequirements, int transferMode) implements CustomPacketPayload {
    public static final Type<PullFromContainerPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "pull_from_container"));

    /**
     * Item stacks need registry access to encode, hence the registry-aware buffer; each inner list
     * uses the optional-stack list codec, wrapped in a list codec for the outer list.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PullFromContainerPayload> STREAM_CODEC = StreamCodec.composite(
            ItemStack.OPTIONAL_LIST_STREAM_CODEC.apply(ByteBufCodecs.list()),
            PullFromContainerPayload::slotRequirements,
            ByteBufCodecs.INT,
            PullFromContainerPayload::transferMode,
            PullFromContainerPayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
