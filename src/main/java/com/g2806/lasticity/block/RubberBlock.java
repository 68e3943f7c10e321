package com.g2806.lasticity.block;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * Rubber Block: entities landing on it bounce back up, landing on it
 * deals no fall damage, and a placed block breaks itself after
 * {@link #LIFETIME_TICKS}.
 */
public class RubberBlock extends class_2248 {

	/** How long a placed Rubber Block lasts before breaking. */
	private static final int LIFETIME_TICKS = 600; // 30 seconds

	public RubberBlock(class_4970.class_2251 settings) {
		super(settings);
	}

	/** Schedules the block's own removal when placed. */
	@Override
	protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
		// The block schedules its own tick 600 ticks after placement (30 seconds at 20 ticks per
		// second); that tick removes it.
		world.method_39279(pos, this, LIFETIME_TICKS);
	}

	@Override
	protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
		// Removal drops nothing, and the block has no item to drop anyway.
		world.method_22352(pos, false); // no drops
	}

	/**
	 * The bounce: downward velocity is flipped on landing.  Living entities
	 * keep all of it, other entities 80%.
	 */
	@Override
	public void method_9502(class_1922 world, class_1297 entity) {
		// Sneaking entities get the parent's normal landing and no bounce.
		if (entity.method_21750()) {
			super.method_9502(world, entity); // sneaking: no bounce
			return;
		}
		double velocityY = entity.method_18798().field_1351;
		// Only downward motion is flipped and horizontal speed is kept: -0.5 becomes 0.5 for
		// living entities and 0.4 for others.
		if (velocityY < 0) {
			double multiplier = entity instanceof class_1309 ? 1.0 : 0.8;
			entity.method_18800(entity.method_18798().field_1352,
					-velocityY * multiplier,
					entity.method_18798().field_1350);
		}
	}

	/** Landing on rubber deals no fall damage. */
	@Override
	public void method_9554(class_1937 world, class_2680 state, class_2338 pos, class_1297 entity, float fallDistance) {
		// The bounce isn't a fall anymore.
		entity.method_5747(fallDistance, 0.0F, world.method_48963().method_48827());
	}
}
