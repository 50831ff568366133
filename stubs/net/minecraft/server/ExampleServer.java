// Stand-in for the dedicated server that loads the mod: it builds the mod, registers its commands and reads console lines.
// "hurt <amount> <armor> <toughness> [magic | <armorNegationPercent> [<protection>]]" deals damage; any other line is a command.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandDispatcher.CommandSyntaxException;

import epicfight.EpicFightDamageSource;
import fr.belretix.epicfix.EpicFix;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class ExampleServer {
    /** The first argument, if any, is the console's permission level (4 by default, as a server console). */
    public static void main(String[] args) throws IOException {
        new EpicFix(BusBuilder.builder().build(), new ModContainer(Path.of("config")));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        CommandSourceStack console = new CommandSourceStack(args.length > 0 ? Integer.parseInt(args[0]) : 4, System.out::println);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("hurt")) {
                    DamageSource source = words.length < 5 ? new DamageSource()
                            : words[4].equals("magic") ? new DamageSource(DamageTypeTags.BYPASSES_ARMOR)
                            : new EpicFightDamageSource(Float.parseFloat(words[4]));
                    DamageContainer hit = hurt(Float.parseFloat(words[1]), Integer.parseInt(words[2]), Double.parseDouble(words[3]),
                            words.length > 5 ? Integer.parseInt(words[5]) : 0, source);
                    System.out.println("Dégâts subis : " + hit.getNewDamage() + ", réduction ARMOR : " + hit.getReduction(DamageContainer.Reduction.ARMOR));
                } else if (!line.isBlank()) {
                    dispatcher.execute(line.trim().replaceFirst("^/", ""), console);
                }
            } catch (CommandSyntaxException e) {
                System.out.println(e.getMessage());
            } catch (RuntimeException e) {
                System.out.println("Usage : hurt <amount> <armor> <toughness> [magic | <armorNegationPercent> [<protection>]]");
            }
        }
    }

    /**
     * Deals the damage as the game does: its own armor step, unless the source bypasses armor, then its protection
     * enchantments (points, at most 20, each taking 4% of what armor let through), then LivingDamageEvent.Pre.
     */
    public static DamageContainer hurt(float amount, int armor, double toughness, int protection, DamageSource source) {
        LivingEntity entity = new LivingEntity(Component.literal("Cible"), armor, toughness);
        DamageContainer container = new DamageContainer(source, amount);
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) {
            float toughnessValue = (float) entity.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
            float reduction = amount * Mth.clamp(armor - amount / (2.0F + toughnessValue / 4.0F), armor * 0.2F, 20.0F) / 25.0F;
            container.setReduction(DamageContainer.Reduction.ARMOR, reduction);
            container.setNewDamage(amount - reduction);
        }
        container.setReduction(DamageContainer.Reduction.ENCHANTMENTS, container.getNewDamage() * Mth.clamp(protection, 0, 20) / 25.0F);
        container.setNewDamage(container.getNewDamage() - container.getReduction(DamageContainer.Reduction.ENCHANTMENTS));
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(entity, container));
        return container;
    }
}
