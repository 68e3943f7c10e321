package com.g2806.lasticity.data;

import com.g2806.lasticity.power.PowerType;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The core progression component attached to each player. It tracks whether the
 * player has awakened their plastic body, XP and level, discovered abilities,
 * the selected ability, the current elasticity bar, active per-power cooldowns
 * and the various shape states (flattened, ballooning, etc).
 */
public class PlasticData {

    /** XP thresholds for levels 1..5. Level 1 starts at 0. */
    private static final int[] LEVEL_THRESHOLDS = {0, 0, 200, 600, 1400, 2800};

    /**
     * Must equal LEVEL_THRESHOLDS.length - 1, because getLevel reads the thresholds up to this
     * index.
     */
    public static final int MAX_LEVEL = 5;

    /**
     * Elasticity is always clamped to 0..MAX_ELASTICITY by setElasticity.
     */
    public static final float MAX_ELASTICITY = 100F;

    /** XP pacing windows, in ticks. */
    private static final long STALE_WINDOW = 1200L;   // 60s off the same ability
    /**
     * Uses the gap since the same ability's last use: from 400 up to 1200 ticks pays 1x, and under
     * 400 pays 0.25x.
     */
    private static final long FRESH_WINDOW = 400L;    // 20s off the same ability
    /**
     * comboExpiry is pushed to this many ticks after every use, whichever ability it was.
     */
    private static final long COMBO_WINDOW = 200L;    // 10s combo decay

    private boolean unlocked;
    private int xp;

    // --- ability progression -----------------------------------------------
    private PowerType selected = PowerType.STRETCH_GRAB;

    /** Every ability the player has used. */
    private final Set<PowerType> discovered = EnumSet.noneOf(PowerType.class);

    /** Ticks remaining on the reform cooldown. */
    private int reformCooldown;

    // --- elasticity / cooldowns --------------------------------------------
    private float elasticity = MAX_ELASTICITY;
    /**
     * Holds only positive tick counts. A missing entry means the power is ready.
     */
    private final Map<PowerType, Integer> cooldowns = new EnumMap<>(PowerType.class);

    /** World tick each ability was last used, for XP pacing. */
    private final Map<PowerType, Long> lastUsed = new EnumMap<>(PowerType.class);

    /** Consecutive uses of *different* abilities on the current combo chain. */
    private int comboCount;

    /**
     * Absolute world tick. Once worldTime passes it, the next use restarts the combo at 1.
     */
    private long comboExpiry;

    /**
     * A repeat of this power refreshes the combo window but does not raise comboCount.
     */
    private PowerType lastPowerUsed;

    // --- ticking form duration --------------------------------------------
    private int reformTicks;

    // --- transient shape state (not persisted) ----------------------------
    private boolean flattened;
    private boolean ballooning;
    private boolean wreckingBall;
    /**
     * Parachuting is cleared by clearShapes but does not count toward isShapeshifted.
     */
    private boolean parachuting;

    public enum DisguiseKind {
        NONE, BLOCK, MOB, OBJECT
    }

    private DisguiseKind disguiseKind = DisguiseKind.NONE;
    private String disguiseId = "";

    // --- charging state (not persisted) -----------------------------------
    private int chargeTicks;
    private PowerType charging;

    // --- animation state (not persisted) ----------------------------------
    private String animationId = "";
    private int animationTicks;

    public PlasticData() {
    }

    /**
     * Used only by CODEC. Unknown discovered ids are dropped, and an unknown selected id falls
     * back to STRETCH_GRAB.
     */
    private PlasticData(boolean unlocked, int xp, String selectedId,
                        List<String> discoveredIds, int reformCooldown) {
        this.unlocked = unlocked;
        this.xp = xp;
        PowerType sel = PowerType.byId(selectedId);
        this.selected = sel == null ? PowerType.STRETCH_GRAB : sel;
        for (String id : discoveredIds) {
            PowerType type = PowerType.byId(id);
            if (type != null) {
                discovered.add(type);
            }
        }
        this.reformCooldown = reformCooldown;
    }

    /**
     * Elasticity, cooldowns, pacing, combo, shape, charge and animation state are not saved and
     * reset after loading. Any missing field takes the default given here.
     */
    public static final Codec<PlasticData> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.BOOL.optionalFieldOf("unlocked", false).forGetter(PlasticData::isUnlocked),
                    Codec.INT.optionalFieldOf("xp", 0).forGetter(PlasticData::getXp),
                    Codec.STRING.optionalFieldOf("selected", PowerType.STRETCH_GRAB.getId())
                            .forGetter(d -> d.selected.getId()),
                    Codec.STRING.listOf().optionalFieldOf("discovered", List.of())
                            .forGetter(PlasticData::getDiscoveredIds),
                    Codec.INT.optionalFieldOf("reform_cooldown", 0).forGetter(PlasticData::getReformCooldown)
            ).apply(instance, (unlocked, xp, selectedId, discoveredIds, reformCooldown) ->
                    new PlasticData(unlocked, xp, selectedId, discoveredIds, reformCooldown)));

    private List<String> getDiscoveredIds() {
        List<String> ids = new ArrayList<>(discovered.size());
        for (PowerType type : discovered) {
            ids.add(type.getId());
        }
        return ids;
    }

    // --- progress ----------------------------------------------------------

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public int getXp() {
        return xp;
    }

    public void setXp(int xp) {
        // Negative input is stored as 0, but awardCreativeXp adds to xp without going through this
        // clamp.
        this.xp = Math.max(0, xp);
    }

    /** Current plastic level, 1..{@value #MAX_LEVEL}. Tiers hang off level. */
    public int getLevel() {
        // Checks every threshold and keeps the highest one reached, so the thresholds must ascend.
        // Example: 700 XP is level 3, since 600 <= 700 < 1400.
        int level = 1;
        for (int i = 2; i <= MAX_LEVEL; i++) {
            if (xp >= LEVEL_THRESHOLDS[i]) {
                level = i;
            }
        }
        return level;
    }

    public int getXpIntoLevel() {
        int level = getLevel();
        if (level >= MAX_LEVEL) {
            return 0;
        }
        // Example: 700 XP at level 3 is 100 into the level, and getXpForNextLevel gives 1400 - 600
        // = 800.
        return xp - LEVEL_THRESHOLDS[level];
    }

    public int getXpForNextLevel() {
        int level = getLevel();
        if (level >= MAX_LEVEL) {
            return 0;
        }
        return LEVEL_THRESHOLDS[level + 1] - LEVEL_THRESHOLDS[level];
    }

    // --- ability availability ----------------------------------------------

    /** Whether a power is usable: unlocked and within the current level's tier. */
    public boolean hasPower(PowerType type) {
        // A locked player has no powers at any level.
        return unlocked && type.getTier() <= getLevel();
    }

    // --- discovery / pacing ------------------------------------------------

    /**
     * Credits a power for a use. Pacing rewards variety: a first use pays 5x,
     * a long pause pays 3x, repeating the same ability quickly pays 0.25x, and
     * an active combo of different abilities adds 1.5x. Returns the XP granted.
     */
    public int awardCreativeXp(PowerType type, long worldTime) {
        Long prev = lastUsed.get(type);
        float rate;
        if (prev == null) {
            rate = 5F; // first use ever
        } else {
            // worldTime must not run behind prev. A negative gap would pay 0.25x.
            long delta = worldTime - prev;
            if (delta >= STALE_WINDOW) {
                rate = 3F; // stale: not used for a while
            } else if (delta >= FRESH_WINDOW) {
                rate = 1F;
            } else {
                rate = 0.25F; // fresh: same ability, used too close
            }
        }

        // The order matters: the combo is updated before lastPowerUsed and comboExpiry move. A, B,
        // A within the window counts 3, since only a repeat of the last power is skipped.
        if (worldTime > comboExpiry) {
            comboCount = 1;
        } else if (type != lastPowerUsed) {
            comboCount++;
        }
        lastPowerUsed = type;
        comboExpiry = worldTime + COMBO_WINDOW;
        if (comboCount >= 3) {
            // Example: base XP 10, gap 500 ticks, combo 3 gives round(10 * 1 * 1.5) = 15.
            rate *= 1.5F;
        }
        lastUsed.put(type, worldTime);

        discovered.add(type);
        // Every use pays at least 1. Base 1 at 0.25x rounds to 0 and is raised to 1.
        int gain = Math.max(1, Math.round(type.getBaseXp() * rate));
        xp += gain;
        return gain;
    }

    public boolean isComboActive(long worldTime) {
        return comboCount >= 3 && worldTime <= comboExpiry;
    }

    public int getComboCount() {
        return comboCount;
    }

    public boolean hasDiscovered(PowerType type) {
        return discovered.contains(type);
    }

    /**
     * Returns the live set, so changes made through it change this data.
     */
    public Set<PowerType> getDiscovered() {
        return discovered;
    }

    public int getDiscoveredCount() {
        return discovered.size();
    }

    public PowerType getSelected() {
        return selected;
    }

    public void setSelected(PowerType type) {
        if (type != null) {
            this.selected = type;
        }
    }

    // --- elasticity --------------------------------------------------------

    public float getElasticity() {
        return elasticity;
    }

    public void setElasticity(float value) {
        this.elasticity = Math.max(0F, Math.min(MAX_ELASTICITY, value));
    }

    public boolean canAfford(float cost) {
        // Only checks the cost. spend() takes it, and the bar never drops below 0.
        return elasticity >= cost;
    }

    public void spend(float cost) {
        setElasticity(elasticity - cost);
    }

    // --- cooldowns ---------------------------------------------------------

    public int getCooldown(PowerType type) {
        return cooldowns.getOrDefault(type, 0);
    }

    public void setCooldown(PowerType type, int ticks) {
        // Zero or negative removes the entry, which keeps the positive-only rule of the map.
        if (ticks <= 0) {
            cooldowns.remove(type);
        } else {
            cooldowns.put(type, ticks);
        }
    }

    public boolean isReady(PowerType type) {
        return getCooldown(type) <= 0;
    }

    /** Called once per player tick to step every running cooldown down. */
    public void tickCooldowns() {
        // Decrement first, then drop entries that reached 0, so a 1-tick cooldown is ready after
        // one call.
        cooldowns.replaceAll((k, v) -> v - 1);
        cooldowns.entrySet().removeIf(e -> e.getValue() <= 0);
        if (reformCooldown > 0) {
            reformCooldown--;
        }
        // The id is cleared only when the count steps from 1 to 0. Animations started with 0 or
        // fewer ticks keep their id.
        if (animationTicks > 0 && --animationTicks == 0) {
            animationId = "";
        }
    }

    // --- transient shape state ---------------------------------------------

    public boolean isFlattened() {
        return flattened;
    }

    public void setFlattened(boolean flattened) {
        this.flattened = flattened;
    }

    public boolean isBallooning() {
        return ballooning;
    }

    public void setBallooning(boolean ballooning) {
        this.ballooning = ballooning;
    }

    public boolean isWreckingBall() {
        return wreckingBall;
    }

    public void setWreckingBall(boolean wreckingBall) {
        this.wreckingBall = wreckingBall;
    }

    public boolean isParachuting() {
        return parachuting;
    }

    public void setParachuting(boolean parachuting) {
        this.parachuting = parachuting;
    }

    public DisguiseKind getDisguiseKind() {
        return disguiseKind;
    }

    public String getDisguiseId() {
        return disguiseId;
    }

    /** Sets the disguise; null values fall back to no disguise and an empty id. */
    public void setDisguise(DisguiseKind kind, String id) {
        this.disguiseKind = kind == null ? DisguiseKind.NONE : kind;
        this.disguiseId = id == null ? "" : id;
    }

    /** True while any disguise is active. */
    public boolean isDisguised() {
        return disguiseKind != DisguiseKind.NONE;
    }

    /** True in any shape-shifted form. */
    public boolean isShapeshifted() {
        return flattened || ballooning || wreckingBall || isDisguised();
    }

    /** Clears every shape/disguise so the player returns to normal. */
    public void clearShapes() {
        flattened = false;
        ballooning = false;
        wreckingBall = false;
        parachuting = false;
        setDisguise(DisguiseKind.NONE, "");
    }

    // --- charging ----------------------------------------------------------

    public int getChargeTicks() {
        return chargeTicks;
    }

    public PowerType getCharging() {
        return charging;
    }

    public void beginCharge(PowerType type) {
        this.charging = type;
        this.chargeTicks = 0;
    }

    public void tickCharge() {
        // The count stops at 60 ticks, although strength is already full at 40.
        if (charging != null && chargeTicks < 60) {
            chargeTicks++;
        }
    }

    public void endCharge() {
        this.charging = null;
        this.chargeTicks = 0;
    }

    /** Charge fraction 0..1 reaching full at ~2 seconds. */
    public float getChargeStrength() {
        // Example: 20 ticks gives 0.5, and 40 or more gives 1.
        return Math.min(1F, chargeTicks / 40F);
    }

    // --- forms -------------------------------------------------------------

    public int getReformCooldown() {
        return reformCooldown;
    }

    public void setReformCooldown(int ticks) {
        this.reformCooldown = Math.max(0, ticks);
    }

    public int getReformTicks() {
        return reformTicks;
    }

    public void setReformTicks(int ticks) {
        // Not clamped and not counted down in this class. Any positive value makes isReforming
        // true.
        this.reformTicks = ticks;
    }

    public boolean isReforming() {
        return reformTicks > 0;
    }

    // --- animations --------------------------------------------------------

    public int getAnimationTicks() {
        return animationTicks;
    }

    public String getAnimationId() {
        return animationId;
    }

    /** Starts a named animation for the given number of ticks. */
    public void playAnimation(String id, int ticks) {
        this.animationId = id;
        this.animationTicks = ticks;
    }
}
