// Stand-in for NeoForge's ModContainer: the host hands each mod its container, which loads the mod's config files from the config folder.
package net.neoforged.fml;

import java.nio.file.Path;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final Path configFolder;

    public ModContainer(Path configFolder) {
        this.configFolder = configFolder;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        configFolder.toFile().mkdirs();
        spec.load(configFolder.resolve(fileName));
    }
}
