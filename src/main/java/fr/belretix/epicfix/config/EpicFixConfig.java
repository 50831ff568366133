/*
 * Declares the NeoForge config spec for the armor fix: an enable switch, armor and toughness
 * effectiveness multipliers, a cap on the armor reduction percentage, a switch for honoring armor
 * negation and a debug logging switch. The static block defines each entry on a shared builder
 * inside one section, then builds SPEC. The /epicfix command reads these handles with get and
 * writes them with set.
 */
package fr.belretix.epicfix.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Configuration du mod EpicFix.
 * Permet de configurer les multiplicateurs et comportements de l'armure.
 */
public class EpicFixConfig {
    /**
     * The builder is used only during the static block. Every define must happen before build,
     * because SPEC is built from whatever the builder holds at that moment.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec SPEC;

    public static final ModConfigSpec.BooleanValue ENABLE_ARMOR_FIX;
    public static final ModConfigSpec.DoubleValue ARMOR_EFFECTIVENESS_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue TOUGHNESS_EFFECTIVENESS_MULTIPLIER;
    public static final ModConfigSpec.DoubleValue MAX_ARMOR_REDUCTION_PERCENT;
    public static final ModConfigSpec.BooleanValue RESPECT_EPIC_FIGHT_ARMOR_NEGATION;
    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;

    static {
        // push opens a section named General Settings, so every key below is nested under it in
        // the TOML file until pop closes it.
        BUILDER.push("General Settings");

        ENABLE_ARMOR_FIX = BUILDER
                .comment("Active ou desactive le correctif de reduction d'armure.")
                .define("enableArmorFix", true);

        // Range 0.0 to 5.0, default 1.0; the command's armorMultiplier argument uses the same
        // bounds.
        ARMOR_EFFECTIVENESS_MULTIPLIER = BUILDER
                .comment("Multiplicateur global de l'efficacite des points d'armure.",
                        "1.0 = Formule Vanilla standard (100%).",
                        "0.8 = L'armure protege 20% de moins (combats plus letaux).",
                        "1.2 = L'armure protege 20% de plus.")
                .defineInRange("armorEffectivenessMultiplier", 1.0, 0.0, 5.0);

        TOUGHNESS_EFFECTIVENESS_MULTIPLIER = BUILDER
                .comment("Multiplicateur global de l'efficacite de la robustesse (Armor Toughness).",
                        "1.0 = Standard Vanilla.")
                .defineInRange("toughnessEffectivenessMultiplier", 1.0, 0.0, 5.0);

        // The default 80.0 and the range 0.0 to 100.0 are percentages, not fractions.
        MAX_ARMOR_REDUCTION_PERCENT = BUILDER
                .comment("Pourcentage maximum de reduction de degats que l'armure peut absorber.",
                        "En Vanilla standard, le maximum est de 80.0% (pour 20 points d'armure sans enchantements).")
                .defineInRange("maxArmorReductionPercent", 80.0, 0.0, 100.0);

        RESPECT_EPIC_FIGHT_ARMOR_NEGATION = BUILDER
                .comment("Prend en compte la statistique de perforation d'armure (Armor Negation) des armes Epic Fight.",
                        "Si vrai, une arme avec 20% Armor Negation ignorera 20% de l'armure de la cible.")
                .define("respectEpicFightArmorNegation", true);

        DEBUG_LOGGING = BUILDER
                .comment("Affiche les calculs de degats et de reduction d'armure dans la console du serveur pour le debogage.")
                .define("debugLogging", false);

        BUILDER.pop();
        // Built last, after pop, so the spec holds all six entries and its sections are balanced.
        SPEC = BUILDER.build();
    }
}
