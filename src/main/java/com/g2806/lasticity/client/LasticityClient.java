/*
 * Client side of the powers: registers the G, R and V key bindings, receives the four
 * server-to-client packets and ticks input, effects and the HUD. Each received packet is applied
 * on the client thread, updating ClientPlasticState, entity shapes, comic effects or stretch arms.
 * Each tick, the wheel, cycle and use keys are read in that order and turned into select or
 * power-action packets. One static field remembers which hold or charge power is active, so that
 * exactly one stop packet follows each start; disconnecting clears it along with the render
 * caches.
 */
package com.g2806.lasticity.client;

import com.g2806.lasticity.client.render.ComicSfxManager;
import com.g2806.lasticity.client.render.DisguiseRenderer;
import com.g2806.lasticity.client.render.StretchArmManager;
import com.g2806.lasticity.client.ui.PlasticHud;
import com.g2806.lasticity.client.ui.PowerWheelScreen;
import com.g2806.lasticity.data.PlasticShapeHolder;
import com.g2806.lasticity.network.ComicSfxS2C;
import com.g2806.lasticity.network.PowerActionC2S;
import com.g2806.lasticity.network.SelectPowerC2S;
import com.g2806.lasticity.network.ShapeSyncS2C;
import com.g2806.lasticity.network.StretchArmS2C;
import com.g2806.lasticity.network.SyncStateS2C;
import com.g2806.lasticity.power.PowerType;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1297;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Client-side entry point: keybinds, network receivers, ticking input,
 * and the HUD.
 *
 * <ul>
 *   <li><b>G</b> - opens the power wheel</li>
 *   <li><b>R</b> - USE your selected power (action type depends on the power)</li>
 *   <li><b>V</b> - quick-cycle through available powers</li>
 * </ul>
 */
@Environment(EnvType.CLIENT)
public class LasticityClient implements ClientModInitializer {

	private static class_304 wheelKey;
	private static class_304 useKey;
	private static class_304 cycleKey;

	/** The sustained power currently being held by input, if any. */
	private static PowerType sustainedPower = null;

	@Override
	public void onInitializeClient() {
		registerKeys();
		registerReceivers();

		ClientTickEvents.END_CLIENT_TICK.register(LasticityClient::onClientTick);
		HudRenderCallback.EVENT.register(PlasticHud::render);

		// In-world comic sound effects and stretch arms
		WorldRenderEvents.AFTER_ENTITIES.register(ctx -> {
			ComicSfxManager.render(ctx);
			StretchArmManager.render(ctx);
		});
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			ComicSfxManager.tick();
			StretchArmManager.tick();
		});

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> reset());
	}

	private void registerKeys() {
		wheelKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.lasticity.wheel", class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_G, "category.lasticity"));
		useKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.lasticity.use", class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_R, "category.lasticity"));
		cycleKey = KeyBindingHelper.registerKeyBinding(new class_304(
				"key.lasticity.cycle", class_3675.class_307.field_1668,
				GLFW.GLFW_KEY_V, "category.lasticity"));
	}

	private void registerReceivers() {
		// Each receiver hands its work to the client via execute instead of changing state
		// directly inside the network callback.
		ClientPlayNetworking.registerGlobalReceiver(SyncStateS2C.ID, (payload, context) ->
				context.client().execute(() -> ClientPlasticState.accept(payload)));

		ClientPlayNetworking.registerGlobalReceiver(ShapeSyncS2C.ID, (payload, context) ->
				context.client().execute(() -> applyShape(context.client(), payload)));

		ClientPlayNetworking.registerGlobalReceiver(ComicSfxS2C.ID, (payload, context) ->
				context.client().execute(() -> ComicSfxManager.add(payload)));

		ClientPlayNetworking.registerGlobalReceiver(StretchArmS2C.ID, (payload, context) ->
				context.client().execute(() -> StretchArmManager.add(payload)));
	}

	/**
	 * Applies a synced shape, disguise and animation state to the matching
	 * client-side entity.
	 */
	private static void applyShape(class_310 client, ShapeSyncS2C payload) {
		// A shape packet that arrives with no world loaded, or for an entity that is missing or
		// cannot hold shapes, is dropped.
		if (client.field_1687 == null) return;
		class_1297 entity = client.field_1687.method_8469(payload.entityId());
		if (entity instanceof PlasticShapeHolder holder) {
			holder.lasticity$setShapeFlags(payload.shapeFlags());
			holder.lasticity$setDisguise(payload.disguiseKind(), payload.disguiseId());
			holder.lasticity$setAnimation(payload.animationId(), payload.animationTicks());
		}
	}

	private static void onClientTick(class_310 client) {
		if (client.field_1724 == null) return;

		// Cycling runs before use, so a selection changed this tick is already seen by handleUse,
		// which then stops the old sustained power in the same tick.
		handleWheel(client);
		handleCycle();
		handleUse();
	}

	private static void handleWheel(class_310 client) {
		// Looping drains every queued press, so extra presses made while a screen is open or
		// powers are locked are thrown away instead of replaying later.
		while (wheelKey.method_1436()) {
			if (client.field_1755 == null && ClientPlasticState.isUnlocked()) {
				client.method_1507(new PowerWheelScreen());
			}
		}
	}

	private static void handleCycle() {
		while (cycleKey.method_1436()) {
			// Presses made while locked are still consumed, so they do nothing even after
			// unlocking.
			if (!ClientPlasticState.isUnlocked()) continue;
			PowerType current = ClientPlasticState.getSelected();
			PowerType next = nextAvailable(current);
			if (next != null) {
				// The local selection changes at once so the HUD does not wait for the server's
				// next sync to show it.
				ClientPlasticState.setSelectedLocally(next);
				ClientPlayNetworking.send(new SelectPowerC2S(next.ordinal()));
			}
		}
	}

	/**
	 * Handle the use key according to the selected power's action mode.
	 * Action codes: 0 press, 1 hold start, 2 release, 3 toggle.
	 */
	private static void handleUse() {
		PowerType selected = ClientPlasticState.getSelected();
		boolean held = useKey.method_1434();

		// Release sustained power when the key is let go or the selection changes
		if (sustainedPower != null && (sustainedPower != selected || !held)) {
			send(sustainedPower, PowerActionC2S.ACTION_STOP);
			sustainedPower = null;
		}

		switch (selected.getMode()) {
			case PRESS -> {
				// One press packet is sent for each queued click, so two quick taps within a tick
				// give two actions.
				while (useKey.method_1436()) {
					send(selected, PowerActionC2S.ACTION_PRESS);
				}
			}
			case TOGGLE -> {
				while (useKey.method_1436()) {
					send(selected, PowerActionC2S.ACTION_TOGGLE);
				}
			}
			case HOLD, CHARGE -> {
				// Drain stray clicks
				while (useKey.method_1436()) {}
				// Setting sustainedPower means START goes out once per hold, not once per tick
				// while the key is down.
				if (held && sustainedPower == null) {
					sustainedPower = selected;
					send(selected, PowerActionC2S.ACTION_START);
				}
			}
			default -> {
			}
		}
	}

	/** Reset client state between sessions. */
	public static void reset() {
		// Forgetting the sustained power here stops a stop packet for the old session from being
		// sent once the next session starts.
		sustainedPower = null;
		ComicSfxManager.clear();
		StretchArmManager.clear();
		DisguiseRenderer.clearCache();
	}

	private static void send(PowerType type, int action) {
		ClientPlayNetworking.send(new PowerActionC2S(type.ordinal(), action));
	}

	/** Next available (unlocked + tier-≤-level) power after the current one. */
	private static PowerType nextAvailable(PowerType from) {
		PowerType[] all = PowerType.values();
		for (int step = 1; step <= all.length; step++) {
			// The search wraps past the last power to the first; the final step lands back on the
			// starting power, so the current one is returned when it is the only one available,
			// and null only when none are.
			PowerType candidate = all[(from.ordinal() + step) % all.length];
			if (ClientPlasticState.isAvailable(candidate)) return candidate;
		}
		return null;
	}

	public static class_304 getWheelKey() { return wheelKey; }
	public static class_304 getUseKey() { return useKey; }
}
