/*
 * Builds the operator-only /epicfix command tree, which shows the live values held in
 * EpicFixConfig and lets each one be changed in game. Every set branch follows the same order: it
 * reads the typed Brigadier argument, writes it to the matching config value, saves the spec with
 * SPEC.save(), then sends colored feedback. The bare command and the status branch both go to
 * showStatus, which reads the values fresh on each call, so a change made through set shows on the
 * next status.
 */
package fr.belretix.epicfix.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;

import fr.belretix.epicfix.config.EpicFixConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/**
 * Commande /epicfix pour consulter et ajuster la configuration en temps réel.
 */
public class EpicFixCommand {

    /**
     * Registers the whole tree under one root literal. Because requires sits on the root,
     * permission level 2 gates every child branch, not just the bare command. Each executor
     * returns 1, which Brigadier counts as one successful execution.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("epicfix")
                .requires(source -> source.hasPermission(2)) // Nécessite la permission de commande (Opérateur niveau 2)
                .executes(context -> showStatus(context.getSource()))
                .then(Commands.literal("status")
                        .executes(context -> showStatus(context.getSource())))
                
                // Commande de synchronisation manuelle (sauvegarde de la configuration)
                .then(Commands.literal("reload")
                        .executes(context -> {
                            // Writes the values currently held in memory to the config file and
                            // reports success; this branch reads no argument.
                            EpicFixConfig.SPEC.save();
                            // Passing true lets the feedback also go to other operators and the
                            // log, unlike the status lines, which pass false.
                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Configuration synchronisée avec succès !")
                                    .withStyle(ChatFormatting.GREEN), true);
                            return 1;
                        }))
                
                .then(Commands.literal("set")
                        .then(Commands.literal("enable")
                                .then(Commands.argument("value", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // The bool argument accepts only true or false; any
                                            // other token fails at parse time, so this executor
                                            // never runs with a bad value.
                                            boolean val = BoolArgumentType.getBool(context, "value");
                                            EpicFixConfig.ENABLE_ARMOR_FIX.set(val);
                                            // The value is set first and saved right after, so the
                                            // file matches memory as soon as the command returns.
                                            EpicFixConfig.SPEC.save();
                                            // The text and its color both follow the new value:
                                            // green for on, red for off.
                                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Correctif d'armure : " + (val ? "ACTIVÉ" : "DÉSACTIVÉ"))
                                                    .withStyle(val ? ChatFormatting.GREEN : ChatFormatting.RED), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("armorMultiplier")
                                .then(Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.0, 5.0))
                                        .executes(context -> {
                                            // The 0.0 to 5.0 bounds on this argument mirror the
                                            // range declared for this value in EpicFixConfig, so
                                            // an input such as 7 is rejected by the parser before
                                            // set is reached.
                                            double val = DoubleArgumentType.getDouble(context, "multiplier");
                                            EpicFixConfig.ARMOR_EFFECTIVENESS_MULTIPLIER.set(val);
                                            EpicFixConfig.SPEC.save();
                                            // The raw double is concatenated, so 1.2 prints as 1.2
                                            // here, while the status view formats it as 1.20.
                                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Multiplicateur d'armure défini à : " + val)
                                                    .withStyle(ChatFormatting.GOLD), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("toughnessMultiplier")
                                .then(Commands.argument("multiplier", DoubleArgumentType.doubleArg(0.0, 5.0))
                                        .executes(context -> {
                                            // Same 0.0 to 5.0 bounds as the armor multiplier,
                                            // matching the toughness range in the config.
                                            double val = DoubleArgumentType.getDouble(context, "multiplier");
                                            EpicFixConfig.TOUGHNESS_EFFECTIVENESS_MULTIPLIER.set(val);
                                            EpicFixConfig.SPEC.save();
                                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Multiplicateur de robustesse (toughness) défini à : " + val)
                                                    .withStyle(ChatFormatting.GOLD), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("maxReductionPercent")
                                .then(Commands.argument("percent", DoubleArgumentType.doubleArg(0.0, 100.0))
                                        .executes(context -> {
                                            // The 0 to 100 bounds match the config range. The
                                            // value is a percentage, not a fraction, so an input
                                            // of 85 is stored as 85.0, not 0.85.
                                            double val = DoubleArgumentType.getDouble(context, "percent");
                                            EpicFixConfig.MAX_ARMOR_REDUCTION_PERCENT.set(val);
                                            EpicFixConfig.SPEC.save();
                                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Réduction maximale d'armure définie à : " + val + "%")
                                                    .withStyle(ChatFormatting.GOLD), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("respectArmorNegation")
                                .then(Commands.argument("value", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // Same parse-then-set-then-save order as the other
                                            // boolean branches.
                                            boolean val = BoolArgumentType.getBool(context, "value");
                                            EpicFixConfig.RESPECT_EPIC_FIGHT_ARMOR_NEGATION.set(val);
                                            EpicFixConfig.SPEC.save();
                                            // A false value is shown in yellow rather than red, as
                                            // in the status view.
                                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Prise en compte de l'Armor Negation : " + (val ? "OUI" : "NON"))
                                                    .withStyle(ChatFormatting.YELLOW), true);
                                            return 1;
                                        })))
                        .then(Commands.literal("debug")
                                .then(Commands.argument("value", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // Only changes the debug flag in the config; the
                                            // message names it as console logging.
                                            boolean val = BoolArgumentType.getBool(context, "value");
                                            EpicFixConfig.DEBUG_LOGGING.set(val);
                                            EpicFixConfig.SPEC.save();
                                            context.getSource().sendSuccess(() -> Component.literal("[EpicFix] Logs de débogage console : " + (val ? "ACTIVÉS" : "DÉSACTIVÉS"))
                                                    .withStyle(ChatFormatting.AQUA), true);
                                            return 1;
                                        })))
                ));
    }

    /**
     * Sends one header line, one line per config value and a usage hint, each with the false flag
     * so only the caller sees them, then returns 1.
     */
    private static int showStatus(CommandSourceStack source) {
        source.sendSuccess(() -> Component.literal("=== [EpicFix - Configuration Actuelle] ===")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        
        // Each value is read into a local before its message is built, since sendSuccess takes a
        // supplier and the lambda needs an effectively final capture.
        boolean enabled = EpicFixConfig.ENABLE_ARMOR_FIX.get();
        source.sendSuccess(() -> Component.literal(" • Correctif actif : ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(enabled ? "OUI" : "NON").withStyle(enabled ? ChatFormatting.GREEN : ChatFormatting.RED)), false);

        double armorMul = EpicFixConfig.ARMOR_EFFECTIVENESS_MULTIPLIER.get();
        // %.2f rounds to two decimals, so a stored 0.8 displays as 0.80.
        source.sendSuccess(() -> Component.literal(" • Multiplicateur d'armure : ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(String.format("%.2f", armorMul)).withStyle(ChatFormatting.AQUA)), false);

        double toughMul = EpicFixConfig.TOUGHNESS_EFFECTIVENESS_MULTIPLIER.get();
        source.sendSuccess(() -> Component.literal(" • Multiplicateur de robustesse : ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(String.format("%.2f", toughMul)).withStyle(ChatFormatting.AQUA)), false);

        double maxRed = EpicFixConfig.MAX_ARMOR_REDUCTION_PERCENT.get();
        // %.1f%% prints one decimal followed by a literal percent sign, so the default 80.0 reads
        // 80.0%.
        source.sendSuccess(() -> Component.literal(" • Réduction maximale d'armure : ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(String.format("%.1f%%", maxRed)).withStyle(ChatFormatting.AQUA)), false);

        boolean respectNeg = EpicFixConfig.RESPECT_EPIC_FIGHT_ARMOR_NEGATION.get();
        source.sendSuccess(() -> Component.literal(" • Respect Armor Negation : ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(respectNeg ? "OUI" : "NON").withStyle(respectNeg ? ChatFormatting.GREEN : ChatFormatting.YELLOW)), false);

        boolean debug = EpicFixConfig.DEBUG_LOGGING.get();
        // Debug off is shown in gray, unlike the red used for the main switch.
        source.sendSuccess(() -> Component.literal(" • Logs de debug console : ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(debug ? "OUI" : "NON").withStyle(debug ? ChatFormatting.GREEN : ChatFormatting.GRAY)), false);

        // The hint names the set branches registered in register.
        source.sendSuccess(() -> Component.literal("Utilisez /epicfix set <parametre> <valeur> pour modifier.")
                .withStyle(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC), false);

        return 1;
    }
}
