package net.minecraft;

/** Stand-in for Minecraft's BlockTags: the stone tags (class_2246 puts stone in all three). */
public final class class_3481 {
    public static final class_6862<class_2248> field_25806 = class_6862.of("base_stone_overworld");
    public static final class_6862<class_2248> field_28992 = class_6862.of("stone_ore_replaceables");
    public static final class_6862<class_2248> field_28993 = class_6862.of("deepslate_ore_replaceables");

    private class_3481() {}
}
