// Stand-in for Minecraft's Attributes: the attribute that the mod reads.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final String ARMOR_TOUGHNESS = "armor_toughness";
}
