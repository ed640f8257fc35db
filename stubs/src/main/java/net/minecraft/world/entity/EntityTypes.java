// Stand-in for Minecraft's EntityTypes: the types MineBourne names and a scene spawns.
package net.minecraft.world.entity;

import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;

public final class EntityTypes {
    public static final EntityType<Player> PLAYER = new EntityType<>("player", 0.6F, 1.8F, 1.62F);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("zombie", 0.6F, 1.95F, 1.74F);
    public static final EntityType<Projectile> ARROW = new EntityType<>("arrow", 0.5F, 0.5F, 0.13F);
    public static final EntityType<Projectile> SPECTRAL_ARROW = new EntityType<>("spectral_arrow", 0.5F, 0.5F, 0.13F);
    public static final EntityType<Projectile> SNOWBALL = new EntityType<>("snowball", 0.25F, 0.25F, 0.0F);

    private EntityTypes() {
    }
}
