package net.minecraft;

/** Stand-in for Minecraft's FallingBlockEntity: falls, may hurt what it lands on, then places its block. */
public class class_1540 extends class_1297 {
    private class_2680 block = class_2246.field_10340.method_9564();
    private boolean hurtEntities;
    private float fallHurtAmount;
    private int fallHurtMax;

    public class_1540(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(class_1299.field_6089, world);
        entity.block = state;
        entity.method_23327(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        // Always leaves air behind, while Minecraft leaves the fluid the block held, such as
        // water.
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world.spawnEntity(entity);
        return entity;
    }

    public void method_6965(float amount, int max) {
        hurtEntities = true;
        fallHurtAmount = amount;
        fallHurtMax = max;
    }

    @Override
    protected double gravity() {
        return 0.04;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!world.field_9236 && onGround && !removed) {
            remove();
            class_2338 at = method_24515();
            // If the spot cannot take the block, it simply vanishes, while Minecraft may drop it
            // as an item.
            if (world.method_8320(at).method_45474()) world.method_8652(at, block, 3);
        }
    }

    /** Each block fallen past the first adds fallHurtAmount, up to fallHurtMax. */
    @Override
    public boolean method_5747(float fallDistance, float multiplier, class_1282 source) {
        int blocks = (int) Math.ceil(fallDistance - 1.0F);
        if (!hurtEntities || blocks <= 0) return false;
        float damage = Math.min((float) Math.floor(blocks * fallHurtAmount), fallHurtMax);
        for (class_1297 e : world.method_8333(this, method_5829(), e -> e instanceof class_1309)) {
            // Every block deals anvil damage here, whereas Minecraft picks the damage source by
            // block.
            e.method_5643(new class_1282(class_8111.FALLING_ANVIL, this), damage);
        }
        return false;
    }

    @Override
    public String describe() {
        return super.describe() + " block " + block;
    }
}
