// Stand-in for Epic Fight's damage source, which the mod finds by class name: a hit that ignores a percentage of the target's armor.
package epicfight;

import net.minecraft.world.damagesource.DamageSource;

public class EpicFightDamageSource extends DamageSource {
    private final float armorNegation;

    public EpicFightDamageSource(float armorNegation) {
        this.armorNegation = armorNegation;
    }

    public float calculateArmorNegation() {
        return armorNegation;
    }
}
