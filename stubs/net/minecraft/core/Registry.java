// Stand-in for the host (Minecraft): the type of a registry, named by its ResourceKey; entries reach it
// through DeferredRegister on the RegisterEvent.
package net.minecraft.core;

public interface Registry<T> {
}
