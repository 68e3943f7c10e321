package net.minecraft;

/** Stand-in for Minecraft's PlayerEntity. */
public class class_1657 extends class_1309 {
    private static final class_4048 STANDING = class_4048.method_18384(0.6f, 1.8f).method_55685(1.62f);

    private final class_1656 abilities = new class_1656();
    private final String name;

    public class_1657(class_1937 world, String name) {
        super(class_1299.field_6097, world);
        this.name = name;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    @Override
    public void method_5773() {
        super.method_5773();
    }

    @Override
    public class_4048 method_55694(class_4050 pose) {
        // Always the standing size, while Minecraft's player has a separate size for crouching,
        // swimming and sleeping.
        return STANDING;
    }

    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        return super.method_5747(fallDistance, multiplier, source);
    }
}
