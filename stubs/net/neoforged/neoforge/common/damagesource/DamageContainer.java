// Stand-in for NeoForge's DamageContainer: the source of a hit, the damage left after reductions and the reduction of each kind.
package net.neoforged.neoforge.common.damagesource;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;

public class DamageContainer {
    public enum Reduction { ARMOR, ENCHANTMENTS, MOB_EFFECTS }

    private final DamageSource source;
    private final Map<Reduction, Float> reductions = new EnumMap<>(Reduction.class);
    private float newDamage;

    public DamageContainer(DamageSource source, float damage) {
        this.source = source;
        this.newDamage = damage;
    }

    public DamageSource getSource() {
        return source;
    }

    public float getNewDamage() {
        return newDamage;
    }

    public void setNewDamage(float damage) {
        newDamage = damage;
    }

    public float getReduction(Reduction type) {
        return reductions.getOrDefault(type, 0.0F);
    }

    public void setReduction(Reduction type, float reduction) {
        reductions.put(type, reduction);
    }
}
