/*
 * Client-side list of stretch-arm effects, each holding an owner entity id, a fixed target point,
 * a color, a lifetime and an age in ticks. add appends from a server payload, tick ages entries
 * and removes those that reach their lifetime, and render draws each one every frame. For each
 * entry, render looks up the owner in the client world and has drawCord emit a bundle of sagging
 * line strips from the owner to the target. The sag and the opacity both shrink as the entry ages.
 * An entry whose owner can't be found is skipped for that frame but stays until it expires.
 */
package com.g2806.lasticity.client.render;

import com.g2806.lasticity.network.StretchArmS2C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_1297;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

/**
 * 伸びる腕を、持ち主から目標までのたるんだ線の束としてクライアント側で描く。
 *
 * <p>サーバーが {@link StretchArmS2C} で持ち主と目標を伝える。
 * 実体のない飾りなので、当たり判定はない。</p>
 */
@Environment(EnvType.CLIENT)
public final class StretchArmManager {
    /** 線一本あたりの区間数。 */
    private static final int SEGMENTS = 14;
    /** 束ねる線の本数。 */
    private static final int STRANDS = 5;
    /** 線どうしの間隔（ブロック）。 */
    private static final float STRAND_SPACING = 0.035F;
    /**
     * Unlike the popup list, this list has no size cap; entries leave only through tick or clear.
     */
    private static final List<Entry> ACTIVE = new ArrayList<>();

    private StretchArmManager() {
    }

    public static void add(StretchArmS2C payload) {
        ACTIVE.add(new Entry(
                payload.ownerId(),
                new class_243(payload.x(), payload.y(), payload.z()),
                payload.color(),
                Math.max(1, payload.durationTicks())
        ));
    }

    public static void tick() {
        Iterator<Entry> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            entry.age++;
            // With a lifetime of 10, the entry is drawn at ages 0 to 9 and removed on its tenth
            // tick.
            if (entry.age >= entry.lifetime) {
                iterator.remove();
            }
        }
    }

    public static void render(WorldRenderContext context) {
        if (ACTIVE.isEmpty()) {
            return;
        }
        class_310 client = class_310.method_1551();
        // The owner lookup below runs on the client world, so without a world nothing can be
        // drawn.
        if (client.field_1687 == null) {
            return;
        }
        class_4587 matrices = context.matrixStack();
        if (matrices == null) {
            return;
        }

        class_243 camera = context.camera().method_19326();
        float delta = context.tickCounter().method_60637(false);
        // One buffer is fetched once, and every strand of every entry is written into it.
        class_4588 consumer = context.consumers().getBuffer(class_1921.method_23594());

        for (Entry entry : ACTIVE) {
            class_1297 owner = client.field_1687.method_8469(entry.ownerId);
            // The owner may be absent on this client; the entry is kept so it can still appear if
            // the owner turns up before expiry.
            if (owner == null) {
                continue;
            }
            float t = entry.age + delta;
            float progress = Math.min(1.0F, t / entry.lifetime);

            // Starts from the owner's position interpolated by the partial tick, raised by 0.85
            // times the value from method_5751.
            class_243 from = owner.method_30950(delta).method_1031(0.0D, owner.method_5751() * 0.85D, 0.0D);
            class_243 to = entry.target;

            // Sag starts at 0.55 blocks and falls linearly to 0, so the cord straightens as it
            // ages.
            float sag = (1.0F - progress) * 0.55F;
            // Fades quadratically: at progress 0.5 alpha is 0.75, and at progress 1 it is 0.
            float alpha = 1.0F - progress * progress;
            drawCord(matrices, consumer, camera, from, to, sag, entry.color, alpha);
        }
    }

    /**
     * 始点から目標まで、中ほどがたるんだ線を少しずつずらして並べて描く。
     */
    private static void drawCord(
            class_4587 matrices,
            class_4588 consumer,
            class_243 camera,
            class_243 from,
            class_243 to,
            float sag,
            int color,
            float alpha
    ) {
        // Only RGB is read from the color; the alpha comes from the separate fade value.
        int red = (color >> 16) & 0xFF;
        int green = (color >> 8) & 0xFF;
        int blue = color & 0xFF;
        int a = (int) (class_3532.method_15363(alpha, 0.0F, 1.0F) * 255.0F);

        matrices.method_22903();
        // Moving by minus the camera position lets the cord points be given in world coordinates.
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        class_4587.class_4665 pose = matrices.method_23760();

        for (int strand = 0; strand < STRANDS; strand++) {
            // With 5 strands, strand 2 is the center and the offsets span −0.07 to +0.07 blocks.
            // Changing STRANDS without changing the 2.0 moves the bundle off center.
            double offset = (strand - 2.0) * STRAND_SPACING;
            class_243 previous = null;
            // i runs from 0 to SEGMENTS inclusive, giving 15 points and 14 line pieces, each
            // written as two vertices: 28 per strand and 140 per effect.
            for (int i = 0; i <= SEGMENTS; i++) {
                float t = i / (float) SEGMENTS;
                double x = class_3532.method_16436(t, from.field_1352, to.field_1352);
                // sin(t·π) is 0 at both ends and 1 at the middle, so the ends stay on the owner
                // and target while the midpoint drops by the full sag.
                double y = class_3532.method_16436(t, from.field_1351, to.field_1351) - Math.sin(t * Math.PI) * sag;
                double z = class_3532.method_16436(t, from.field_1350, to.field_1350);
                // Each strand is shifted by its offset along Z and by 0.4 times the offset along
                // Y.
                class_243 point = new class_243(x, y + offset * 0.4D, z + offset);

                if (previous != null) {
                    // Both vertices of a piece get the same unit direction of that piece as their
                    // normal value.
                    class_243 along = point.method_1020(previous).method_1029();
                    consumer.method_56824(pose, (float) previous.field_1352, (float) previous.field_1351,
                                    (float) previous.field_1350)
                            .method_1336(red, green, blue, a)
                            .method_60831(pose, (float) along.field_1352, (float) along.field_1351,
                                    (float) along.field_1350);
                    consumer.method_56824(pose, (float) point.field_1352, (float) point.field_1351,
                                    (float) point.field_1350)
                            .method_1336(red, green, blue, a)
                            .method_60831(pose, (float) along.field_1352, (float) along.field_1351,
                                    (float) along.field_1350);
                }
                // The first point only seeds previous, so no piece is emitted until the second
                // point.
                previous = point;
            }
        }
        matrices.method_22909();
    }

    public static void clear() {
        ACTIVE.clear();
    }

    @Environment(EnvType.CLIENT)
    private static final class Entry {
        final int ownerId;
        final class_243 target;
        final int color;
        /**
         * Always at least 1, as set in add.
         */
        final int lifetime;
        int age;

        Entry(int ownerId, class_243 target, int color, int lifetime) {
            this.ownerId = ownerId;
            this.target = target;
            this.color = color;
            this.lifetime = lifetime;
        }
    }
}
