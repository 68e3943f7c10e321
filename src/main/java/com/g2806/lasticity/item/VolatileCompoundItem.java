/*
 * Item whose use sends a hint message on the server only and then passes, leaving the held stack
 * unchanged. Its tooltip appends two translated lines with different formatting.
 */
package com.g2806.lasticity.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

/**
 * The volatile compound item. Using it shows a hint message on the server
 * side, and it carries a two-line tooltip.
 */
public class VolatileCompoundItem extends class_1792 {

    public VolatileCompoundItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        // Only the server side sends the hint. The true argument puts it in the overlay line above
        // the hotbar instead of chat.
        if (!world.field_9236) {
            player.method_7353(
                    class_2561.method_43471("message.lasticity.compound_hint")
                            .method_27692(class_124.field_1080), true);
        }
        // A pass result with the unchanged held stack lets other use handling go on.
        return class_1271.method_22430(player.method_5998(hand));
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip,
                            class_1836 type) {
        // Lines are appended in order, so the first key shows above the second.
        tooltip.add(class_2561.method_43471("tooltip.lasticity.volatile_compound.1")
                .method_27692(class_124.field_1080));
        tooltip.add(class_2561.method_43471("tooltip.lasticity.volatile_compound.2")
                .method_27692(class_124.field_1063));
    }
}
