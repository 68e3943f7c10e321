package com.g2806.lasticity;

import com.g2806.lasticity.block.ModBlocks;
import com.g2806.lasticity.command.LasticityCommand;
import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.item.ModItems;
import com.g2806.lasticity.network.ModNetworking;
import com.g2806.lasticity.power.PowerManager;
import com.g2806.lasticity.worldgen.ModWorldgen;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_124;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3417;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for Lasticity: registers content, networking and commands,
 * and hooks the server-side player events the powers depend on.
 */
public class Lasticity implements ModInitializer {
	/**
	 * Also the namespace of every id built by id(path).
	 */
	public static final String MOD_ID = "lasticity";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/** Ticks a forced reform lasts (5 seconds). */
	private static final int REFORM_DURATION = 100;
	/** Cooldown before you can re-simulate death (5 minutes). */
	private static final int REFORM_COOLDOWN = 6000;

	@Override
	public void onInitialize() {
		// Registration calls run once here; the static fields of each class register their content
		// when init() first loads the class.
		ModAttachments.init();
		ModBlocks.init();
		ModItems.init();
		ModWorldgen.init();
		// Payload types are registered before the server receivers that decode them.
		ModNetworking.registerPayloads();
		ModNetworking.registerServerReceivers();

		// Commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				LasticityCommand.register(dispatcher));

		// Every server tick: per-player power updates
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Every online player is ticked once per server tick.
			for (class_3222 player : server.method_3760().method_14571()) {
				PowerManager.tickPlayer(player);
			}
		});

		// Death is negotiable - a level 5+ power user off cooldown reforms instead of dying
		ServerPlayerEvents.ALLOW_DEATH.register((player, source, amount) -> {
			PlasticData data = ModAttachments.get(player);
			// Level 5 or higher and an expired cooldown are both required; locked players always
			// die normally.
			if (data.isUnlocked() && data.getLevel() >= 5 && data.getReformCooldown() <= 0) {
				beginReform(player, data);
				// Returning false cancels this death, so the player keeps the same entity and
				// stays in the world.
				return false; // no Death Screen for this one
			}
			return true;
		});

		// Fresh body on respawn (forms, elasticity)
		ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
			PlasticData data = ModAttachments.get(newPlayer);
			// Respawn resets shapes and elasticity only; level, xp and the reform cooldown carry
			// over.
			data.clearShapes();
			data.setElasticity(PlasticData.MAX_ELASTICITY);
			ModAttachments.markDirty(newPlayer, data);
			PowerManager.syncAll(newPlayer, data);
		});

		// Joining starts with no shapes and full elasticity
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			class_3222 player = handler.method_32311();
			PlasticData data = ModAttachments.get(player);
			data.clearShapes();
			data.setElasticity(PlasticData.MAX_ELASTICITY);
			PowerManager.syncAll(player, data);
		});

		LOGGER.info("Lasticity loaded - stretch responsibly.");
	}

	/**
	 * Simulated-death reform: clears shapes, leaves the player at 1 health,
	 * starts the reform timer and its cooldown, and plays the splat effects.
	 */
	private void beginReform(class_3222 player, PlasticData data) {
		data.clearShapes();
		// 100 ticks of reform and 6000 ticks of cooldown, which is 5 seconds and 5 minutes at 20
		// ticks per second.
		data.setReformTicks(REFORM_DURATION);
		data.setReformCooldown(REFORM_COOLDOWN);
		// The body reforms from zero elasticity, unlike respawn and join, which start at 100.
		data.setElasticity(0f);

		ModAttachments.markDirty(player, data);
		// Health is left at 1, so a second lethal hit within the cooldown kills for real.
		player.method_6033(1.0F);
		player.method_6012();
		player.method_5646();
		player.method_5684(true);
		player.method_18382();
		// 150 particles spread 1.2 by 0.4 by 1.2 blocks around a point 0.8 above the feet, with
		// speed 0.25.
		player.method_51469().method_14199(class_2398.field_11246, player.method_23317(),
				player.method_23318() + 0.8, player.method_23321(), 150, 1.2, 0.4, 1.2, 0.25);
		PowerManager.playSound(player, class_3417.field_15095, 1.5f, 0.4f);
		PowerManager.sfx(player, "SPLAT!", 0xFFD53A3A);
		player.method_7353(class_2561.method_43471("message.lasticity.reforming")
				.method_27692(class_124.field_1076), false);
		PowerManager.syncAll(player, data);
	}

	/**
	 * Example: id("rubber_block") gives lasticity:rubber_block.
	 */
	public static class_2960 id(String path) {
		return class_2960.method_60655(MOD_ID, path);
	}
}
