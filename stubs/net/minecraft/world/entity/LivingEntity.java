// Stand-in for Minecraft's LivingEntity: a named target with its armor and armor toughness.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LivingEntity {
    private final Component name;
    private final int armor;
    private final double toughness;

    public LivingEntity(Component name, int armor, double toughness) {
        this.name = name;
        this.armor = armor;
        this.toughness = toughness;
    }

    public int getArmorValue() {
        return armor;
    }

    /**
     * Every attribute but toughness, armor included, reads 0.0 here, unlike the game.
     */
    public double getAttributeValue(String attribute) {
        return attribute.equals(Attributes.ARMOR_TOUGHNESS) ? toughness : 0.0;
    }

    public Component getName() {
        return name;
    }
}
