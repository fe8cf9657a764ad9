// Stand-in for the host (NeoForge): one loaded mod. Its configs load from config/<modid>-<type>.toml
// under the game folder.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final Path gameDirectory;

    public ModContainer(String modId, Path gameDirectory) {
        this.modId = modId;
        this.gameDirectory = gameDirectory;
    }

    public String getModId() {
        return modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        spec.load(gameDirectory.resolve("config").resolve(modId + "-" + type.extension() + ".toml"));
    }
}
