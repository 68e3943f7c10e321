/*
 * Registers the volatile compound item when the class loads. init then builds a creative tab,
 * registers it under GROUP_KEY and fills it through the entries event. The tab's icon is the
 * compound and its title is a translation key.
 */
package com.g2806.lasticity.item;

import com.g2806.lasticity.Lasticity;
import com.g2806.lasticity.block.ModBlocks;

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {

    /**
     * This is a static initializer that goes through register, so the item is in the item registry
     * as soon as ModItems is touched. Its settings cap the stack at 4 and set a rarity.
     */
    public static final class_1792 VOLATILE_COMPOUND =
            register("volatile_compound", new VolatileCompoundItem(
                    new class_1792.class_1793().method_7889(4)
                            .method_7894(class_1814.field_8904)));

    /**
     * The same key is used both to register the group and to hook its entries event, which ties
     * the two together.
     */
    public static final class_5321<class_1761> GROUP_KEY = class_5321.method_29179(
            class_7924.field_44688, Lasticity.id("lasticity"));

    private ModItems() {
    }

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, Lasticity.id(path), item);
    }

    public static void init() {
        class_1761 group = FabricItemGroup.builder()
                .method_47320(() -> new class_1799(VOLATILE_COMPOUND))
                .method_47321(class_2561.method_43471("itemGroup.lasticity"))
                .method_47324();
        class_2378.method_39197(class_7923.field_44687, GROUP_KEY, group);

        // Entries are added through the event, not the builder; their order here is the order
        // shown in the tab.
        ItemGroupEvents.modifyEntriesEvent(GROUP_KEY).register(entries -> {
            entries.method_45421(VOLATILE_COMPOUND);
            entries.method_45421(ModBlocks.CHEMICAL_VAT);
        });
    }
}
