/*
 * Checks the mod from start to finish against the stubs. Each test loads it into its own temporary
 * config folder and posts RegisterCommandsEvent so its commands join a fresh dispatcher. A test
 * then drives those commands through run, or deals hits through ExampleServer.hurt. The settings
 * live in EpicFixConfig's static values, so a test reads them after load and may set them directly
 * to change how the damage fix behaves.
 */
package fr.belretix.epicfix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.CommandDispatcher.CommandSyntaxException;

import epicfight.EpicFightDamageSource;
import fr.belretix.epicfix.config.EpicFixConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.ExampleServer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EpicFixTest {
    /**
     * JUnit gives every test a new empty folder, so epicfix.toml is absent until load creates it
     * or a test writes one first.
     */
    @TempDir
    Path config;
    final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    final List<String> replies = new ArrayList<>();

    /** Loads the mod as the server does, with a config folder of its own, and registers its commands. */
    void load() {
        // The container loads the mod's config from the temporary folder as soon as the mod
        // registers it.
        new EpicFix(BusBuilder.builder().build(), new ModContainer(config));
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /**
     * Runs the command as a source with the given permission level and returns the command's
     * result (1 for each set below); any replies are appended to replies.
     */
    int run(int level, String command) throws CommandSyntaxException {
        return dispatcher.execute(command, new CommandSourceStack(level, replies::add));
    }

    @Test
    void modLoadsUnderTheIdOfItsMetadata() throws IOException {
        String metadata = new String(getClass().getResourceAsStream("/META-INF/neoforge.mods.toml").readAllBytes(), StandardCharsets.UTF_8);
        List<Config> mods = TomlFormat.instance().createParser().parse(metadata).get("mods");
        assertEquals(EpicFix.class.getAnnotation(Mod.class).value(), mods.get(0).get("modId"));
        load();
        // With no file in the folder, loading writes one holding every default, 80.0 for the
        // maximum reduction among them.
        assertTrue(Files.readString(config.resolve("epicfix.toml")).contains("maxArmorReductionPercent = 80.0"));
    }

    @Test
    void configFileIsReadCorrectedAndWritten() throws IOException {
        Path file = config.resolve("epicfix.toml");
        // 9.0 is outside the toughness multiplier's range and "oui" is a string rather than a
        // boolean, so loading must reset both to their defaults while keeping the valid 0.5.
        Files.writeString(file, "[\"General Settings\"]\narmorEffectivenessMultiplier = 0.5\n"
                + "toughnessEffectivenessMultiplier = 9.0\ndebugLogging = \"oui\"\n");
        load();
        assertEquals(0.5, EpicFixConfig.ARMOR_EFFECTIVENESS_MULTIPLIER.get());
        assertEquals(1.0, EpicFixConfig.TOUGHNESS_EFFECTIVENESS_MULTIPLIER.get());
        assertEquals(false, EpicFixConfig.DEBUG_LOGGING.get());
        String written = Files.readString(file);
        // The file is written back with the corrected values and with the keys it lacked, such as
        // enableArmorFix, at their defaults.
        for (String line : List.of("armorEffectivenessMultiplier = 0.5", "toughnessEffectivenessMultiplier = 1.0",
                "debugLogging = false", "enableArmorFix = true")) {
            assertTrue(written.contains(line), line);
        }
    }

    @Test
    void eachSetChangesTheValueTheStatusAndTheFile() throws Exception {
        load();
        for (String set : List.of("enable false", "armorMultiplier 0.8", "toughnessMultiplier 1.5",
                "maxReductionPercent 60", "respectArmorNegation false", "debug true")) {
            assertEquals(1, run(2, "epicfix set " + set));
        }
        run(2, "epicfix status");
        assertTrue(replies.contains(" • Réduction maximale d'armure : " + String.format("%.1f%%", 60.0)));
        run(2, "epicfix reload");
        // Loading again from the same folder reads every value back from the file, which shows
        // that each set was saved and not only held in memory.
        load();
        assertEquals(List.of(false, 0.8, 1.5, 60.0, false, true), List.of(EpicFixConfig.ENABLE_ARMOR_FIX.get(),
                EpicFixConfig.ARMOR_EFFECTIVENESS_MULTIPLIER.get(), EpicFixConfig.TOUGHNESS_EFFECTIVENESS_MULTIPLIER.get(),
                EpicFixConfig.MAX_ARMOR_REDUCTION_PERCENT.get(), EpicFixConfig.RESPECT_EPIC_FIGHT_ARMOR_NEGATION.get(),
                EpicFixConfig.DEBUG_LOGGING.get()));
    }

    @Test
    void commandRefusesNonOperatorsAndBadValues() {
        load();
        for (String command : List.of("epicfix set armorMultiplier 6", "epicfix set enable maybe", "epicfix set")) {
            // 6 is beyond the bounds the argument accepts, maybe is not a boolean, and set alone
            // reaches no command, so each one throws even at level 4.
            assertThrows(CommandSyntaxException.class, () -> run(4, command), command);
        }
        // At level 1 the requirement on the epicfix node fails, so the word matches nothing and
        // execution throws.
        assertThrows(CommandSyntaxException.class, () -> run(1, "epicfix"));
        // Refused commands change no value and send no reply.
        assertEquals(1.0, EpicFixConfig.ARMOR_EFFECTIVENESS_MULTIPLIER.get());
        assertTrue(replies.isEmpty());
    }

    @Test
    void damageFixAppliesEpicFightArmorNegation() {
        load();
        // The server's armor step alone would leave 3.0 of 10 here (as the disabled case below
        // shows); a hit ignoring 50% of the armor is expected to come out at 6.5.
        assertEquals(6.5F, ExampleServer.hurt(10, 20, 8, 0, new EpicFightDamageSource(50)).getNewDamage(), 1e-4);
    }

    @Test
    void damageFixCapsAndLeavesBypassingOrDisabledHits() {
        load();
        // Protection (20 points: 80%) keeps its share of what armor lets through.
        assertEquals(0.6F, ExampleServer.hurt(10, 20, 8, 20, new DamageSource()).getNewDamage(), 1e-4);
        // Armor 20 with toughness 8 takes 7.0 of 10 damage in the server's step (70%); with the
        // cap at 50%, both the damage left and the ARMOR reduction should be 5.0.
        EpicFixConfig.MAX_ARMOR_REDUCTION_PERCENT.set(50.0);
        DamageContainer capped = ExampleServer.hurt(10, 20, 8, 0, new DamageSource());
        assertEquals(5.0F, capped.getNewDamage(), 1e-4);
        assertEquals(5.0F, capped.getReduction(DamageContainer.Reduction.ARMOR), 1e-4);
        // A source tagged to bypass armor skips the armor step and keeps all 10.
        assertEquals(10.0F, ExampleServer.hurt(10, 20, 8, 0, new DamageSource(DamageTypeTags.BYPASSES_ARMOR)).getNewDamage());
        EpicFixConfig.ENABLE_ARMOR_FIX.set(false);
        // With the fix off, the server's own result stands: the reduction is 10 × clamp(20 − 10/(2
        // + 8/4), 4, 20)/25 = 10 × 17.5/25 = 7.0, leaving 3.0.
        assertEquals(3.0F, ExampleServer.hurt(10, 20, 8, 0, new DamageSource()).getNewDamage(), 1e-4);
    }
}
