package com.jalterio.minebourne.combat;

import com.jalterio.minebourne.ActionPayload;
import com.jalterio.minebourne.ParryFeedbackPayload;
import com.jalterio.minebourne.SettingsSyncPayload;
import com.jalterio.minebourne.StaminaPayload;
import com.jalterio.minebourne.config.CombatConfig;
import com.jalterio.minebourne.config.CombatSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side combat: stamina, rolls and parries.
 *
 * <p>Rolling grants invulnerability frames; a hit taken early in a roll
 * refunds part of its stamina. Parrying negates a direct melee hit inside
 * the parry window and staggers the attacker; with a shield, arrows are
 * swatted as well. The staggering player's next direct hit becomes a
 * riposte. Bosses can declare unparryable strikes and their own windows
 * via {@link BossCombatant}.</p>
 */
public final class CombatHandler {

    /**
     * Keyed by player UUID; entries for offline players are swept at each tick end.
     */
    private static final Map<UUID, State> STATES = new HashMap<>();
    /**
     * Keyed by the staggered entity's UUID; a new parry on the same mob replaces its stagger.
     */
    private static final Map<UUID, Stagger> STAGGERED = new HashMap<>();
    /**
     * Arrows are only collected during damage handling and discarded on the next tick, not removed
     * mid-hit.
     */
    private static final List<Projectile> SWATTED = new ArrayList<>();

    private CombatHandler() {
    }

    private static CombatSettings cfg() {
        return CombatConfig.current();
    }

    /**
     * Fails without charging anything when stamina is short; any spend pushes regeneration back by
     * the full delay.
     */
    private static boolean spend(State s, long now, int cost) {
        if (s.stamina < cost) return false;
        s.stamina -= cost;
        s.regenAt = now + cfg().staminaRegenDelayTicks();
        return true;
    }

    /** One state per player, recreated whenever the uuid maps to a new
     *  player instance, so a previous session's state never carries over. */
    static final class State {
        final ServerPlayer owner;
        long rollUntil, rollReady, parryUntil, parryReady, regenAt, raiseUntil, parryStart, arrowParryUntil,
                rollStart, rollLandAt, guardBrokenUntil;
        int rollCostPaid;
        boolean dodgeRewarded;
        float stamina = cfg().staminaMax();
        int lastSent = -1;
        boolean breakPending;

        State(ServerPlayer owner) {
            this.owner = owner;
        }
    }

    static State of(ServerPlayer p) {
        State state = STATES.get(p.getUUID());
        // The owner identity check catches a respawned or reconnected player whose UUID is
        // unchanged but whose instance is new.
        if (state == null || state.owner != p) {
            state = new State(p);
            STATES.put(p.getUUID(), state);
        }
        return state;
    }

    public static void register() {
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> {
            STATES.clear();
            STAGGERED.clear();
            SWATTED.clear();
        });

        ServerLivingEntityEvents.ALLOW_DAMAGE.register(CombatHandler::allowDamage);

        // Push the configured settings to newly joined players.
        ServerPlayConnectionEvents.JOIN.register(
                (handler, sender, server) -> sender.sendPacket(SettingsSyncPayload.of(cfg())));

        ServerPlayNetworking.registerGlobalReceiver(ActionPayload.TYPE, (payload, context) -> {
            ServerPlayer p = context.player();
            long now = p.level().getGameTime();
            State s = of(p);
            // -2 tells the client the request was refused.
            int result = -2;
            float armorLoad = ArmorWeight.load(p);
            int rollCost = ArmorWeight.rollCost(cfg().rollCost(), cfg().rollArmorCostScale(), armorLoad);

            if (p.isAlive() && !p.isSpectator() && payload.action() == ActionPayload.ROLL
                    && canRoll(p) && now >= s.rollReady && spend(s, now, rollCost)) {
                result = ActionPayload.ROLL;
                s.rollReady = now + cfg().rollCooldownTicks();
                s.rollUntil = now + cfg().rollInvulnerabilityTicks();
                s.rollStart = now;
                s.rollCostPaid = rollCost;
                s.dodgeRewarded = false;
                // Landing effects fire a fixed 9 ticks after the start, independent of the
                // invulnerability length.
                s.rollLandAt = now + 9;
                RollEffects.playStart(p.level(), p, armorLoad);
                float[] dir = rollDirection(payload.forward(), payload.left());
                ActionBroadcast.roll(p, dir[0], dir[1]);
            } else if (p.isAlive() && !p.isSpectator() && payload.action() == ActionPayload.PARRY
                    && ParryStyle.of(p) != null
                    && now >= s.parryReady && now >= s.guardBrokenUntil && spend(s, now, cfg().parryCost())) {
                result = ActionPayload.PARRY;
                // Starts with the missed-parry cooldown; a successful parry clears it back to 0 in
                // cleanParry.
                s.parryReady = now + cfg().missedParryCooldownTicks();
                s.parryUntil = now + cfg().parryWindowTicks();
                s.parryStart = now;
                s.arrowParryUntil = now + cfg().arrowParryWindowTicks();
                raiseShield(p, s, now);
                ActionBroadcast.parry(p, ParryStyle.of(p), false);
            }
            // The acknowledgement always carries current stamina, even on refusal, so the client
            // resyncs.
            s.lastSent = (int) s.stamina;
            ServerPlayNetworking.send(p, new StaminaPayload(s.lastSent, result));
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Drop state for players who are no longer online.
            STATES.keySet().removeIf(id -> server.getPlayerList().getPlayers().stream()
                    .noneMatch(player -> player.getUUID().equals(id)));
            // Despawn the arrows swatted since the last tick.
            if (!SWATTED.isEmpty()) {
                for (Projectile arrow : SWATTED) {
                    // The arrow may already be gone, e.g. stuck and picked up, so only live ones
                    // are discarded.
                    if (!arrow.isRemoved()) arrow.discard();
                }
                SWATTED.clear();
            }
            // Drop expired or stale staggers, then tick the effects of the rest.
            STAGGERED.values().removeIf(st ->
                    !st.entity().isAlive() || st.entity().isRemoved()
                            || st.entity().level().getGameTime() >= st.until());
            // Runs after the removal pass, so only live, unexpired staggers tick their effects.
            for (Stagger st : STAGGERED.values()) {
                if (st.entity().level() instanceof ServerLevel level) {
                    StaggerEffects.tick(level, st.entity());
                }
            }
            for (ServerPlayer p : server.getPlayerList().getPlayers()) {
                State s = of(p);
                long now = p.level().getGameTime();
                // Lower the shield raised by a parry once its time is up.
                if (s.raiseUntil != 0L && now >= s.raiseUntil) {
                    s.raiseUntil = 0L;
                    // Only cancels a shield use, leaving a player who switched to eating or
                    // drawing a bow alone.
                    if (p.isUsingItem() && p.getUseItem().is(Items.SHIELD)) p.stopUsingItem();
                }
                // Play the roll's landing a fixed delay after it started.
                if (s.rollLandAt != 0L && now >= s.rollLandAt) {
                    s.rollLandAt = 0L;
                    if (p.isAlive()) RollEffects.playLand(p.level(), p);
                }
                // Regeneration pauses while a shield is raised, so blocking cannot refill stamina.
                if (now >= s.regenAt && s.stamina < cfg().staminaMax() && !ShieldGuard.isRaised(p)) {
                    s.stamina = Math.min(cfg().staminaMax(), s.stamina + cfg().staminaRegenPerTick());
                }
                // Only push an update when the value changed, plus once a second.
                int cur = (int) s.stamina;
                // The once-a-second send acts as a resync for dropped or out-of-order updates.
                if (cur == s.lastSent && p.tickCount % 20 != 0) continue;
                s.lastSent = cur;
                ServerPlayNetworking.send(p, new StaminaPayload(cur));
            }
        });
    }

    /**
     * Checked before damage lands on a living entity. Returns false to negate.
     */
    public static boolean allowDamage(LivingEntity entity, DamageSource source, float amount) {
        // A direct hit from the player who opened a stagger becomes a riposte.
        Stagger st = STAGGERED.get(entity.getUUID());
        // Only a direct hit counts, so arrows shot by the staggering player never trigger a
        // riposte.
        if (st != null && source.getEntity() instanceof ServerPlayer hitter
                && source.getDirectEntity() == hitter
                && hitter.getUUID().equals(st.by())
                && entity.level() instanceof ServerLevel level && level.getGameTime() < st.until()) {
            // Removed before striking so the riposte's own damage cannot re-enter this branch.
            STAGGERED.remove(entity.getUUID());
            entity.removeEffect(MobEffects.SLOWNESS);
            WeaponRiposte.strike(level, entity, hitter, source, amount, of(hitter));
            // The original hit is negated; the riposte applies its damage instead.
            return false;
        }

        if (!(entity instanceof ServerPlayer p)) return true;

        // Damage such as the void ignores rolls and parries.
        if (source.is(DamageTypeTags.BYPASSES_INVULNERABILITY)) return true;

        State s = of(p);
        long now = p.level().getGameTime();
        // Every hit inside the roll is negated; the refund only applies to the first attributed,
        // non-zero hit early on.
        if (now < s.rollUntil) {
            // Perfect dodge: a hit early in the roll refunds part of its
            // stamina cost, once per roll.
            if (!s.dodgeRewarded && amount > 0.0F && source.getEntity() != null
                    && now - s.rollStart < cfg().perfectDodgeWindowTicks()) {
                s.dodgeRewarded = true;
                s.stamina = Math.min(cfg().staminaMax(),
                        s.stamina + Math.round(s.rollCostPaid * cfg().perfectDodgeRefund()));
                DodgeEffects.playPerfectDodge(p.level(), p);
            }
            return false;
        }

        // Checked before any parry, so an unparryable boss strike goes through even inside a
        // window.
        if (source.getEntity() instanceof BossCombatant boss) {
            // Boss hits without damage are negated outright.
            if (amount <= 0.0F) return false;
            // Declared unparryable strikes go through.
            if (boss.isUnparryableStrike()) return true;
        }
        // Swatting uses its own, separate arrow window but still needs an open parry, and a shield
        // in either hand.
        if (s.parryUntil > 0L && now < s.arrowParryUntil && hasShield(p)
                && source.getDirectEntity() instanceof Projectile arrow
                && (arrow.getType() == EntityTypes.ARROW
                    || arrow.getType() == EntityTypes.SPECTRAL_ARROW)) {
            // Only arrows and spectral arrows can be swatted.
            onArrowParry(p, arrow, s);
            return false;
        }
        // Melee parry: a direct hit inside the window; bosses set their own
        // window length, counted from the parry start.
        if (s.parryUntil > 0L
                && now < (source.getEntity() instanceof BossCombatant boss ? s.parryStart + boss.parryWindowTicks() : s.parryUntil)
                && source.getDirectEntity() instanceof LivingEntity attacker
                && source.getDirectEntity() == source.getEntity()) {
            onParry(p, attacker, s);
            return false;
        }
        return true;
    }

    /**
     * Raises a held shield for the parry, unless the player is already
     * using an item or the shield is on cooldown.
     */
    private static void raiseShield(ServerPlayer p, State s, long now) {
        if (p.isUsingItem()) return;
        // The offhand shield wins when both hands hold one.
        InteractionHand hand = p.getOffhandItem().is(Items.SHIELD) ? InteractionHand.OFF_HAND
                : p.getMainHandItem().is(Items.SHIELD) ? InteractionHand.MAIN_HAND : null;
        if (hand == null || p.getCooldowns().isOnCooldown(p.getItemInHand(hand))) return;
        p.startUsingItem(hand);
        s.raiseUntil = now + cfg().parryShieldRaiseTicks();
    }

    private static boolean hasShield(ServerPlayer p) {
        return p.getMainHandItem().is(Items.SHIELD) || p.getOffhandItem().is(Items.SHIELD);
    }

    private static boolean canRoll(ServerPlayer p) {
        return p.onGround() && !p.isPassenger() && !p.isSleeping()
                && !p.isFallFlying() && !p.isSwimming() && !p.isVisuallySwimming() && !p.onClimbable();
    }

    private static float[] rollDirection(float forward, float left) {
        // Non-finite client input becomes 0 and each axis is clamped to [-1, 1] before
        // normalising.
        float f = Float.isFinite(forward) ? Math.max(-1.0F, Math.min(1.0F, forward)) : 0.0F;
        float l = Float.isFinite(left) ? Math.max(-1.0F, Math.min(1.0F, left)) : 0.0F;
        float len = (float) Math.sqrt(f * f + l * l);
        // No input direction defaults to a backward roll.
        if (len < 0.001F) return new float[]{-1.0F, 0.0F};
        return new float[]{f / len, l / len};
    }

    /** Shared success bookkeeping: windows reset, stamina refunded, clash cue. */
    private static void cleanParry(ServerPlayer p, State s, Vec3 incomingPosition) {
        ServerPlayNetworking.send(p, ParryFeedbackPayload.INSTANCE);
        ActionBroadcast.parry(p, ParryStyle.of(p), true);
        s.parryUntil = 0L;
        // Clearing both fields closes the window, so one parry cannot negate a second hit, and
        // lifts the cooldown.
        s.parryReady = 0L;
        s.stamina = Math.min(cfg().staminaMax(), s.stamina + cfg().parryCost() * cfg().parrySuccessRefund());
        ServerLevel level = p.level();
        ParryEffects.playClash(level, p, ParryStyle.of(p));
        // Sparks between the chest and the incoming blow, at most 0.75 blocks out.
        Vec3 chest = p.position().add(0.0, p.getBbHeight() * 0.65, 0.0);
        Vec3 towardHit = incomingPosition.subtract(chest);
        // Half the distance to the hit, capped at 0.75: a hit 1 block away sparks 0.5 out, one 4
        // blocks away 0.75.
        Vec3 contact = chest.add(towardHit.normalize().scale(Math.min(0.75, towardHit.length() * 0.5)));
        level.sendParticles(ParticleTypes.CRIT, contact.x, contact.y, contact.z, 12, 0.1, 0.1, 0.1, 0.12);
    }

    /** Melee connection: stagger the attacker; bosses decide their own opening. */
    private static void onParry(ServerPlayer p, LivingEntity attacker, State s) {
        cleanParry(p, s, attacker.position().add(0.0, attacker.getBbHeight() * 0.65, 0.0));
        if (attacker instanceof BossCombatant boss) {
            int opening = boss.onParried();
            // A zero or negative opening still counts as a parry, with no stagger or riposte.
            if (opening <= 0) return;
            STAGGERED.put(attacker.getUUID(), new Stagger(attacker, p.level().getGameTime() + opening, p.getUUID()));
            attacker.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, opening, 6, false, false, false));
            return;
        }
        long now = p.level().getGameTime();
        attacker.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, cfg().staggerTicks(), 6, false, false, false));
        // Weakness outlasts the slowness by 20 ticks, beyond the riposte window.
        attacker.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, cfg().staggerTicks() + 20, 1, false, false, false));
        STAGGERED.put(attacker.getUUID(), new Stagger(attacker, now + cfg().staggerTicks(), p.getUUID()));
    }

    /** Ranged connection: swat the arrow; it is discarded on the next tick. */
    private static void onArrowParry(ServerPlayer p, Projectile arrow, State s) {
        cleanParry(p, s, arrow.position());
        SWATTED.add(arrow);
    }

    /** An opened mob: the stagger now, the riposte if that player then hits it. */
    private record Stagger(LivingEntity entity, long until, UUID by) {
    }
}
