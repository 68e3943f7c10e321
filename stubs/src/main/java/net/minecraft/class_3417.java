package net.minecraft;

/** Stand-in for Minecraft's SoundEvents: the sounds the mod plays, under plain ids. */
public final class class_3417 {
    /**
     * Each sound is built from its id alone and never registered, unlike Minecraft, which
     * registers every one.
     */
    public static final class_3414 field_15095 = class_3414.of("block.slime_block.place");
    public static final class_3414 field_14709 = class_3414.of("entity.player.levelup");
    public static final class_3414 field_20613 = class_3414.of("block.honey_block.slide");
    public static final class_3414 field_14919 = class_3414.of("block.slime_block.fall");
    public static final class_3414 field_14572 = class_3414.of("item.elytra.flying");
    public static final class_3414 field_14834 = class_3414.of("block.brewing_stand.brew");
    public static final class_3414 field_14999 = class_3414.of("entity.player.attack.strong");
    public static final class_3414 field_21076 = class_3414.of("block.anvil.land");
    public static final class_3414 field_14788 = class_3414.of("block.slime_block.break");
    public static final class_3414 field_14727 = class_3414.of("block.anvil.place");
    public static final class_3414 field_15093 = class_3414.of("entity.fishing_bobber.throw");
    public static final class_3414 field_21074 = class_3414.of("entity.fishing_bobber.retrieve");
    public static final class_3414 field_15187 = class_3414.of("entity.arrow.shoot");
    public static final class_3414 field_47192 = class_3414.of("entity.breeze.inhale");
    public static final class_6880<class_3414> field_14624 = new class_6880<>(class_3414.of("item.crossbow.loading_start"));
    public static final class_6880<class_3414> field_15152 = new class_6880<>(class_3414.of("block.note_block.bell"));

    private class_3417() {}
}
