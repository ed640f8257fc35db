// Stand-in for Minecraft's DamageTypeTags: the tag MineBourne reads.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;

public final class DamageTypeTags {
    public static final TagKey<DamageType> BYPASSES_INVULNERABILITY = TagKey.create("bypasses_invulnerability");

    private DamageTypeTags() {
    }
}
