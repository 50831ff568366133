/*
 * Replaces the armor step of damage dealt to living entities with its own formula. The handler
 * rebuilds the damage as it was before armor from the reductions already recorded in the damage
 * container. It then applies a toughness-weighted armor curve with configurable multipliers, a
 * reduction cap and optional Epic Fight armor negation. Finally it writes back both the armor
 * reduction and the resulting damage. Config values are read on every hit, and built-in defaults
 * are used when reading throws.
 */
package fr.belretix.epicfix.event;

import fr.belretix.epicfix.EpicFix;
import fr.belretix.epicfix.config.EpicFixConfig;

import java.lang.reflect.Method;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

public class DamageFixHandler {

    /**
     * Lowest priority runs this after the other Pre listeners, so their container reductions and
     * damage are already in place when the damage is rebuilt.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDamagePre(LivingDamageEvent.Pre event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        if (entity == null || source == null) return;

        try {
            // If reading the toggle throws, the exception is swallowed and the fix stays on.
            if (!EpicFixConfig.ENABLE_ARMOR_FIX.get()) return;
        } catch (Exception ignored) {}

        // On ignore les dégâts qui passent l'armure
        if (source.is(DamageTypeTags.BYPASSES_ARMOR)) return;

        float armor = entity.getArmorValue();
        // Unarmored targets keep whatever damage they already received.
        if (armor <= 0) return;

        float currentDamage = event.getNewDamage();
        // Adding back the reductions already recorded rebuilds the pre-armor damage, so this
        // formula replaces the armor one instead of stacking on top.
        float existingArmorReduction = Math.max(0.0F, event.getContainer().getReduction(DamageContainer.Reduction.ARMOR));
        // Enchantments and effects reduced what armor let through; their share is kept at the end.
        float afterArmorDamage = currentDamage + event.getContainer().getReduction(DamageContainer.Reduction.ENCHANTMENTS)
                + event.getContainer().getReduction(DamageContainer.Reduction.MOB_EFFECTS);

        // Dégâts avant armure : dégâts après armure + réduction d'armure déjà appliquée
        float totalAttackDamage = afterArmorDamage + existingArmorReduction;

        // When nothing got through there is nothing to rescale; with non-negative other reductions
        // this also keeps afterArmorDamage, the divisor below, above zero.
        if (currentDamage <= 0.0F) return;

        float toughness = (float) entity.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        
        // Configs 
        float armorMultiplier = 1.0F;      
        float toughnessMultiplier = 1.0F;  
        float maxReductionRatio = 0.80F;      
        boolean respectArmorNegation = true;  
        boolean debugLogging = false;

        // A failure partway keeps the values already read and the defaults for the rest.
        try {
            armorMultiplier = EpicFixConfig.ARMOR_EFFECTIVENESS_MULTIPLIER.get().floatValue();
            toughnessMultiplier = EpicFixConfig.TOUGHNESS_EFFECTIVENESS_MULTIPLIER.get().floatValue();
            maxReductionRatio = (float) (EpicFixConfig.MAX_ARMOR_REDUCTION_PERCENT.get() / 100.0D);
            respectArmorNegation = EpicFixConfig.RESPECT_EPIC_FIGHT_ARMOR_NEGATION.get();
            debugLogging = EpicFixConfig.DEBUG_LOGGING.get();
        } catch (Exception ignored) {}

        // Calcul pénétration (Epic Fight)
        float armorNegation = 0.0F; 
        // The source is matched by class name and the method is called by reflection, so no Epic
        // Fight type is referenced here; a returned percentage of 50 becomes a fraction of 0.5.
        if (respectArmorNegation && source.getClass().getName().contains("EpicFightDamageSource")) {
            try {
                // Appel par réflexion
                Method method = source.getClass().getMethod("calculateArmorNegation");
                Object result = method.invoke(source);
                if (result instanceof Number num) {
                    armorNegation = Math.min(Math.max(0.0F, num.floatValue() * 0.01F), 1.0F);
                }
            } catch (Exception ignored) { armorNegation = 0.0F; }
        }

        float effectiveToughness = toughness * toughnessMultiplier;
        float armorDivisor = 2.0f + (effectiveToughness / 4.0f);
        
        // The floor means at least a fifth of the armor always counts, and the ceiling of 20 caps
        // the ratio at 0.8. Example: armor 10, toughness 0, damage 10 gives divisor 2, clamp(10 -
        // 5, 2, 20) = 5, ratio 0.2.
        float clampedArmor = Mth.clamp(armor - (totalAttackDamage / armorDivisor), armor * 0.2F, 20.0F);
        float baseReductionRatio = clampedArmor / 25.0F;
        
        float penetratedRatio = baseReductionRatio * (1.0F - armorNegation);
        // With negation 0.5 that ratio drops to 0.1, then the multiplier scales it and
        // maxReductionRatio caps it.
        float effectiveReductionRatio = Mth.clamp(penetratedRatio * armorMultiplier, 0.0F, maxReductionRatio);
        
        float finalArmorReduction = totalAttackDamage * effectiveReductionRatio;
        // This scaling keeps the enchantment and effect share. Example: current 6, afterArmor 8,
        // total 10, reduction 2 gives (10 - 2) * 6 / 8 = 6.
        float targetDamageAfterArmor = Math.max(0.0F, totalAttackDamage - finalArmorReduction) * currentDamage / afterArmorDamage;

        // On écrase la valeur de réduction d'armure
        event.getContainer().setReduction(DamageContainer.Reduction.ARMOR, finalArmorReduction);
        event.setNewDamage(targetDamageAfterArmor);

        if (debugLogging) {
            EpicFix.LOGGER.info("[EpicFix] Target: {}, Attack: {}, Armor: {}, Tough: {}, Mult: {}, Ratio: {}%, FinalDamage: {}",
                entity.getName().getString(), totalAttackDamage, armor, toughness, armorMultiplier,
                String.format("%.1f", effectiveReductionRatio * 100), targetDamageAfterArmor
            );
        }
    }
}
