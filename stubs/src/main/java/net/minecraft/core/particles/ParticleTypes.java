// Stand-in for Minecraft's ParticleTypes: the particles MineBourne sends.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType CRIT = new SimpleParticleType("crit");
    public static final SimpleParticleType ENCHANTED_HIT = new SimpleParticleType("enchanted_hit");
    public static final SimpleParticleType SWEEP_ATTACK = new SimpleParticleType("sweep_attack");
    public static final SimpleParticleType POOF = new SimpleParticleType("poof");
    public static final SimpleParticleType CLOUD = new SimpleParticleType("cloud");

    private ParticleTypes() {
    }
}
