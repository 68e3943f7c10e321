/*
 * Draws a HUD in the bottom-left corner of the screen: an elasticity meter with a percentage, a
 * level meter with progress to the next level, and a row naming the selected power with its
 * cooldown or an untried marker. render computes the top edge from fixed row sizes and hands each
 * row its y position. Both meters go through drawTexturedBar, which paints a dark cavity, draws
 * the fill texture clipped to the filled width, then draws the frame on top. All values are read
 * from ClientPlasticState. Nothing is drawn without a player, when field_1842 is set, or before
 * the powers are unlocked.
 */
package com.g2806.lasticity.client.ui;

import com.g2806.lasticity.client.ClientPlasticState;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.power.PowerType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * プレイヤーが選択中の能力と、弾性・レベルのメーターを画面の左下に表示する。
 *
 * <p>バーの背景・縁取り・塗りは自前テクスチャ（{@code hud/meter_frame} と
 * {@code hud/elasticity_fill}／{@code hud/plasticity_fill}）で描く。</p>
 */
@Environment(EnvType.CLIENT)
public final class PlasticHud {
    /**
     * Used both as the left x and as the gap above the bottom screen edge.
     */
    private static final int MARGIN = 8;
    private static final int ICON_SIZE = 16;
    /** アイコンの左端からバー本体までの距離。 */
    private static final int BAR_X_OFFSET = 18;
    /** メーターの外形。 */
    private static final int BAR_WIDTH = 80;
    private static final int BAR_HEIGHT = 20;
    /** バーのテクスチャの元の大きさ。 */
    private static final int BAR_SOURCE_WIDTH = 128;
    private static final int BAR_SOURCE_HEIGHT = 32;
    /**
     * Vertical step between the two meter rows.
     */
    private static final int ROW_HEIGHT = 22;

    private static final class_2960 ELASTICITY_ICON =
            class_2960.method_60655("lasticity", "textures/gui/hud/elasticity_icon.png");
    private static final class_2960 PLASTICITY_ICON =
            class_2960.method_60655("lasticity", "textures/gui/hud/plasticity_icon.png");
    /** 塗りを差し込む空洞を残したフレーム。 */
    private static final class_2960 METER_FRAME =
            class_2960.method_60655("lasticity", "textures/gui/hud/meter_frame.png");
    /** 弾性の塗り。 */
    private static final class_2960 ELASTICITY_FILL =
            class_2960.method_60655("lasticity", "textures/gui/hud/elasticity_fill.png");
    /** レベル（可塑性）の塗り。 */
    private static final class_2960 PLASTICITY_FILL =
            class_2960.method_60655("lasticity", "textures/gui/hud/plasticity_fill.png");

    private PlasticHud() {
    }

    public static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1690.field_1842) {
            return;
        }
        /* 能力が解放されるまでは HUD を出さない。 */
        if (!ClientPlasticState.isUnlocked()) {
            return;
        }

        int x = MARGIN;
        /* メーター 2 行と選択中の能力の行を、画面の下端の余白の上に積む。 */
        int rows = 2;
        // 2 × 22 + 2 + 10 = 56 pixels: two meter rows, a 2-pixel gap and a 10-pixel row for the
        // selected power. On a 240-pixel-high screen, top is 176, the level bar sits at 198 and
        // the power row at 222, ending at 232, 8 above the bottom.
        int contentHeight = rows * ROW_HEIGHT + 2 + 10;
        int top = context.method_51443() - MARGIN - contentHeight;

        /* 上から弾性、レベル、選択中の能力。 */
        drawElasticityBar(context, x, top);
        drawLevelBar(context, x, top + ROW_HEIGHT);
        drawSelectedPower(context, client, x, top + ROW_HEIGHT * rows + 2);
    }

    /**
     * 弾性の残量を % で示すメーター。
     */
    private static void drawElasticityBar(class_332 context, int x, int y) {
        // Clamped so an over-full or negative value still draws a valid bar and a 0 to 100
        // percentage.
        float progress = clamp01(ClientPlasticState.getElasticity() / PlasticData.MAX_ELASTICITY);
        int barX = x + BAR_X_OFFSET;

        drawTexturedBar(context, barX, y, progress, ELASTICITY_FILL);
        // The icon textures are read as 32 by 32 images and drawn at 16 by 16, 2 pixels below the
        // bar's top.
        drawScaledTexture(context, ELASTICITY_ICON, x, y + 2, ICON_SIZE, ICON_SIZE,
                BAR_SOURCE_HEIGHT, BAR_SOURCE_HEIGHT);

        /* 残量の % を影付きでバーの中央へ置く。 */
        class_310 client = class_310.method_1551();
        // Rounded to the nearest percent, for example 0.456 becomes 46%.
        class_2561 text = class_2561.method_43470(Math.round(progress * 100.0F) + "%");
        // Centered in the 80-pixel bar with integer division, 6 pixels below its top.
        context.method_27535(client.field_1772, text,
                barX + (BAR_WIDTH - client.field_1772.method_27525(text)) / 2, y + 6, 0xFFFFFFFF);
    }

    /**
     * レベルと、次のレベルまでの進捗を示すバー。
     */
    private static void drawLevelBar(class_332 context, int x, int y) {
        float progress = clamp01(ClientPlasticState.getLevelProgress());
        int level = ClientPlasticState.getLevel();
        int barX = x + BAR_X_OFFSET;

        drawTexturedBar(context, barX, y, progress, PLASTICITY_FILL);
        drawScaledTexture(context, PLASTICITY_ICON, x, y + 2, ICON_SIZE, ICON_SIZE,
                BAR_SOURCE_HEIGHT, BAR_SOURCE_HEIGHT);

        class_310 client = class_310.method_1551();
        // The level number is passed as an argument to the translation key, so the language file
        // decides the wording.
        class_2561 text = class_2561.method_43469("hud.lasticity.level", level);
        context.method_27535(client.field_1772, text,
                barX + (BAR_WIDTH - client.field_1772.method_27525(text)) / 2, y + 6, 0xFFF0A1D8);
    }

    /**
     * フレームの空洞へ、{@code fillTexture} を {@code fraction} の幅だけ差し込み、
     * 最後にフレームを被せて描く。テクスチャを引き延ばさないよう、表示矩形は
     * 固定のまま scissor で塗り部分だけを切り出す。
     */
    private static void drawTexturedBar(class_332 context, int x, int y, float fraction, class_2960 fillTexture) {
        /* 空洞の背景を塗る。 */
        int emptyLeft = x + 6;
        // The cavity spans x+6 to x+74, 68 pixels wide and from y+5 to y+15 tall.
        int emptyRight = x + BAR_WIDTH - 6;
        context.method_25294(emptyLeft, y + 5, emptyRight, y + 15, 0xD0121115);

        // For example, fraction 0.5 gives 34 pixels, and anything under about 0.0074 rounds to 0
        // and draws no fill.
        int filledWidth = Math.round((emptyRight - emptyLeft) * fraction);
        if (filledWidth > 0) {
            context.method_44379(emptyLeft, y, emptyLeft + filledWidth, y + BAR_HEIGHT);
            drawScaledTexture(context, fillTexture, x, y, BAR_WIDTH, BAR_HEIGHT,
                    BAR_SOURCE_WIDTH, BAR_SOURCE_HEIGHT);
            // Ends the clip before the frame is drawn; if it were left active, the frame would be
            // cut to the fill width as well.
            context.method_44380();
        }

        /* フレームを最後に被せる。 */
        drawScaledTexture(context, METER_FRAME, x, y, BAR_WIDTH, BAR_HEIGHT,
                BAR_SOURCE_WIDTH, BAR_SOURCE_HEIGHT);
    }

    /** テクスチャ全体を指定の矩形へ縮尺して描く。 */
    private static void drawScaledTexture(
            class_332 context,
            class_2960 texture,
            int x,
            int y,
            int width,
            int height,
            int textureWidth,
            int textureHeight
    ) {
        // UV starts at 0,0 and the region equals the full texture size, so the entire image maps
        // onto the target rectangle.
        context.method_25293(texture, x, y, width, height, 0.0F, 0.0F, textureWidth, textureHeight,
                textureWidth, textureHeight);
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }

    private static void drawSelectedPower(class_332 context, class_310 client, int x, int y) {
        PowerType selected = ClientPlasticState.getSelected();
        // Divided by 20 below for display, for example 30 shows as 1.5s.
        int cooldown = ClientPlasticState.getSelectedCooldown();

        /* 能力ごとの色の印。 */
        context.method_25294(x, y + 1, x + 4, y + 9, selected.getColor());

        // The formatting switches on whether the cooldown is still running.
        class_2561 name = selected.getDisplayName().method_27661()
                .method_27692(cooldown > 0 ? class_124.field_1063 : class_124.field_1068);
        context.method_27535(client.field_1772, name, x + 8, y + 1, 0xFFFFFFFF);

        int nameWidth = client.field_1772.method_27525(name);
        // A running cooldown takes precedence: an untried power that is also cooling down shows
        // only the timer.
        if (cooldown > 0) {
            class_2561 text = class_2561.method_43470(String.format("%.1fs", cooldown / 20.0F))
                    .method_27692(class_124.field_1061);
            // The name starts at x+8, so x+12+nameWidth leaves a 4-pixel gap after it.
            context.method_27535(client.field_1772, text, x + 12 + nameWidth, y + 1, 0xFFFF5555);
        } else if (!ClientPlasticState.hasDiscovered(selected)) {
            class_2561 text = class_2561.method_43471("hud.lasticity.untried").method_27692(class_124.field_1065);
            context.method_27535(client.field_1772, text, x + 12 + nameWidth, y + 1, 0xFFFFAA00);
        }
    }
}
