/*
 * Keeps a client-side list of short floating text popups built from server payloads, ages them
 * once per tick and draws each one every frame at its point in the world. add appends an entry and
 * drops the oldest once the cap is reached. tick advances every entry's age and removes those that
 * reach LIFETIME. render reads the same shared ACTIVE list without changing it, and clear empties
 * it.
 */
package com.g2806.lasticity.client.render;

import com.g2806.lasticity.network.ComicSfxS2C;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_4587;

@Environment(EnvType.CLIENT)
public final class ComicSfxManager {
    /**
     * Age in ticks at which tick removes an entry; render also divides by it to turn age into the
     * 0..1 progress t that drives fade, size and rise.
     */
    private static final int LIFETIME = 34;
    private static final int MAX_ACTIVE = 32;
    private static final List<Entry> ACTIVE = new ArrayList<>();

    private ComicSfxManager() {
    }

    public static void add(ComicSfxS2C payload) {
        if (ACTIVE.size() >= MAX_ACTIVE) {
            // Entries are always appended at the end, so the first one is the oldest: with 32
            // active, the 33rd add evicts the earliest popup.
            ACTIVE.removeFirst();
        }
        ACTIVE.add(new Entry(new class_243(payload.x(), payload.y(), payload.z()), payload.text(), payload.color()));
    }

    public static void tick() {
        Iterator<Entry> iterator = ACTIVE.iterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            entry.age++;
            // The age is raised before the check, so a new entry is drawn with ages 0 to 33 and is
            // removed on its 34th tick.
            if (entry.age >= LIFETIME) {
                iterator.remove();
            }
        }
    }

    public static void render(WorldRenderContext context) {
        if (ACTIVE.isEmpty()) {
            return;
        }
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        class_4587 matrices = context.matrixStack();
        if (matrices == null) {
            return;
        }

        class_243 camera = context.camera().method_19326();
        // Partial-tick fraction, added to the whole-tick age so motion stays smooth between ticks.
        float delta = context.tickCounter().method_60637(false);

        for (Entry entry : ACTIVE) {
            float age = entry.age + delta;
            float t = age / LIFETIME;
            if (t > 1.0F) {
                continue;
            }
            /* 登場最初だけ、文字がふくらむように見せる。 */
            float alpha = t < 0.15F ? t / 0.15F : 1.0F - Math.max(0.0F, (t - 0.60F) / 0.40F);
            // Rises 0.022 blocks per tick, so about 0.75 blocks over a full 34-tick life.
            float rise = age * 0.022F;
            // Grows from 0.90 at t = 0 to 1.20 at t = 0.2, then shrinks slowly to 1.08 at t = 1.
            float scale = t < 0.20F ? 0.90F + t * 1.50F : 1.20F - (t - 0.20F) * 0.15F;

            matrices.method_22903();
            // The offset is the entry's position minus the camera position, so the text is placed
            // relative to the camera plus the upward rise.
            matrices.method_22904(
                    entry.position.field_1352 - camera.field_1352,
                    entry.position.field_1351 - camera.field_1351 + rise,
                    entry.position.field_1350 - camera.field_1350
            );
            matrices.method_22907(context.camera().method_23767());
            // The negative X and Y factors mirror both axes; 0.030 blocks per font unit, times the
            // animated scale, sets the on-screen size.
            matrices.method_22905(-0.030F * scale, -0.030F * scale, 0.030F * scale);

            // The font draws an alpha below 4 as opaque, so the fade stops at 4.
            int a = Math.max(4, (int) (Math.max(0.0F, Math.min(1.0F, alpha)) * 255.0F)) << 24;
            // Keeps only the RGB bits of the stored color and replaces its top byte with the
            // computed alpha.
            int color = (entry.color & 0xFFFFFF) | a;
            // Starting at minus half the text width centers the string on the entry's point.
            float x = -textRenderer.method_1727(entry.text) / 2.0F;
            textRenderer.method_27521(
                    entry.text,
                    x,
                    0.0F,
                    color,
                    true,
                    matrices.method_23760().method_23761(),
                    context.consumers(),
                    class_327.class_6415.field_33994,
                    0,
                    0xF000F0
            );
            // Each entry's translation, rotation and scale are undone here so they don't carry
            // into the next entry.
            matrices.method_22909();
        }
    }

    public static void clear() {
        ACTIVE.clear();
    }

    /**
     * One popup; only age changes after creation, and only tick changes it.
     */
    @Environment(EnvType.CLIENT)
    private static final class Entry {
        final class_243 position;
        final String text;
        final int color;
        int age;

        Entry(class_243 position, String text, int color) {
            this.position = position;
            this.text = text;
            this.color = color;
        }
    }
}
