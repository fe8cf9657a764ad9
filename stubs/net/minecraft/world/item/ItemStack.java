// Stand-in for the host (Minecraft): an item id and a count, at most 64 to a stack. A stack whose count
// reaches 0 is empty but keeps its item, so growing it again puts the items back.
package net.minecraft.world.item;

import java.util.List;
import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((ResourceLocation) null, 0);

    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeInt(stack.isEmpty() ? 0 : stack.count);
        if (!stack.isEmpty()) ByteBufCodecs.STRING_UTF8.encode(buf, stack.item.toString());
    }, buf -> {
        int count = buf.readInt();
        return count <= 0 ? EMPTY : new ItemStack(ByteBufCodecs.STRING_UTF8.decode(buf), count);
    });

    public static final StreamCodec<RegistryFriendlyByteBuf, List<ItemStack>> OPTIONAL_LIST_STREAM_CODEC = OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list());

    private final ResourceLocation item;
    private int count;

    public ItemStack(ResourceLocation item, int count) {
        this.item = item;
        this.count = count;
    }

    public ItemStack(String item, int count) {
        this(ResourceLocation.parse(item), count);
    }

    public boolean isEmpty() {
        return item == null || item.getPath().equals("air") || count <= 0;
    }

    public int getCount() {
        return count;
    }

    /**
     * Fixed at 64 here, unlike Minecraft, where the limit depends on the item.
     */
    public int getMaxStackSize() {
        return 64;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public ItemStack split(int amount) {
        ItemStack taken = copyWithCount(Math.max(0, Math.min(amount, count)));
        shrink(taken.count);
        return taken;
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : new ItemStack(item, count);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    /**
     * Literal id path here; Minecraft gives the custom or translated item name.
     */
    public Component getHoverName() {
        return Component.literal(item == null ? "air" : item.getPath());
    }

    /**
     * Compares item ids only here; Minecraft also needs equal data components.
     */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return Objects.equals(a.item, b.item);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
