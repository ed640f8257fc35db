// Stand-in for Minecraft's SoundEvents: the sounds MineBourne plays.
package net.minecraft.sounds;

/**
 * Holds a few of Minecraft's sounds, none registered in any registry.
 */
public final class SoundEvents {
    public static final SoundEvent SHIELD_BLOCK = SoundEvent.of("item.shield.block");
    public static final SoundEvent SHIELD_BREAK = SoundEvent.of("item.shield.break");
    public static final SoundEvent PLAYER_ATTACK_KNOCKBACK = SoundEvent.of("entity.player.attack.knockback");
    public static final SoundEvent PLAYER_ATTACK_CRIT = SoundEvent.of("entity.player.attack.crit");
    public static final SoundEvent PLAYER_ATTACK_STRONG = SoundEvent.of("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_NODAMAGE = SoundEvent.of("entity.player.attack.nodamage");
    public static final SoundEvent ARMOR_EQUIP_GENERIC = SoundEvent.of("item.armor.equip_generic");
    public static final SoundEvent PLAYER_SMALL_FALL = SoundEvent.of("entity.player.small_fall");
    public static final SoundEvent ANVIL_LAND = SoundEvent.of("block.anvil.land");
    public static final SoundEvent TRIDENT_HIT = SoundEvent.of("item.trident.hit");
    public static final SoundEvent ZOMBIE_ATTACK_WOODEN_DOOR = SoundEvent.of("entity.zombie.attack_wooden_door");
    public static final SoundEvent SPEAR_HIT = SoundEvent.of("item.spear.hit");
    public static final SoundEvent MACE_SMASH_GROUND = SoundEvent.of("item.mace.smash_ground");

    private SoundEvents() {
    }
}
