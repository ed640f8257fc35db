// Stand-in for Minecraft's ServerLevel: its players, plus every sound played and particle sent, kept in order.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public record Sound(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) {
    }

    public record Particles(ParticleOptions type, double x, double y, double z, int count,
                            double xDist, double yDist, double zDist, double speed) {
    }

    private final MinecraftServer server;
    private final List<Sound> sounds = new ArrayList<>();
    private final List<Particles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return false;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public List<ServerPlayer> players() {
        return entities.stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    public boolean addFreshEntity(Entity entity) {
        if (entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public void playSound(Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        // Only records the sound; the except argument is ignored, whereas Minecraft leaves that
        // player out of the broadcast.
        sounds.add(new Sound(sound, source, x, y, z, volume, pitch));
    }

    public int sendParticles(ParticleOptions type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        particles.add(new Particles(type, x, y, z, count, xDist, yDist, zDist, speed));
        // Counts every player in the level, with none of the distance check Minecraft makes.
        return players().size();
    }

    public List<Sound> sounds() {
        return sounds;
    }

    public List<Particles> particles() {
        return particles;
    }
}
