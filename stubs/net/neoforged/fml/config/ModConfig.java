// Stand-in for NeoForge's ModConfig: only the config type that the mod names.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
