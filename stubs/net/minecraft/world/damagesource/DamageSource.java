// Stand-in for Minecraft's DamageSource: what deals a hit, with the tags of its damage type.
package net.minecraft.world.damagesource;

import java.util.Set;

public class DamageSource {
    private final Set<String> tags;

    public DamageSource(String... tags) {
        this.tags = Set.of(tags);
    }

    public boolean is(String tag) {
        return tags.contains(tag);
    }
}
