package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft's BlockState (State's get/with live on class_4971). */
public class class_2680 extends class_4970.class_4971 {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
        super(block, values);
    }

    public class_265 getCollisionShape(class_1922 world, class_2338 pos) {
        // Passes null where Minecraft passes ShapeContext.absent(), so the block's shape code gets
        // no context.
        return block.method_9549(this, world, pos, null);
    }

    public class_265 getOutlineShape(class_1922 world, class_2338 pos) {
        return block.method_9530(this, world, pos, null);
    }

    public void onEntityCollision(class_1937 world, class_2338 pos, class_1297 entity) {
        block.method_9548(this, world, pos, entity);
    }

    public void onBlockAdded(class_1937 world, class_2338 pos, class_2680 old) {
        block.method_9615(this, world, pos, old, false);
    }

    public void scheduledTick(class_3218 world, class_2338 pos, class_5819 random) {
        block.method_9588(this, world, pos, random);
    }

    public class_9062 onUseWithItem(class_1799 stack, class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55765(stack, this, world, hit.method_17777(), player, class_1268.field_5808, hit);
    }
}
