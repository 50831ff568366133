package fr.belretix.epicfix;

import fr.belretix.epicfix.command.EpicFixCommand;
import fr.belretix.epicfix.config.EpicFixConfig;
import fr.belretix.epicfix.event.DamageFixHandler;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Classe principale du mod EpicFix.
 * Gère l'initialisation globale du mod et l'enregistrement des commandes.
 */
@Mod(EpicFix.MODID)
public class EpicFix {
    /**
     * Must equal the mod id declared in the mod metadata, since the Mod annotation reads it from
     * here. It also names the logger.
     */
    public static final String MODID = "epicfix";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Registering a class rather than an instance subscribes only its static SubscribeEvent
     * methods, so onRegisterCommands must stay static. Both handlers go on the game bus, not on
     * the mod bus passed in.
     */
    public EpicFix(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("Initializing EpicFix - Epic Fight Armor Damage Reduction Fix");

        // Enregistrement de la configuration
        modContainer.registerConfig(ModConfig.Type.COMMON, EpicFixConfig.SPEC, "epicfix.toml");

        // Enregistrement de l'interception des dégâts (DamageFixHandler)
        NeoForge.EVENT_BUS.register(DamageFixHandler.class);

        // Enregistrement du bus d'événements de la commande
        NeoForge.EVENT_BUS.register(EpicFix.class);
    }

    /**
     * Écouteur de l'événement d'enregistrement des commandes de Minecraft/NeoForge.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Enregistre les commandes définies dans EpicFixCommand (incluant le 'reload')
        EpicFixCommand.register(event.getDispatcher());
    }
}
