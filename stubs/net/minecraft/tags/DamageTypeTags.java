// Stand-in for Minecraft's DamageTypeTags: the tag of damage that armor does not reduce.
package net.minecraft.tags;

public class DamageTypeTags {
    public static final String BYPASSES_ARMOR = "bypasses_armor";
}
