/*
 * Runs the server side of the power system. handleAction checks that the player is unlocked and
 * owns the power, then routes the action code to one of four paths: one-shot activation, charge
 * start and release, hold deploy, or toggle. Each path checks cooldown and elasticity before
 * acting, and charges cost, sets cooldown and calls reward only after the power's implementation
 * reports success. tickPlayer advances cooldowns and charge each tick, drains or regenerates
 * elasticity, collapses shapes at zero, ticks shape passives and reforming, and syncs
 * periodically. All state lives in the player's PlasticData, and syncAll hands it to
 * ModNetworking.syncToOwner and broadcastShape.
 */
package com.g2806.lasticity.power;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.network.ModNetworking;
import com.g2806.lasticity.network.PowerActionC2S;
import com.g2806.lasticity.power.impl.ConstructPowers;
import com.g2806.lasticity.power.impl.DisguisePowers;
import com.g2806.lasticity.power.impl.MobilityPowers;
import com.g2806.lasticity.power.impl.StretchPowers;

import net.minecraft.class_124;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Server-side brain of the power system. Validates activations (unlocked, owned, off cooldown,
 * affordable), dispatches to the per-power implementations, tracks shape states, and handles
 * fatigue + reforming.
 */
public final class PowerManager {
    // --- tuning ---
    private static final float REGEN_GROUND = 0.55f;
    /**
     * Rates are per tick. With no drain, the REGEN_GROUND branch restores 0.55 and the other
     * branch 0.22, so 20 ticks on the ground restore 11.
     */
    private static final float REGEN_AIR = 0.22f;
    /**
     * Drains stack, so flattened plus disguised costs 0.04 + 0.06 = 0.10 per tick. Any nonzero
     * total skips regeneration for that tick.
     */
    private static final float DRAIN_FLATTEN = 0.04f;
    private static final float DRAIN_BALLOON = 0.30f;
    private static final float DRAIN_WRECKING_BALL = 0.45f;
    private static final float DRAIN_PARACHUTE = 0.20f;
    private static final float DRAIN_DISGUISE = 0.06f;
    /** How often (ticks) we resync elasticity to the owning client. */
    private static final int SYNC_INTERVAL = 5;

    private PowerManager() {
    }

    // ---------------------------------------------------------------- command handling

    public static void handleAction(class_3222 player, PowerType powerType, int action) {
        PlasticData data = ModAttachments.get(player);
        // Unlocking is checked before ownership, so a player who is not unlocked only ever sees
        // the not_plastic message.
        if (!data.isUnlocked()) {
            player.method_7353(class_2561.method_43471("message.lasticity.not_plastic")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        if (!data.hasPower(powerType)) {
            player.method_7353(class_2561.method_43469(
                    "message.lasticity.power_locked", powerType.getDisplayName(), powerType.getTier())
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // Unknown action codes fall to the empty default and are ignored.
        switch (action) {
            case PowerActionC2S.ACTION_PRESS -> tryActivate(player, data, powerType);
            case PowerActionC2S.ACTION_START -> beginSustained(player, data, powerType);
            case PowerActionC2S.ACTION_STOP -> endSustained(player, data, powerType);
            case PowerActionC2S.ACTION_TOGGLE -> toggle(player, data, powerType);
            default -> {
            }
        }
    }

    private static void tryActivate(class_3222 player, PlasticData data, PowerType powerType) {
        // The cooldown is in ticks and is shown in seconds, so 30 remaining ticks become 30 / 20 =
        // 1.5, printed as "1.5".
        if (!data.isReady(powerType)) {
            player.method_7353(class_2561.method_43469(
                    "message.lasticity.cooling_down",
                    String.format("%.1f", data.getCooldown(powerType) / 20f))
                    .method_27692(class_124.field_1080), true);
            return;
        }
        if (!data.canAfford(powerType.getCost())) {
            player.method_7353(class_2561.method_43471("message.lasticity.too_stiff")
                    .method_27692(class_124.field_1061), true);
            return;
        }
        // Cost and cooldown are charged only after dispatch succeeds. A power whose implementation
        // returns false costs nothing, and neither does a sustained shape, which always returns
        // false here.
        boolean executed = dispatch(player, data, powerType, 1f);
        if (!executed) return;
        data.spend(powerType.getCost());
        data.setCooldown(powerType, powerType.getCooldown());
        reward(player, data, powerType);
    }

    /** Runs the power's effect. Returns true if it executed (caller should charge cost/cooldown). */
    private static boolean dispatch(class_3222 player, PlasticData data, PowerType powerType, float chargeStrength) {
        // chargeStrength matters only to COIL_SPRING and SLINGSHOT, and press paths pass 1f. The
        // switch has no default, so a new PowerType constant must be added here before the code
        // compiles.
        return switch (powerType) {
            case STRETCH_GRAB -> StretchPowers.stretchGrab(player, data);
            case BOUNCE -> MobilityPowers.bounce(player, data);
            case COIL_SPRING -> MobilityPowers.coilSpring(player, data, chargeStrength);
            case SLINGSHOT -> MobilityPowers.slingshot(player, data, chargeStrength);
            case GIANT_FIST -> ConstructPowers.giantFist(player, data);
            case COMIC_HAMMER -> ConstructPowers.comicHammer(player, data);
            case RUBBER_WALL -> ConstructPowers.rubberWall(player, data);
            case ANVIL_DROP -> ConstructPowers.anvilDrop(player, data);
            case PLASTIC_SPLAT -> ConstructPowers.plasticSplat(player, data);
            case OBJECT_MORPH -> DisguisePowers.objectMorph(player, data);
            case MOB_DISGUISE -> DisguisePowers.mobDisguise(player, data);
            // Sustained shapes are toggled through the toggle/hold path, not here.
            case FLATTEN, BLOCK_DISGUISE, PARACHUTE, BALLOON, WRECKING_BALL -> false;
        };
    }

    private static void beginSustained(class_3222 player, PlasticData data, PowerType powerType) {
        // Starting a charge only records it, and nothing is spent until release in endSustained.
        // Readiness and affordability are checked here so that a charge never begins when it could
        // not be paid for.
        if (powerType.getMode() == PowerType.ActivationMode.CHARGE) {
            if (!data.isReady(powerType) || !data.canAfford(powerType.getCost())) return;
            data.beginCharge(powerType);
            playSound(player, class_3417.field_14624.comp_349(), 0.6f, 0.5f);
            return;
        }
        // Hold-to-deploy shapes (parachute).
        if (powerType == PowerType.PARACHUTE) {
            // A parachute deploy charges no elasticity up front and sets no cooldown. Its cost is
            // the per-tick drain in tickPlayer while the ground check is false, and reward still
            // runs on every deploy.
            data.setParachuting(true);
            data.playAnimation("parachute", 4);
            sfx(player, "FWOOMP!", powerType.getColor());
            playSound(player, class_3417.field_14572, 0.4f, 1.6f);
            reward(player, data, powerType);
            syncAll(player, data);
        }
    }

    private static void endSustained(class_3222 player, PlasticData data, PowerType powerType) {
        if (powerType.getMode() == PowerType.ActivationMode.CHARGE) {
            PowerType charging = data.getCharging();
            // A release fires only if it matches the power being charged. Releasing a different
            // CHARGE key leaves the current charge running.
            if (charging == null || charging != powerType) return;
            float strength = data.getChargeStrength();
            // The charge is cleared before the strength check. A release below 0.15, for example
            // 0.10, discards the charge with no cost, cooldown or sync.
            data.endCharge();
            if (strength < 0.15f) return; // barely charged — no effect
            boolean executed = dispatch(player, data, powerType, strength);
            if (executed) {
                data.spend(powerType.getCost());
                data.setCooldown(powerType, powerType.getCooldown());
                reward(player, data, powerType);
            }
            // This sync runs whether or not dispatch executed, so the ended charge is always sent.
            syncAll(player, data);
            return;
        }
        if (powerType == PowerType.PARACHUTE) {
            data.setParachuting(false);
            syncAll(player, data);
        }
    }

    private static void toggle(class_3222 player, PlasticData data, PowerType powerType) {
        // Any power other than these four reads as active. turningOn is then false and the second
        // switch returns false, so toggle does nothing for such powers.
        boolean active = switch (powerType) {
            case FLATTEN -> data.isFlattened();
            case BALLOON -> data.isBallooning();
            case BLOCK_DISGUISE -> data.getDisguiseKind() == PlasticData.DisguiseKind.BLOCK;
            case WRECKING_BALL -> data.isWreckingBall();
            default -> true;
        };
        boolean turningOn = !active;
        if (turningOn) {
            // Only switching on is gated by cooldown and elasticity. Switching off goes straight
            // to the implementation.
            if (!data.isReady(powerType) || !data.canAfford(powerType.getCost())) return;
            // These shapes are mutually exclusive-ish: clear the others when activating.
            if (powerType != PowerType.FLATTEN) data.setFlattened(false);
            // Clearing happens before the implementation call. For example, turning BALLOON on
            // while flattened clears the flattened flag, the wrecking ball and any disguise first.
            if (powerType != PowerType.BALLOON) data.setBallooning(false);
            if (powerType != PowerType.WRECKING_BALL) data.setWreckingBall(false);
            if (powerType != PowerType.BLOCK_DISGUISE) data.setDisguise(PlasticData.DisguiseKind.NONE, "");
        }
        boolean applied = switch (powerType) {
            case FLATTEN -> MobilityPowers.setFlattened(player, data, turningOn);
            case BALLOON -> MobilityPowers.setBalloon(player, data, turningOn);
            case BLOCK_DISGUISE -> DisguisePowers.setBlockDisguise(player, data, turningOn);
            case WRECKING_BALL -> ConstructPowers.setWreckingBall(player, data, turningOn);
            default -> false;
        };
        // Nothing is charged or synced when the implementation rejects the change. Turning a shape
        // off charges nothing but still syncs.
        if (!applied) return;
        if (turningOn) {
            data.spend(powerType.getCost());
            data.setCooldown(powerType, powerType.getCooldown());
            reward(player, data, powerType);
        }
        syncAll(player, data);
    }

    // -------------------------------------------------------------------- per-tick

    /** Per-tick update for a player. */
    public static void tickPlayer(class_3222 player) {
        PlasticData data = ModAttachments.get(player);
        // A player who is not unlocked gets no ticking at all: no cooldowns, regeneration or sync.
        if (!data.isUnlocked()) return;

        data.tickCooldowns();

        // Charge build-up.
        if (data.getCharging() != null) {
            data.tickCharge();
            // Particles appear only when field_6012 is a multiple of 4, not on every tick.
            if (player.field_6012 % 4 == 0) {
                class_3218 world = player.method_51469();
                world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.5,
                        player.method_23321(), 2, 0.3, 0.3, 0.3, 0.01);
            }
        }

        // Elasticity: drain while shapes are held, regen otherwise.
        float drain = 0f;
        if (data.isFlattened()) drain += DRAIN_FLATTEN;
        if (data.isBallooning()) drain += DRAIN_BALLOON;
        if (data.isWreckingBall()) drain += DRAIN_WRECKING_BALL;
        if (data.isParachuting() && !player.method_24828()) drain += DRAIN_PARACHUTE;
        if (data.isDisguised()) drain += DRAIN_DISGUISE;

        if (drain > 0f) {
            data.spend(drain);
            // Collapse is checked only on ticks that drain. Once spend brings elasticity to zero
            // or below, collapseShapes ends every held shape.
            if (data.getElasticity() <= 0f) collapseShapes(player, data);
        } else {
            float regen = player.method_24828() ? REGEN_GROUND : REGEN_AIR;
            // One grounded tick with no drain takes, for example, 50 to 50.55.
            data.setElasticity(data.getElasticity() + regen);
        }

        // Per-shape passive ticking.
        MobilityPowers.tickShapes(player, data);
        // The passives run after the drain, so a shape collapsed on this tick is already cleared
        // when they run.
        ConstructPowers.tickWreckingBall(player, data);
        DisguisePowers.tickDisguise(player, data);

        // Reforming countdown.
        if (data.isReforming()) tickReform(player, data);

        // Besides the immediate syncAll calls after changes, state reaches the client whenever
        // field_6012 is a multiple of SYNC_INTERVAL, such as 0, 5 and 10.
        if (player.field_6012 % SYNC_INTERVAL == 0) ModNetworking.syncToOwner(player, data);
    }

    /** Forcibly ends every held shape. */
    public static void collapseShapes(class_3222 player, PlasticData data) {
        // This early return stops the sound and cue from replaying on every zero-elasticity tick
        // when nothing is held.
        if (!data.isShapeshifted() && !data.isParachuting()) return;
        data.clearShapes();
        player.method_18382();
        playSound(player, class_3417.field_15095, 0.8f, 0.6f);
        sfx(player, "FLOP...", 0xFF9A9A9A);
        syncAll(player, data);
    }

    private static void tickReform(class_3222 player, PlasticData data) {
        // The count drops by one per call and tickPlayer calls this only while isReforming is
        // true. Completion runs once the count reaches zero or below.
        data.setReformTicks(data.getReformTicks() - 1);
        class_3218 world = player.method_51469();
        // Crumple and settle on the ground while reforming.
        player.method_18800(0.0, player.method_24828() ? 0.0 : -0.08, 0.0);
        player.field_6037 = true;
        world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 0.2,
                player.method_23321(), 8, 0.5, 0.2, 0.5, 0.02);

        if (data.getReformTicks() <= 0) {
            float health = player.method_6063();
            // Health is set to the larger of 6 and 30% of the method_6063 value, so 20 gives
            // max(6, 6) = 6 and 40 gives 12.
            player.method_6033(Math.max(6f, health * 0.3f));
            player.method_5684(false);
            player.method_5875(false);
            playSound(player, class_3417.field_14919, 1f, 0.8f);
            sfx(player, "REFORMED!", 0xFFFFD24A);
            syncAll(player, data);
        }
    }

    // ----------------------------------------------------------------------- reward

    /**
     * Central reward hook: hands creative XP to {@link PlasticData}, fires
     * combo/discovery/level-up messages, and persists.
     */
    public static void reward(class_3222 player, PlasticData data, PowerType powerType) {
        int before = data.getLevel();
        // Discovery and level are read before awardCreativeXp so that the messages compare against
        // the state before this award.
        boolean firstDiscovery = !data.hasDiscovered(powerType);
        // World time serves as the combo clock. The same value is passed to isComboActive below.
        long tick = player.method_51469().method_8510();
        int gained = data.awardCreativeXp(powerType, tick);
        int after = data.getLevel();

        if (firstDiscovery) {
            player.method_7353(class_2561.method_43469(
                    "message.lasticity.new_trick", powerType.getDisplayName())
                    .method_27692(class_124.field_1065), false);
            sfx(player, "NEW TRICK!", powerType.getColor());
            playSound(player, class_3417.field_14709, 0.5f, 1.6f);
        } else if (data.isComboActive(tick)) {
            player.method_7353(class_2561.method_43469(
                    "message.lasticity.combo", data.getComboCount(), gained)
                    .method_27692(class_124.field_1075), true);
            sfx(player, "CREATIVE! x" + data.getComboCount(), 0xFF4AD9D9);
        } else {
            player.method_7353(class_2561.method_43469("message.lasticity.xp_gain", gained)
                    .method_27692(class_124.field_1080), true);
        }

        // A jump of several levels at once announces only the final level and lists only that
        // tier's powers.
        if (after > before) {
            announceLevelUp(player, after);
        }

        // Every reward marks the data dirty and syncs, so each successful activation is persisted.
        ModAttachments.markDirty(player, data);
        syncAll(player, data);
    }

    private static void announceLevelUp(class_3222 player, int newLevel) {
        player.method_7353(class_2561.method_43469("message.lasticity.level_up", newLevel)
                .method_27695(class_124.field_1076, class_124.field_1067), false);
        // Show which trick(s) the new tier grants.
        for (PowerType type : PowerType.values()) {
            // This lists every power whose tier equals the new level. Reaching level 3 lists four
            // powers, and any level above 5 lists none.
            if (type.getTier() == newLevel) {
                player.method_7353(class_2561.method_43470("  + ").method_27692(class_124.field_1060)
                        .method_10852(type.getDisplayName().method_27661().method_27692(class_124.field_1068))
                        .method_10852(class_2561.method_43470(" - ").method_27692(class_124.field_1063))
                        .method_10852(type.getDescription()), false);
            }
        }
        playSound(player, class_3417.field_14709, 1f, 1f);
        sfx(player, "STRETCHIER!", 0xFFD94AD9);
    }

    // ------------------------------------------------------------------- transform

    /** The one-time plastic transformation. Selects stretch grab and shows the origin messages. */
    public static void unlock(class_3222 player) {
        PlasticData data = ModAttachments.get(player);
        // The guard makes the transformation one-time, and a repeat call sends no messages or
        // effects.
        if (data.isUnlocked()) return;

        data.setUnlocked(true);
        data.setSelected(PowerType.STRETCH_GRAB);
        data.setElasticity(PlasticData.MAX_ELASTICITY);
        ModAttachments.markDirty(player, data);

        player.method_7353(class_2561.method_43471("message.lasticity.origin_1")
                .method_27692(class_124.field_1054), false);
        player.method_7353(class_2561.method_43471("message.lasticity.origin_2")
                .method_27692(class_124.field_1080), false);
        playSound(player, class_3417.field_20613, 1f, 0.5f);
        playSound(player, class_3417.field_14709, 1f, 0.7f);
        sfx(player, "SPLOOSH!", 0xFFD53A3A);

        class_3218 world = player.method_51469();
        world.method_14199(class_2398.field_11246, player.method_23317(), player.method_23318() + 1.0,
                player.method_23321(), 80, 0.6, 1.0, 0.6, 0.15);

        syncAll(player, data);
    }

    // --------------------------------------------------------------------- syncing

    public static void syncAll(class_3222 player, PlasticData data) {
        ModNetworking.syncToOwner(player, data);
        ModNetworking.broadcastShape(player, data);
    }

    /** Applies a velocity impulse on the server and mirrors it to the owning client. */
    public static void push(class_3222 player, class_243 velocity) {
        // The velocity is replaced, not added to; addPush is the additive form.
        player.method_18799(velocity);
        player.field_6037 = true;
        player.field_6017 = 0.0f;
    }

    /** Convenience: add to current velocity. */
    public static void addPush(class_3222 player, class_243 delta) {
        // The new velocity is the current one plus delta, so (0, 0.2, 0) plus (0, 0.5, 0) gives
        // (0, 0.7, 0), which is then applied through push.
        push(player, player.method_18798().method_1019(delta));
    }

    /** Plays a positioned (audible to all) sound at the player. */
    public static void playSound(class_3222 player, class_3414 sound,
                                 float volume, float pitch) {
        player.method_51469().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                sound, class_3419.field_15248, volume, pitch);
    }

    /** Sends a playful, floating "comic cue" SFX string above the player. */
    public static void sfx(class_3222 player, String text, int color) {
        // The cue is placed at the player's position, raised by the method_17682 value plus 0.6.
        ModNetworking.sfx(player.method_51469(),
                player.method_19538().method_1031(0.0, player.method_17682() + 0.6, 0.0), text, color);
    }
}
