package com.jalterio.minebourne;

import com.mojang.blaze3d.platform.InputConstants;
import com.jalterio.minebourne.client.ClientConfig;
import com.jalterio.minebourne.client.ClientSettings;
import com.jalterio.minebourne.client.KeyHint;
import com.jalterio.minebourne.client.LockOn;
import com.jalterio.minebourne.client.LockOnHud;
import com.jalterio.minebourne.client.ParryAnimation;
import com.jalterio.minebourne.client.ShoulderCamera;
import com.jalterio.minebourne.client.ShoulderCrosshairHud;
import com.jalterio.minebourne.client.StaminaHud;
import com.jalterio.minebourne.client.anim.PlayerAnimState;
import com.jalterio.minebourne.client.anim.PlayerAnimations;
import com.jalterio.minebourne.combat.ParryStyle;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/**
 * Client side. Four keys:
 *  - Roll: reads WASD and asks the server to roll in that direction, backwards if no movement keys are held.
 *  - Parry: asks the server to parry.
 *  - Shoulder cam: cycles which shoulder the third-person camera sits over.
 *  - Lock-on: toggles the lock-on target.
 *
 * Requests the client can already tell would fail are not sent. The rollCooldown only starts
 * once the server confirms the roll. Stamina and the combat settings are server driven; the
 * client predicts and mirrors them for input, HUD and rendering.
 *
 * Other players' rolls and parries arrive over PlayerActionPayload so they can be animated here.
 */
public class MineBourneClient implements ClientModInitializer {
    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(MineBourne.MOD_ID, "keys"));
    /** Base roll speed, scaled by the player's roll distance. */
    private static final double ROLL_SPEED = 1.0;

    private static KeyMapping rollKey;
    private static KeyMapping parryKey;
    private static KeyMapping shoulderKey;
    private static KeyMapping lockOnKey;

    // A roll/parry is pending server confirmation; the action result tells which one went through.
    private static boolean actionPending;
    // The requested roll's displacement + moving input, captured at send time, used on confirmation.
    private static double requestedX;
    private static double requestedZ;
    private static float requestedForward;
    private static float requestedLeft;

    private static int rollCooldown;
    private static int blockPose;
    private static int hitstopTicks;
    /**
     * Starts at the local default maximum until the server's settings arrive.
     */
    private static float stamina = ClientSettings.get().staminaMax();

    @Override
    public void onInitializeClient() {
        rollKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.minebourne.roll", InputConstants.Type.KEYSYM, InputConstants.KEY_C, CATEGORY));
        parryKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.minebourne.parry", InputConstants.Type.KEYSYM, InputConstants.KEY_V, CATEGORY));
        shoulderKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.minebourne.shoulder", InputConstants.Type.KEYSYM, InputConstants.KEY_O, CATEGORY));
        lockOnKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.minebourne.lock_on", InputConstants.Type.KEYSYM, InputConstants.KEY_R, CATEGORY));
        ClientConfig.load();
        LockOnHud.register();
        StaminaHud.register();
        ShoulderCrosshairHud.register();
        registerReceivers();
        // Clear session-scoped client state so it can't leak into the next server (or singleplayer world).
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            ClientSettings.reset();
            PlayerAnimations.clear();
        });
        // One-time first-join key cheatsheet.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) ->
                client.execute(() -> KeyHint.showOnce(client, rollKey, parryKey, lockOnKey, shoulderKey)));
        ClientTickEvents.END_CLIENT_TICK.register(MineBourneClient::tick);
        // Once per rendered frame, also without a target, so the lock-on frame clock keeps running.
        LevelRenderEvents.END_EXTRACTION.register(context -> {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null) LockOn.turnToward(player, context.deltaTracker().getGameTimeDeltaPartialTick(false));
        });
    }

    private static void registerReceivers() {
        ClientPlayNetworking.registerGlobalReceiver(ParryFeedbackPayload.TYPE, (payload, context) -> {
            LocalPlayer parried = Minecraft.getInstance().player;
            if (parried != null) {
                // Play the flourish on the local player.
                ParryAnimation.startFlourish(parried);
            }
            // Three ticks of hitstop are set even if no local player exists to flourish.
            hitstopTicks = 3; // brief hitstop
        });
        ClientPlayNetworking.registerGlobalReceiver(SettingsSyncPayload.TYPE, (payload, context) -> {
            ClientSettings.apply(payload);
            // A settings sync also refills the predicted stamina to the new maximum and resets the
            // HUD to match.
            stamina = payload.staminaMax(); // start full
            StaminaHud.reset(stamina);
        });
        ClientPlayNetworking.registerGlobalReceiver(StaminaPayload.TYPE, (payload, context) -> {
            // The value is clamped into [0, staminaMax] even though the server value is
            // authoritative, so HUD and cost checks never see it out of range.
            stamina = Math.max(0, Math.min(ClientSettings.get().staminaMax(), payload.value()));
            if (payload.actionResult() == -1) return; // status push, answers no action
            // Any non-status answer clears pending, even if none was expected; only a pending
            // request gets its effect applied.
            boolean wasPending = actionPending;
            actionPending = false;
            if (!wasPending) return;
            LocalPlayer player = Minecraft.getInstance().player;
            if (player == null) return;
            if (payload.actionResult() == ActionPayload.ROLL) {
                // The horizontal speed captured at send time is applied now; the 0.1 upward
                // velocity lifts the player slightly off the ground.
                player.setDeltaMovement(requestedX, 0.1, requestedZ); // apply the dodge
                PlayerAnimations.getOrCreate(player.getId()).startRoll(requestedForward, requestedLeft);
                rollCooldown = ClientSettings.get().rollCooldownTicks(); // the lockout starts on confirmation, not at the press
            } else if (payload.actionResult() == ActionPayload.PARRY) {
                blockPose = ClientSettings.get().parryShieldRaiseTicks(); // keep the shield raised for the parry window
                ParryAnimation.startAttempt(player);
            } else {
                // Any result other than a roll or a parry counts as a denial.
                StaminaHud.flash(); // denied
            }
        });
        // Observed players' roll/parry cues, so you can read other combatants' timing.
        ClientPlayNetworking.registerGlobalReceiver(PlayerActionPayload.TYPE, (payload, context) -> {
            Minecraft mc = Minecraft.getInstance();
            // The local player's own cue is ignored because its animation already started when the
            // StaminaPayload confirmation arrived.
            if (mc.level == null || mc.player == null || payload.entityId() == mc.player.getId()) return;
            Entity entity = mc.level.getEntity(payload.entityId());
            if (!(entity instanceof Player observed)) return;
            PlayerAnimState anim = PlayerAnimations.getOrCreate(observed.getId());
            if (payload.action() == PlayerActionPayload.ROLL) {
                anim.startRoll(payload.forward(), payload.left());
            } else {
                ParryStyle[] styles = ParryStyle.values();
                // Style is an index into ParryStyle.values(); an out-of-range value drops the
                // packet, so both sides must keep the enum in the same order.
                if (payload.style() < 0 || payload.style() >= styles.length) return;
                if (payload.action() == PlayerActionPayload.PARRY_ATTEMPT) {
                    anim.startParry(observed, styles[payload.style()]);
                } else if (payload.action() == PlayerActionPayload.PARRY_SUCCESS) {
                    anim.startFlourish(observed, styles[payload.style()]);
                }
            }
        });
    }

    /**
     * Runs at the end of each client tick; counters drain before new key presses are read.
     */
    private static void tick(Minecraft mc) {
        // Not in a world: reset all client combat state.
        if (mc.player == null || mc.level == null) {
            // With no player or level, all counters, the lock-on target and stamina reset so
            // nothing carries over into the next world.
            actionPending = false;
            hitstopTicks = 0;
            blockPose = 0;
            rollCooldown = 0;
            PlayerAnimations.clear();
            LockOn.release(); // no stale target across worlds
            stamina = ClientSettings.get().staminaMax();
            StaminaHud.reset(stamina);
            return;
        }
        // A paused client keeps drawing and taking input, but the world is frozen; clock nothing.
        if (mc.isPaused()) return;
        // The cooldown counts down from rollCooldownTicks, so a value of 10 blocks rolls for 10
        // unpaused ticks after confirmation.
        if (rollCooldown > 0) rollCooldown--;
        if (blockPose > 0) blockPose--;
        PlayerAnimations.tick(mc.level);
        ShoulderCamera.tick();
        LockOn.tick(mc);
        applyHitstop(mc.player);
        StaminaHud.tick(stamina);

        // Sending is skipped when a screen is open, the player is dead, or the server doesn't
        // accept ActionPayload.
        boolean canAct = mc.gui.screen() == null && mc.player.isAlive()
                && ClientPlayNetworking.canSend(ActionPayload.TYPE);
        // Parry needs a parry-capable item and enough stamina.
        while (parryKey.consumeClick()) {
            if (canAct && !actionPending && ParryStyle.of(mc.player) != null) {
                if (stamina < ClientSettings.get().parryCost()) {
                    StaminaHud.flash();
                    // Continue keeps draining the remaining queued clicks after the denial flash.
                    continue;
                }
                actionPending = true;
                ClientPlayNetworking.send(ActionPayload.parry());
            }
        }
        while (rollKey.consumeClick()) {
            if (canAct) roll(mc);
        }
        while (shoulderKey.consumeClick()) {
            if (mc.gui.screen() == null) {
                ShoulderCamera.cycle();
            }
        }
        while (lockOnKey.consumeClick()) {
            if (mc.gui.screen() == null) {
                LockOn.toggle(mc);
            }
        }
    }

    /** True while a confirmed parry keeps the player in the shield-raised pose. */
    public static boolean shouldHoldUse() {
        // Both are required: a live parry window and the player still using an item.
        if (blockPose <= 0) return false;
        LocalPlayer p = Minecraft.getInstance().player;
        return p != null && p.isUsingItem();
    }

    // Hitstop: zero horizontal velocity (so jump/gravity keep animating), drain the timer. This only
    // affects the client's prediction and rendering.
    private static void applyHitstop(LocalPlayer p) {
        // Velocity is zeroed while the timer runs, so 3 ticks means three frozen horizontal steps.
        if (hitstopTicks <= 0) return;
        Vec3 v = p.getDeltaMovement();
        p.setDeltaMovement(0, v.y, 0);
        hitstopTicks--;
    }

    /** Roll-eligible stance: not locomoting along the surface any other way (riding, sleeping, gliding, swimming, climbing). */
    private static boolean canRoll(LocalPlayer p) {
        // Rolling needs ground contact; the other checks block states that move the player some
        // other way.
        return p.onGround() && !p.isPassenger() && !p.isSleeping()
                && !p.isFallFlying() && !p.isSwimming() && !p.isVisuallySwimming() && !p.onClimbable();
    }

    /** Turns the current WASD input into a world-relative dodge vector and asks the server to run it. */
    private static void roll(Minecraft mc) {
        LocalPlayer p = mc.player;
        // Don't send while locked out.
        if (p == null || actionPending || rollCooldown > 0 || !canRoll(p)) return;
        // The stamina check is a local prediction using the armor-scaled cost; the server still
        // decides.
        if (stamina < ClientSettings.rollCost(p)) {
            StaminaHud.flash();
            return;
        }
        double fwd = (mc.options.keyUp.isDown() ? 1 : 0) - (mc.options.keyDown.isDown() ? 1 : 0);
        double left = (mc.options.keyLeft.isDown() ? 1 : 0) - (mc.options.keyRight.isDown() ? 1 : 0);
        // Opposite keys cancel out, so holding W and S with no strafe also rolls backwards.
        if (fwd == 0 && left == 0) fwd = -1; // no input: roll backwards
        // Diagonals normalize, e.g. W+A gives (1,1)/1.414 ≈ (0.707, 0.707), so speed is the same
        // in every direction.
        double inputLength = Math.hypot(fwd, left);
        requestedForward = (float) (fwd / inputLength); // unit in-dodge input, sent for the shared animation
        requestedLeft = (float) (left / inputLength);
        // Rotate the input so "forward" means wherever the player currently faces.
        double yaw = Math.toRadians(p.getYRot());
        // Yaw 0 faces +Z: forward maps to (0,1) and left to (1,0); at yaw 90 forward maps to
        // (-1,0).
        double x = -Math.sin(yaw) * requestedForward + Math.cos(yaw) * requestedLeft;
        double z = Math.cos(yaw) * requestedForward + Math.sin(yaw) * requestedLeft;
        double speed = ROLL_SPEED * ClientSettings.rollDistance(p);
        requestedX = x * speed;
        requestedZ = z * speed;
        // Pending is set before the send so a second key click in the same tick is refused.
        actionPending = true;
        ClientPlayNetworking.send(ActionPayload.roll(requestedForward, requestedLeft));
    }
}
