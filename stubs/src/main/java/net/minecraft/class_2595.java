package net.minecraft;

/** Stand-in for Minecraft's ChestBlockEntity: 27 slots. */
public class class_2595 extends class_2586 implements class_1263 {
    private final class_1799[] slots = new class_1799[27];

    public class_2595(class_2338 pos) {
        super(pos);
        java.util.Arrays.fill(slots, class_1799.field_8037);
    }

    /**
     * Stored as given, with no count cap or dirty mark, unlike Minecraft.
     */
    @Override public void method_5447(int slot, class_1799 stack) { slots[slot] = stack; }
    @Override public class_1799 method_5438(int slot) { return slots[slot]; }
    @Override public int method_5439() { return slots.length; }
}
