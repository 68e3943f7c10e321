package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Minecraft's Item, with its Settings and TooltipContext. */
public class class_1792 implements class_1935 {
    /** Each block's item form, filled in by class_1747. */
    static final Map<class_2248, class_1792> BY_BLOCK = new HashMap<>();

    public class_1792(class_1793 settings) {
    }

    public class_1271<class_1799> method_7836(class_1937 world, class_1657 player, class_1268 hand) {
        return class_1271.method_22430(player.method_5998(hand));
    }

    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return class_7923.field_41178.method_10221(this).toString();
    }

    /** Item settings; the host keeps no stack limits or rarities. */
    public static class class_1793 {
        public class_1793 method_7889(int maxCount) {
            return this;
        }

        public class_1793 method_7894(class_1814 rarity) {
            return this;
        }
    }

    /** What a tooltip is built with; the host passes DEFAULT. */
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {};
    }
}
