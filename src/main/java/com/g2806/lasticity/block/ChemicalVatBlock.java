package com.g2806.lasticity.block;

import com.g2806.lasticity.data.ModAttachments;
import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.item.ModItems;
import com.g2806.lasticity.power.PowerManager;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_247;
import net.minecraft.class_2561;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3726;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_9062;

/**
 * Chemical Vat.
 *
 * <p>Use a Volatile Compound on the vat to fill it.  A player without
 * powers who stands in a filled vat at or below 40% health unlocks the
 * powers, and the vat empties.
 */
public class ChemicalVatBlock extends class_2248 {

	/**
	 * A vanilla boolean property reused as the fill flag.
	 */
	public static final class_2746 FILLED = class_2741.field_12515;

	/** Health fraction at or below which the accident happens. */
	private static final float HEALTH_THRESHOLD = 0.4F;

	// Open-topped basin: a floor and walls, no ceiling, so entities
	// can drop into it.
	private static final class_265 BASIN = class_259.method_1072(
			class_259.method_1077(),
			class_2248.method_9541(2, 4, 2, 14, 16, 14),
			class_247.field_16886
	);

	public ChemicalVatBlock(class_4970.class_2251 settings) {
		super(settings);
		// Vats are always placed empty.
		method_9590(method_9564().method_11657(FILLED, false));
	}

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
		builder.method_11667(FILLED);
	}

	/** Outline is a full cube. */
	@Override
	protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		return class_259.method_1077();
	}

	/** Open-topped: things walk/fall in, so the collision box is the open basin. */
	@Override
	protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
		// The basin is the full cube minus the box 2..14 by 4..16 by 2..14 in pixels, leaving a
		// 4-pixel floor and 2-pixel walls.
		return BASIN;
	}

	/** Pour a Volatile Compound in to fill the vat. */
	@Override
	protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos,
										  class_1657 player, class_1268 hand, class_3965 hit) {
		// Any other item leaves the vat untouched and spends nothing.
		if (!stack.method_31574(ModItems.VOLATILE_COMPOUND)) return class_9062.field_47731;
		// A full vat is not refilled and the compound is not spent.
		if (state.method_11654(FILLED)) return class_9062.field_47729; // already full, keep your dust

		// State, sound and message change only on the server; the item check and result below run
		// on both sides.
		if (!world.field_9236) {
			world.method_8501(pos, state.method_11657(FILLED, true));
			world.method_8396(null, pos, class_3417.field_14834, class_3419.field_15245, 1f, 0.6f);
			player.method_7353(class_2561.method_43471("message.lasticity.vat_filled")
					.method_27692(class_124.field_1060), true);
		}
		if (!player.method_31549().field_7477) stack.method_7934(1);
		return class_9062.field_47728;
	}

	/** The accident: step in, drop to the health threshold, unlock. */
	@Override
	protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
		// Only the server, and only a filled vat, can trigger the accident.
		if (world.field_9236 || !state.method_11654(FILLED)) return;
		if (!(entity instanceof class_3222 player)) return;

		PlasticData data = ModAttachments.get(player);
		// Players who are already unlocked never empty the vat, so one fill serves exactly one
		// unlock.
		if (data.isUnlocked()) return; // already transformed - the vat has nothing left for you

		// Health must be at or below 40% of max: with 20 max health, 8 or less.
		if (player.method_6032() > player.method_6063() * HEALTH_THRESHOLD) {
			// Not hurt enough yet - send a hint every couple of seconds
			if (player.field_6012 % 40 == 0) {
				player.method_7353(class_2561.method_43471("message.lasticity.vat_needs_wound")
						.method_27692(class_124.field_1054), true);
			}
			return;
		}

		// Vat empties and the powers unlock.
		world.method_8501(pos, state.method_11657(FILLED, false));
		PowerManager.unlock(player);
	}

	/** Particles rise from the vat when full. */
	@Override
	public void method_9496(class_2680 state, class_1937 world, class_2338 pos, class_5819 random) {
		if (!state.method_11654(FILLED)) return;
		// Particles appear in the middle 0.6 of the block, 0.85 up, and drift 0.02 upward.
		world.method_8406(class_2398.field_11241,
				pos.method_10263() + 0.2 + random.method_43058() * 0.6, pos.method_10264() + 0.85,
				pos.method_10260() + 0.2 + random.method_43058() * 0.6, 0, 0.02, 0);
	}

	/** Block state for a freshly-poured vat. */
	public static class_2680 filled(class_2248 block) {
		// The block's default state with FILLED set, for callers that place a vat already full.
		return block.method_9564().method_11657(FILLED, true);
	}
}
