package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import org.lwjgl.glfw.GLFW;

/**
 * Stand-in for Minecraft's MinecraftClient: the task queue, the client tick, console input (keys
 * and cursor) and a software frame (world pass, HUD, open screen) for screenshots.
 */
public class class_310 implements Executor {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    /** The key bindings registered through KeyBindingHelper, driven by {@link #key}. */
    public final List<class_304> keyBindings = new ArrayList<>();
    /** GLFW codes of the keys held down now. */
    final Set<Integer> heldKeys = new HashSet<>();
    private final Set<Integer> taps = new HashSet<>();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final class_1041 window = new class_1041();
    private final class_776 blockRenderManager = new class_776();
    private final class_898 entityRenderDispatcher = new class_898();
    private int mouseX = WIDTH / 2;
    private int mouseY = HEIGHT / 2;

    private class_310() {
    }

    public static class_310 method_1551() {
        if (instance == null) instance = new class_310();
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    public class_1041 method_22683() { return window; }
    public class_776 method_1541() { return blockRenderManager; }
    public class_898 method_1561() { return entityRenderDispatcher; }

    @Override
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** One client tick: queued tasks, world, END_CLIENT_TICK, the screen's tick and frame, then tap releases. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (field_1687 != null) field_1687.tickClient();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
        if (field_1755 != null) {
            field_1755.method_25393();
            // An open screen is drawn each tick, as it reads the cursor while rendering.
            frame(new class_4597.Recording(), new ArrayList<>());
        }
        List<Integer> released = new ArrayList<>(taps);
        taps.clear();
        released.forEach(this::release);
    }

    /** The console's {@code key <G|R|V|ESCAPE> <tap|hold|release>}. */
    public void key(String name, String action) {
        int code = switch (name.toUpperCase()) {
            case "G" -> GLFW.GLFW_KEY_G;
            case "R" -> GLFW.GLFW_KEY_R;
            case "V" -> GLFW.GLFW_KEY_V;
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE;
            default -> throw new host.Console.BadLine();
        };
        switch (action) {
            case "tap" -> { press(code); taps.add(code); }
            case "hold" -> press(code);
            case "release" -> release(code);
            default -> throw new host.Console.BadLine();
        }
    }

    private void press(int code) {
        heldKeys.add(code);
        if (field_1755 != null) {
            // A screen takes key presses; Escape closes it.
            if (code == GLFW.GLFW_KEY_ESCAPE) field_1755.method_25419();
            return;
        }
        for (class_304 binding : keyBindings) {
            if (binding.code == code) {
                binding.presses++;
                binding.pressed = true;
            }
        }
    }

    private void release(int code) {
        heldKeys.remove(code);
        for (class_304 binding : keyBindings) {
            if (binding.code == code) binding.pressed = false;
        }
        if (field_1755 != null) field_1755.method_16803(code, 0, 0);
    }

    /** The console's {@code mouse <x> <y>}: the cursor on the open screen, in GUI pixels. */
    public void mouse(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** Renders a frame to a PNG, then lists the world draws and the texts drawn. */
    public void screenshot(Path file) {
        class_4597.Recording draws = new class_4597.Recording();
        List<String> texts = new ArrayList<>();
        BufferedImage image = frame(draws, texts);
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        draws.lines().forEach(line -> System.out.println("[draw] " + line));
        texts.forEach(text -> System.out.println("[text] " + text));
    }

    /** One frame: the world pass into {@code draws}, then the HUD and the open screen into an image. */
    private BufferedImage frame(class_4597.Recording draws, List<String> texts) {
        class_9779 counter = new class_9779(1.0F);
        if (field_1687 != null && field_1724 != null) worldPass(draws, counter);
        BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
        class_332 context = new class_332(image, texts);
        // The world itself is not rasterized: a sky backdrop stands for it.
        context.method_25294(0, 0, WIDTH, HEIGHT, 0xFF78A7FF);
        for (HudRenderCallback callback : HudRenderCallback.EVENT.listeners()) callback.onHudRender(context, counter);
        if (field_1755 != null) field_1755.method_25394(context, mouseX, mouseY, counter.method_60637(false));
        context.dispose();
        return image;
    }

    private void worldPass(class_4597 consumers, class_9779 counter) {
        float delta = counter.method_60637(false);
        class_4184 camera = new class_4184(field_1724.method_33571(), field_1724.method_36454(), field_1724.method_36455());
        class_243 eye = camera.method_19326();
        class_1007 renderer = new class_1007();
        for (class_1297 entity : field_1687.method_18112()) {
            if (!(entity instanceof class_742 player)) continue;
            class_243 pos = player.method_30950(delta);
            class_4587 matrices = new class_4587();
            matrices.method_22904(pos.field_1352 - eye.field_1352, pos.field_1351 - eye.field_1351, pos.field_1350 - eye.field_1350);
            renderer.method_4215(player, player.method_36454(), delta, matrices, consumers, 0xF000F0);
        }
        WorldRenderContext context = new RenderContext(new class_4587(), camera, counter, consumers);
        for (WorldRenderEvents.AfterEntities listener : WorldRenderEvents.AFTER_ENTITIES.listeners()) listener.afterEntities(context);
    }

    private record RenderContext(class_4587 matrixStack, class_4184 camera, class_9779 tickCounter,
                                 class_4597 consumers) implements WorldRenderContext {
    }
}
