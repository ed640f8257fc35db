// Stand-in for Minecraft's Zombie: a mob a scene can spawn.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.level.Level;

public class Zombie extends Monster {
    public Zombie(Level level) {
        super(EntityTypes.ZOMBIE, level);
    }
}
