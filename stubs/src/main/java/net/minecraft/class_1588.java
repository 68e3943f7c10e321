package net.minecraft;

/** Stand-in for Minecraft's HostileEntity (the zombie): each tick targets the nearest player within 16 blocks. */
public class class_1588 extends class_1308 {
    public class_1588(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (world.field_9236) return;
        class_1657 nearest = null;
        for (class_1297 e : world.entities()) {
            if (e instanceof class_1657 p && p.method_5805() && p.method_5858(this) <= 256
                    && (nearest == null || p.method_5858(this) < nearest.method_5858(this))) {
                nearest = p;
            }
        }
        if (nearest != null) method_5980(nearest);
    }
}
