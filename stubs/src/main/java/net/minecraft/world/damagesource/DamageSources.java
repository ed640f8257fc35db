// Stand-in for Minecraft's DamageSources: the sources a scene deals damage with.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public class DamageSources {
    private static final Holder<DamageType> MOB_ATTACK = Holder.direct(new DamageType("mob"));
    private static final Holder<DamageType> PLAYER_ATTACK = Holder.direct(new DamageType("player"));
    private static final Holder<DamageType> ARROW = Holder.direct(new DamageType("arrow"));
    /**
     * Only this type has a tag; Minecraft also tags arrow damage as projectile damage, for one.
     */
    private static final Holder<DamageType> OUT_OF_WORLD = Holder.direct(new DamageType("outOfWorld"),
            DamageTypeTags.BYPASSES_INVULNERABILITY);

    public DamageSource mobAttack(LivingEntity mob) {
        return new DamageSource(MOB_ATTACK, mob, mob);
    }

    public DamageSource playerAttack(Player player) {
        return new DamageSource(PLAYER_ATTACK, player, player);
    }

    public DamageSource arrow(Projectile arrow, Entity owner) {
        return new DamageSource(ARROW, arrow, owner);
    }

    public DamageSource fellOutOfWorld() {
        return new DamageSource(OUT_OF_WORLD, null, null);
    }
}
