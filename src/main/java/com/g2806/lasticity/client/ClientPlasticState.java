/*
 * Mirrors the local player's power state on the client so the HUD, the power wheel and input
 * handling can read it without asking the server. Each sync packet overwrites every field through
 * accept, and cycling can also change the selection early. Level and progress are computed locally
 * from xp using the same thresholds in both methods, and availability combines the unlocked flag
 * with that level.
 */
package com.g2806.lasticity.client;

import com.g2806.lasticity.data.PlasticData;
import com.g2806.lasticity.network.SyncStateS2C;
import com.g2806.lasticity.power.PowerType;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side mirror of the local player's PlasticData, kept fresh by
 * {@link SyncStateS2C} packets.
 */
@Environment(EnvType.CLIENT)
public final class ClientPlasticState {

	private static boolean unlocked;
	private static int xp;
	private static PowerType selected = PowerType.STRETCH_GRAB;
	private static float elasticity = PlasticData.MAX_ELASTICITY;
	private static int shapeFlags;
	private static long discoveredMask;
	private static int reformCooldown;
	private static int selectedCooldown;

	private ClientPlasticState() {}

	public static void accept(SyncStateS2C payload) {
		unlocked = payload.unlocked();
		xp = payload.xp();
		PowerType sel = PowerType.byOrdinalSafe(payload.selected());
		// An ordinal that maps to no known power leaves the previous selection in place rather
		// than clearing it.
		if (sel != null) selected = sel;
		elasticity = payload.elasticity();
		shapeFlags = payload.shapeFlags();
		discoveredMask = payload.discoveredMask();
		reformCooldown = payload.reformCooldown();
		selectedCooldown = payload.selectedCooldown();
	}

	public static boolean isUnlocked() { return unlocked; }
	public static int getXp() { return xp; }
	public static PowerType getSelected() { return selected; }

	/** Optimistic local update. */
	public static void setSelectedLocally(PowerType type) {
		if (type != null) selected = type;
	}
	public static float getElasticity() { return elasticity; }
	public static int getShapeFlags() { return shapeFlags; }
	public static int getSelectedCooldown() { return selectedCooldown; }
	public static int getReformCooldown() { return reformCooldown; }

	public static boolean hasDiscovered(PowerType type) {
		// One bit per power ordinal, so a power with ordinal 3 is discovered when bit 8 (1L << 3)
		// is set.
		return (discoveredMask & (1L << type.ordinal())) != 0;
	}

	public static int getLevel() {
		// Index is the level and the value is the xp it needs; the loop keeps the highest level
		// reached, so 700 xp passes 200 and 600 but not 1400 and gives level 3, and anything under
		// 200 stays at level 1.
		int[] req = {0, 0, 200, 600, 1400, 2800};
		int level = 1;
		for (int i = 2; i < req.length; i++) {
			if (xp >= req[i]) level = i;
		}
		return level;
	}

	public static float getLevelProgress() {
		int[] req = {0, 0, 200, 600, 1400, 2800};
		int level = getLevel();
		if (level >= PlasticData.MAX_LEVEL) return 1f;
		int cur = req[level];
		int next = req[level + 1];
		// With 700 xp at level 3 this is (700 - 600) / (1400 - 600) = 0.125.
		return (float) (xp - cur) / (next - cur);
	}

	/** Is this power usable right now (unlocked + high enough level)? */
	public static boolean isAvailable(PowerType type) {
		return unlocked && type.getTier() <= getLevel();
	}
}
