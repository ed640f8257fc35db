package com.jalterio.minebourne.combat;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Derives an entity's armor load (0 = bare, 1 = full load) from its armor
 * and armor toughness attributes, and scales roll cost and distance by it.
 */
public final class ArmorWeight {

    /**
     * Armor plus toughness at or above this counts as full load, e.g. 20 armor + 8 toughness gives
     * 28/32 = 0.875.
     */
    private static final double FULL_LOAD = 32.0;

    private ArmorWeight() {
    }

    public static float load(LivingEntity entity) {
        double total = entity.getAttributeValue(Attributes.ARMOR)
                + entity.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        return (float) Mth.clamp(total / FULL_LOAD, 0.0, 1.0);
    }

    public static int rollCost(int baseCost, float costScale, float load) {
        // E.g. base 20, scale 0.5, load 1 gives round(20 * 1.5) = 30.
        return Math.round(baseCost * (1.0F + costScale * load));
    }

    public static double rollDistance(float distanceScale, float load) {
        // A multiplier on roll distance; scales above 1 with full load go negative, so callers
        // must keep the scale within range.
        return 1.0 - distanceScale * load;
    }
}
