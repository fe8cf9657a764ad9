// Stand-in for the host (NeoForge): the kinds of config file; a CLIENT one is <modid>-client.toml.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER, STARTUP;

        public String extension() {
            return name().toLowerCase();
        }
    }
}
