// Stand-in for Minecraft's Level: game time, entities, placed blocks and ray casts through them.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;

    public abstract boolean isClientSide();

    public long getGameTime() {
        return gameTime;
    }

    public DamageSources damageSources() {
        return damageSources;
    }

    /** Advances time and ticks every entity, dropping the removed ones. */
    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) entity.tick();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public Entity getEntity(int id) {
        for (Entity entity : entities) {
            if (entity.getId() == id) return entity;
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.getBoundingBox().intersects(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.isAir()) return blocks.remove(pos) != null;
        return blocks.put(pos, state) != state;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** The first placed block the ray enters, or a miss at the ray's end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 d = context.getTo().subtract(from);
        BlockPos hit = null;
        double hitT = Double.MAX_VALUE;
        // Each placed block is tested as a full unit cube, whatever the context's block and fluid
        // modes, unlike Minecraft's clip, which uses each block's own shape and those modes.
        for (BlockPos pos : blocks.keySet()) {
            double enter = 0.0;
            double exit = 1.0;
            int[] min = {pos.x(), pos.y(), pos.z()};
            for (int axis = 0; axis < 3 && enter <= exit; axis++) {
                double o = from.get(axis);
                double v = d.get(axis);
                if (Math.abs(v) < 1.0e-12) {
                    if (o < min[axis] || o > min[axis] + 1) enter = 2.0;
                    continue;
                }
                double t1 = (min[axis] - o) / v;
                double t2 = (min[axis] + 1 - o) / v;
                enter = Math.max(enter, Math.min(t1, t2));
                exit = Math.min(exit, Math.max(t1, t2));
            }
            if (enter <= exit && enter < hitT) {
                hitT = enter;
                hit = pos;
            }
        }
        if (hit == null) {
            Vec3 to = context.getTo();
            return BlockHitResult.miss(to, BlockPos.containing(to.x, to.y, to.z));
        }
        // No hit face is recorded here, unlike Minecraft's result.
        return new BlockHitResult(from.add(d.scale(hitT)), hit, false);
    }
}
