/*
 * Draws a ring with one tile for each PowerType around the screen centre, tracks which power the
 * cursor points at, and commits it when the wheel key is let go. Each render pass first recomputes
 * hovered from the mouse angle, then paints the tiles and the centre info panel, so both read the
 * same hovered value. Three paths end the screen through finishSelection: a key release that
 * matches the binding, a mouse release that matches a mouse binding, and the periodic poll finding
 * the bound key no longer held. commitSelection changes ClientPlasticState and sends
 * SelectPowerC2S only for an available power that differs from the current one.
 */
package com.g2806.lasticity.client.ui;

import com.g2806.lasticity.client.ClientPlasticState;
import com.g2806.lasticity.client.LasticityClient;
import com.g2806.lasticity.network.SelectPowerC2S;
import com.g2806.lasticity.power.PowerType;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_437;
import net.minecraft.class_5481;

import org.lwjgl.glfw.GLFW;

/**
 * The power wheel: a gamepad-style quick-select. Opened by holding the wheel key;
 * the power under the cursor is previewed and, on release of the wheel key, selected.
 *
 * <p>Selection: the cursor direction from the centre picks the slot. Escape closes the
 * wheel without changing the selection.
 */
@Environment(EnvType.CLIENT)
public class PowerWheelScreen extends class_437 {

    /**
     * Distance in pixels from the screen centre to the centre of each tile.
     */
    private static final int RADIUS = 112;

    private static final int TILE = 28;
    /**
     * Icon textures are 32 pixels square and are drawn scaled to ICON_SIZE, a factor of 20/32 =
     * 0.625.
     */
    private static final int ICON_SOURCE_SIZE = 32;
    private static final int ICON_SIZE = 20;
    private static final int INFO_TEXT_WIDTH = 148;
    private static final int PANEL_PADDING = 6;
    private static final int LINE_HEIGHT = 10;
    private static final int SECTION_GAP = 2;
    /**
     * Built once when the class loads; index i holds the icon for PowerType.values()[i], so
     * drawTiles can look icons up by loop index.
     */
    private static final class_2960[] POWER_ICONS = createPowerIcons();

    /**
     * Cursor positions closer to the centre than this leave hovered unchanged, so resting near the
     * middle keeps the last pick.
     */
    private static final double DEAD_ZONE = 22.0;

    /**
     * Starts as the current selection, so closing without moving the cursor reaches the
     * "unchanged" guard in commitSelection and sends nothing.
     */
    private PowerType hovered;

    public PowerWheelScreen() {
        super(class_2561.method_43471("screen.lasticity.power_wheel"));
        hovered = ClientPlasticState.getSelected();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_48267() {
    }

    @Override
    public void method_25393() {
        // Held-key consistency: in case the key release event was lost, close when the
        // bound key is no longer physically down. This is a gamepad-style power wheel,
        // so we commit the slot under the cursor rather than cancel the selection.
        class_3675.class_306 bound = KeyBindingHelper.getBoundKeyOf(LasticityClient.getWheelKey());
        // finishSelection both commits the hovered slot and closes the screen.
        if (!isPhysicallyPressed(bound)) finishSelection();
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float partial) {
        int cx = field_22789 / 2;
        int cy = field_22790 / 2;

        // Translucent black overlay across the whole screen, drawn before the tiles so it sits
        // behind them.
        ctx.method_25294(0, 0, field_22789, field_22790, 0x66000000);

        // Runs before drawing so the tile highlight and the centre panel reflect this frame's
        // cursor.
        updateHovered(cx, cy, mouseX, mouseY);
        drawTiles(ctx, cx, cy);
        drawCenterInfo(ctx, cx, cy);
    }

    /** Picks the slot nearest the cursor direction, ignoring it inside the dead zone. */
    private void updateHovered(int cx, int cy, int mouseX, int mouseY) {
        double dx = mouseX - cx;
        double dy = mouseY - cy;
        // Inside the dead zone the method returns early and keeps the previous hovered value.
        if (Math.sqrt(dx * dx + dy * dy) < DEAD_ZONE) return;

        PowerType[] powers = PowerType.values();
        // 0 degrees = straight up, increasing clockwise.
        double angle = Math.toDegrees(Math.atan2(dx, -dy));
        if (angle < 0) angle += 360.0;
        // Rounding picks the slot whose centre angle is nearest. With 8 powers each slot spans 45
        // degrees: a cursor straight right gives 90 / 45 = 2, slot 2; at 350 degrees, 350 / 45 ≈
        // 7.78 rounds to 8, and the modulo wraps it back to slot 0.
        int slot = (int) Math.round(angle / (360.0 / powers.length)) % powers.length;
        hovered = powers[slot];
    }

    private void drawTiles(class_332 ctx, int cx, int cy) {
        PowerType[] powers = PowerType.values();
        PowerType selected = ClientPlasticState.getSelected();
        for (int i = 0; i < powers.length; i++) {
            PowerType power = powers[i];
            // Uses the same angle convention as updateHovered: sin for x and minus cos for y put
            // index 0 straight up and step clockwise. Subtracting TILE / 2 turns the ring point
            // into the tile's top-left corner, e.g. index 0 sits at (cx - 14, cy - 126).
            double angle = Math.toRadians(360.0 / powers.length * i);
            int x = cx + (int) Math.round(Math.sin(angle) * RADIUS) - TILE / 2;
            int y = cy - (int) Math.round(Math.cos(angle) * RADIUS) - TILE / 2;

            boolean known = ClientPlasticState.isAvailable(power);
            boolean hover = power == hovered;

            // withAlpha keeps the power's RGB and sets opacity to full when hovered or 0xAA
            // otherwise; unavailable powers get a fixed dark grey instead.
            int fill = known ? withAlpha(power.getColor(), hover ? 0xFF : 0xAA) : 0xAA202020;
            ctx.method_25294(x, y, x + TILE, y + TILE, fill);
            // Border priority: hover wins, then the equipped power, then available, then locked.
            int border = hover ? 0xFFFFFFFF : power == selected ? 0xFFFFAA00 : known ? 0x88909090 : 0xFF383838;
            ctx.method_49601(x, y, TILE, TILE, border);

            if (known) {
                // Centres the icon in the tile: (28 - 20) / 2 = 4 pixels inset on each side.
                int iconX = x + (TILE - ICON_SIZE) / 2;
                int iconY = y + (TILE - ICON_SIZE) / 2;
                drawScaledIcon(ctx, POWER_ICONS[i], iconX, iconY, ICON_SIZE);
            } else {
                // Unavailable powers show a grey "?" in place of their icon, raised 4 pixels to
                // sit near the tile centre.
                ctx.method_27534(this.field_22793, class_2561.method_43470("?"), x + TILE / 2, y + TILE / 2 - 4, 0xFF707070);
            }

            // A small accent under the currently equipped power.
            if (power == selected) {
                // A 1-pixel strip along the tile's bottom edge, inset 3 pixels from each side.
                ctx.method_25294(x + 3, y + TILE - 2, x + TILE - 3, y + TILE - 1, 0xFFFFAA00);
            }
        }
    }

    /** The hovered power's name and description, word-wrapped in a small backing panel. */
    private void drawCenterInfo(class_332 ctx, int cx, int cy) {
        // updateHovered never sets null, so hovered is null only when the initial selection was
        // null and the cursor has not yet left the dead zone.
        if (hovered == null) return;

        boolean known = ClientPlasticState.isAvailable(hovered);
        // Locked powers show a locked label and their required tier instead of their name and
        // description.
        class_2561 name = known ? hovered.getDisplayName() : class_2561.method_43471("screen.lasticity.locked");
        class_2561 detail = known ? hovered.getDescription()
                : class_2561.method_43469("screen.lasticity.requires_tier", hovered.getTier());

        List<class_5481> nameLines = this.field_22793.method_1728(name, INFO_TEXT_WIDTH);
        List<class_5481> detailLines = this.field_22793.method_1728(detail, INFO_TEXT_WIDTH);
        List<class_5481> costLines = List.of();
        List<class_5481> untriedLines = List.of();
        if (known) {
            // Cost is truncated to an int; the cooldown is divided by 20 and shown with one
            // decimal, so 50 becomes "2.5".
            class_2561 cost = class_2561.method_43469("screen.lasticity.cost", (int) hovered.getCost(),
                    String.format("%.1f", hovered.getCooldown() / 20f));
            costLines = this.field_22793.method_1728(cost, INFO_TEXT_WIDTH);
            // The "untried" hint appears only for available powers not yet discovered.
            if (!ClientPlasticState.hasDiscovered(hovered)) {
                untriedLines = this.field_22793.method_1728(class_2561.method_43471("screen.lasticity.untried"), INFO_TEXT_WIDTH);
            }
        }

        int contentW = Math.max(widestLine(nameLines), widestLine(detailLines));
        contentW = Math.max(contentW, widestLine(costLines));
        contentW = Math.max(contentW, widestLine(untriedLines));

        // Optional sections add their SECTION_GAP only when present. Example: 1 name line, 2
        // detail lines and 1 cost line give 10 + 2 + 20 + 2 + 10 = 44, so panelH is 44 + 12 = 56.
        int contentH = lineBlockHeight(nameLines) + SECTION_GAP + lineBlockHeight(detailLines);
        if (!costLines.isEmpty()) contentH += SECTION_GAP + lineBlockHeight(costLines);
        if (!untriedLines.isEmpty()) contentH += SECTION_GAP + lineBlockHeight(untriedLines);

        // The 88-pixel minimum stops the panel shrinking to fit very short text.
        int panelW = Math.max(88, contentW + PANEL_PADDING * 2);
        int panelH = contentH + PANEL_PADDING * 2;
        int panelX = cx - panelW / 2;
        int panelY = cy - panelH / 2;

        drawInfoPanel(ctx, panelX, panelY, panelW, panelH);

        // Drawing uses the same section order and gaps as the contentH sum, so the text fills the
        // panel exactly; changing one requires changing the other.
        int y = panelY + PANEL_PADDING;
        y = drawCenteredLines(ctx, nameLines, cx, y, known ? 0xFFFFFFFF : 0xFF555555);
        y += SECTION_GAP;
        y = drawCenteredLines(ctx, detailLines, cx, y, known ? 0xFFAAAAAA : 0xFFAA0000);
        if (!costLines.isEmpty()) {
            y += SECTION_GAP;
            y = drawCenteredLines(ctx, costLines, cx, y, 0xFF00AAAA);
        }
        if (!untriedLines.isEmpty()) {
            y += SECTION_GAP;
            drawCenteredLines(ctx, untriedLines, cx, y, 0xFFFFAA00);
        }
    }

    private void drawInfoPanel(class_332 ctx, int x, int y, int w, int h) {
        // Draws a 1-pixel dark margin, then the inner fill, then a grey outline on top.
        ctx.method_25294(x - 1, y - 1, x + w + 1, y + h + 1, 0xD0000000);
        ctx.method_25294(x, y, x + w, y + h, 0xE0101010);
        ctx.method_49601(x, y, w, h, 0xFF555555);
    }

    private int drawCenteredLines(class_332 ctx, List<class_5481> lines, int cx, int y, int color) {
        for (class_5481 line : lines) {
            // Each line is centred horizontally on cx. The returned y, just below the last line,
            // lets callers chain sections.
            ctx.method_35719(this.field_22793, line, cx, y, color);
            y += LINE_HEIGHT;
        }
        return y;
    }

    private int widestLine(List<class_5481> lines) {
        int width = 0;
        // Width is measured in pixels; an empty list yields 0, so missing sections never widen the
        // panel.
        for (class_5481 l : lines) width = Math.max(width, this.field_22793.method_30880(l));
        return width;
    }

    private static int lineBlockHeight(List<class_5481> lines) {
        return lines.size() * LINE_HEIGHT;
    }

    @Override
    public boolean method_16803(int keyCode, int scanCode, int modifiers) {
        // Releasing the bound wheel key commits the hovered slot: keep that
        // gesture responsive even before the tick's physical key check runs.
        class_3675.class_306 bound = KeyBindingHelper.getBoundKeyOf(LasticityClient.getWheelKey());
        // Depending on the binding's type, the release matches on keyCode or on scanCode.
        if ((bound.method_1442() == class_3675.class_307.field_1668 && bound.method_1444() == keyCode)
                || (bound.method_1442() == class_3675.class_307.field_1671 && bound.method_1444() == scanCode)) {
            finishSelection();
            // Returning true consumes the release; any other key falls through to the superclass.
            return true;
        }
        return super.method_16803(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // When the wheel itself is bound to a mouse button, releasing that button
        // commits the highlighted slot.
        class_3675.class_306 bound = KeyBindingHelper.getBoundKeyOf(LasticityClient.getWheelKey());
        // Handles a wheel bound to a mouse button, which never reaches the key-release path.
        if (bound.method_1442() == class_3675.class_307.field_1672
                && bound.method_1444() == button) {
            finishSelection();
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    // Polls the live GLFW key/button state; scancode bindings are treated as held.
    private boolean isPhysicallyPressed(class_3675.class_306 bound) {
        // Without a client reference this returns false, so the next tick closes the wheel.
        if (this.field_22787 == null) return false;
        long window = this.field_22787.method_22683().method_4490();
        return switch (bound.method_1442()) {
            case field_1668 -> class_3675.method_15987(window, bound.method_1444());
            case field_1672 -> GLFW.glfwGetMouseButton(window, bound.method_1444())
                    == GLFW.GLFW_PRESS;
            // For this binding type the poll always reports held, so only the key-release handler
            // can close the wheel.
            case field_1671 -> true;
        };
    }

    private void finishSelection() {
        // Commits before closing, while hovered still holds the final pick.
        commitSelection();
        method_25419();
    }

    /** Applies the hovered power locally and syncs it server-side. */
    public void commitSelection() {
        // Nothing is applied or sent when no power is hovered, the power is locked, or it is
        // already selected.
        if (hovered == null) return;
        if (!ClientPlasticState.isAvailable(hovered)) return;
        if (hovered == ClientPlasticState.getSelected()) return;
        ClientPlasticState.setSelectedLocally(hovered);
        // The server receives the enum ordinal, so the client and server must share the same
        // PowerType order.
        ClientPlayNetworking.send(new SelectPowerC2S(hovered.ordinal()));
    }

    private static int withAlpha(int argb, int alpha) {
        // Keeps the low 24 RGB bits and replaces the top byte, e.g. 0x123456 with alpha 0xAA
        // becomes 0xAA123456.
        return (argb & 0xFFFFFF) | (alpha << 24);
    }

    private static void drawScaledIcon(class_332 ctx, class_2960 texture,
                                       int x, int y, int renderedSize) {
        float scale = renderedSize / (float) ICON_SOURCE_SIZE;
        // Pushes the matrix, moves the origin to (x, y), scales, draws the full 32x32 texture at
        // the new origin, then pops so the transform does not carry over to later draws.
        ctx.method_51448().method_22903();
        ctx.method_51448().method_46416(x, y, 0);
        ctx.method_51448().method_22905(scale, scale, 1);
        ctx.method_25290(texture, 0, 0, 0, 0,
                ICON_SOURCE_SIZE, ICON_SOURCE_SIZE,
                ICON_SOURCE_SIZE, ICON_SOURCE_SIZE);
        ctx.method_51448().method_22909();
    }

    private static class_2960[] createPowerIcons() {
        PowerType[] powers = PowerType.values();
        class_2960[] textures = new class_2960[powers.length];
        for (int i = 0; i < powers.length; i++) {
            // Each path comes from the power's id under the "lasticity" namespace; an id of "x"
            // maps to textures/gui/powers/x.png.
            textures[i] = class_2960.method_60655("lasticity",
                    "textures/gui/powers/" + powers[i].getId() + ".png");
        }
        return textures;
    }
}
