// Stand-in for Minecraft's Player: a name, the main arm and item cooldowns.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private HumanoidArm mainArm = HumanoidArm.RIGHT;

    /**
     * Takes a plain name string, where Minecraft's Player takes a GameProfile.
     */
    protected Player(Level level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    public String getScoreboardName() {
        return name;
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    @Override
    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public void setMainArm(HumanoidArm mainArm) {
        this.mainArm = mainArm;
    }
}
