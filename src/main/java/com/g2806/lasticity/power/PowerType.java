package com.g2806.lasticity.power;

import net.minecraft.class_124;
import net.minecraft.class_2561;

/**
 * Every power the plastic player can learn. The {@code id} is used for translation keys and
 * lookup via {@link #byId(String)}.
 */
public enum PowerType {
    // ---------------------------------------------------------------- Tier 1
    STRETCH_GRAB("stretch_grab", 1, 25, 12f, ActivationMode.PRESS, 0xFFD53A3A, 6),
    BOUNCE("bounce", 1, 20, 8f, ActivationMode.PRESS, 0xFFE05A2B, 4),

    // -------------------------------------------------------------------- Tier 2
    FLATTEN("flatten", 2, 10, 0f, ActivationMode.TOGGLE, 0xFFE8B33A, 5),
    /**
     * Zero cost because the parachute is paid per airborne tick through DRAIN_PARACHUTE and
     * deploying checks no cost. FLATTEN is also zero but drains per tick.
     */
    PARACHUTE("parachute", 2, 15, 0f, ActivationMode.HOLD, 0xFFF0D24A, 5),
    BALLOON("balloon", 2, 60, 20f, ActivationMode.TOGGLE, 0xFFB8D93A, 7),

    // --------------------------------------------------------------------- Tier 3
    GIANT_FIST("giant_fist", 3, 40, 22f, ActivationMode.PRESS, 0xFF4AC44A, 9),
    COMIC_HAMMER("comic_hammer", 3, 70, 30f, ActivationMode.PRESS, 0xFF3AC49A, 11),
    COIL_SPRING("coil_spring", 3, 50, 18f, ActivationMode.CHARGE, 0xFF3AB4D9, 8),
    RUBBER_WALL("rubber_wall", 3, 100, 25f, ActivationMode.PRESS, 0xFF3A7AD9, 10),

    // -------------------------------------------------------------- Tier 4
    OBJECT_MORPH("object_morph", 4, 60, 20f, ActivationMode.PRESS, 0xFF6A4AD9, 12),
    MOB_DISGUISE("mob_disguise", 4, 80, 25f, ActivationMode.PRESS, 0xFF9A3AD9, 14),
    BLOCK_DISGUISE("block_disguise", 4, 40, 15f, ActivationMode.TOGGLE, 0xFFC43AC4, 12),

    // -------------------------------------------------------------- Tier 5
    SLINGSHOT("slingshot", 5, 120, 35f, ActivationMode.CHARGE, 0xFFD93A8A, 16),
    WRECKING_BALL("wrecking_ball", 5, 200, 40f, ActivationMode.TOGGLE, 0xFFD93A5A, 18),
    ANVIL_DROP("anvil_drop", 5, 150, 30f, ActivationMode.PRESS, 0xFFB0B0C0, 15),
    PLASTIC_SPLAT("plastic_splat", 5, 180, 35f, ActivationMode.PRESS, 0xFFE85A9A, 17);

    /** How a power is started and (if sustained) stopped. */
    public enum ActivationMode {
        /** Instant one-shot on press. */
        PRESS,
        /** True while the key is held; released to stop. */
        HOLD,
        /** Press to switch on, press again to switch off. */
        TOGGLE,
        /** Hold to build charge, release to fire. */
        CHARGE
    }

    private final String id;
    /**
     * Compared with the player's new level in announceLevelUp to list the powers that level
     * grants.
     */
    private final int tier;
    private final int cooldown;
    private final float cost;
    private final ActivationMode mode;
    private final int color;
    private final int baseXp;

    /**
     * Argument order: id, tier, cooldown in ticks (the manager divides by 20 for seconds, so
     * STRETCH_GRAB's 25 is 1.25 s), cost in elasticity, mode, color passed to sfx, baseXp.
     */
    PowerType(String id, int tier, int cooldown, float cost, ActivationMode mode, int color, int baseXp) {
        this.id = id;
        this.tier = tier;
        this.cooldown = cooldown;
        this.cost = cost;
        this.mode = mode;
        this.color = color;
        this.baseXp = baseXp;
    }

    public String getId() {
        return id;
    }

    public int getTier() {
        return tier;
    }

    public int getCooldown() {
        return cooldown;
    }

    public float getCost() {
        return cost;
    }

    public ActivationMode getMode() {
        return mode;
    }

    public int getColor() {
        return color;
    }

    public int getBaseXp() {
        return baseXp;
    }

    /** Base translation key, e.g. {@code power.lasticity.stretch_grab}. */
    public String getTranslationKey() {
        return "power.lasticity." + id;
    }

    public class_2561 getDisplayName() {
        return class_2561.method_43471(getTranslationKey());
    }

    /** Short label. */
    public class_2561 getShortName() {
        return class_2561.method_43471(getTranslationKey() + ".short");
    }

    public class_2561 getDescription() {
        // Builds the same prefix as getTranslationKey directly, so both follow a change to id.
        return class_2561.method_43471("power.lasticity." + id + ".desc")
                .method_27692(class_124.field_1080);
    }

    /** True for toggled or held powers. */
    public boolean isSustained() {
        // CHARGE powers are not counted as sustained.
        return mode == ActivationMode.TOGGLE || mode == ActivationMode.HOLD;
    }

    /** Looks up a power by its id, or {@code null} if unknown. */
    public static PowerType byId(String id) {
        for (PowerType type : values()) {
            // A null or unknown id returns null, since equals with a null argument is false.
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }

    /** Safe index lookup; returns {@code null} when out of range. */
    public static PowerType byOrdinalSafe(int ordinal) {
        PowerType[] values = values();
        // Ordinals follow declaration order, so inserting or reordering constants changes which
        // power an index selects.
        return ordinal >= 0 && ordinal < values.length ? values[ordinal] : null;
    }
}
