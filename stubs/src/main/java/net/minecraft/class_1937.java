package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for Minecraft's World (WorldAccess, ModifiableWorld and EntityView folded in): a flat
 * world, stone below y 64 and air above, with the blocks that were changed kept in a map.
 */
public abstract class class_1937 implements class_1922 {
    public final boolean field_9236;
    public final class_5819 random = new class_5819(0);
    protected final Map<class_2338, class_2680> blocks;
    protected final Map<class_2338, class_2586> blockEntities;
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();
    protected long time;
    public int particles;

    protected class_1937(boolean isClient, Map<class_2338, class_2680> blocks, Map<class_2338, class_2586> blockEntities) {
        this.field_9236 = isClient;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
    }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) return state;
        return (pos.method_10264() < 64 ? class_2246.field_10340 : class_2246.field_10124).method_9564();
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** Sets a block; a newly placed block gets onBlockAdded, and a chest its block entity. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // The flags are ignored: no neighbor updates or client sync happen, and only chests get a
        // block entity.
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        class_2338 key = pos.toImmutable();
        blocks.put(key, state);
        if (old.method_26204() != state.method_26204()) {
            blockEntities.remove(key);
            if (state.method_26204() == class_2246.field_10034) blockEntities.put(key, new class_2595(key));
            if (!field_9236) state.onBlockAdded(this, key, old);
        }
        return true;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        return method_8652(pos, state, 3);
    }

    public boolean method_22352(class_2338 pos, boolean drop) {
        // The drop flag is ignored, and nothing is ever dropped.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public long method_8510() {
        return time;
    }

    public class_8109 method_48963() {
        return class_8109.INSTANCE;
    }

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Printed to standard output instead of being sent to nearby players.
        if (!field_9236) System.out.printf("[sound] %s %.2f %.2f%n", sound.id(), volume, pitch);
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        // Particles are only counted, never shown.
        particles++;
    }

    /**
     * Nothing is scheduled, so the block tick never runs.
     */
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
    }

    public void spawnEntity(class_1297 entity) {
        entities.put(entity.method_5628(), entity);
    }

    public class_1297 method_8469(int id) {
        return entities.get(id);
    }

    public List<class_1297> entities() {
        return new ArrayList<>(entities.values());
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        List<class_1297> found = new ArrayList<>();
        for (class_1297 e : entities.values()) {
            if (e != except && !e.isRemoved() && e.method_5829().intersects(box) && predicate.test(e)) found.add(e);
        }
        return found;
    }

    /** Walks the segment in tenth-block steps and keeps the nearest hit on a block's shape. */
    public class_3965 method_17742(class_3959 context) {
        class_243 from = context.start();
        class_243 to = context.end();
        double length = to.method_1022(from);
        Set<class_2338> seen = new HashSet<>();
        class_243 best = null;
        class_2338 bestPos = null;
        // Tenth-block steps can miss a cell that the segment only clips at a corner, unlike
        // Minecraft's raycast, which visits each cell it crosses.
        for (int i = 0; i <= Math.ceil(length * 10); i++) {
            class_243 p = from.method_1019(to.method_1020(from).method_1021(Math.min(1.0, i / (length * 10))));
            class_2338 pos = class_2338.method_49637(p.field_1352, p.field_1351, p.field_1350);
            if (!seen.add(pos)) continue;
            class_2680 state = method_8320(pos);
            class_265 shape = context.shapeType() == class_3959.class_3960.field_17558
                    ? state.getCollisionShape(this, pos) : state.getOutlineShape(this, pos);
            for (class_238 b : shape.boxes()) {
                var hit = b.offset(pos.method_10263(), pos.method_10264(), pos.method_10260()).method_992(from, to);
                if (hit.isPresent() && (best == null || hit.get().method_1025(from) < best.method_1025(from))) {
                    best = hit.get();
                    bestPos = pos;
                }
            }
            if (best != null) break;
        }
        return best == null ? new class_3965(to, class_2338.method_49637(to.field_1352, to.field_1351, to.field_1350), true)
                : new class_3965(best, bestPos, false);
    }

    /** The collision boxes, in world coordinates, of the blocks the region touches. */
    List<class_238> collisionBoxes(class_238 region) {
        List<class_238> boxes = new ArrayList<>();
        forCells(region, pos -> {
            for (class_238 b : method_8320(pos).getCollisionShape(this, pos).boxes()) {
                boxes.add(b.offset(pos.method_10263(), pos.method_10264(), pos.method_10260()));
            }
        });
        return boxes;
    }

    /** Calls onEntityCollision of each block whose shape the entity's box overlaps. */
    void collideBlocks(class_1297 entity, class_238 box) {
        class_238 inner = box.method_1014(-1.0E-7);
        forCells(inner, pos -> {
            class_2680 state = method_8320(pos);
            if (state.method_26215()) return;
            for (class_238 b : state.getOutlineShape(this, pos).boxes()) {
                if (b.offset(pos.method_10263(), pos.method_10264(), pos.method_10260()).intersects(inner)) {
                    state.onEntityCollision(this, pos, entity);
                    return;
                }
            }
        });
    }

    private static void forCells(class_238 r, java.util.function.Consumer<class_2338> action) {
        for (int x = (int) Math.floor(r.field_1323); x <= Math.floor(r.field_1320); x++) {
            for (int y = (int) Math.floor(r.field_1322); y <= Math.floor(r.field_1325); y++) {
                for (int z = (int) Math.floor(r.field_1321); z <= Math.floor(r.field_1324); z++) {
                    action.accept(new class_2338(x, y, z));
                }
            }
        }
    }
}
