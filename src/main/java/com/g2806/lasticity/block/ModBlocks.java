package com.g2806.lasticity.block;

import com.g2806.lasticity.Lasticity;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

/**
 * Registry of every Lasticity block.
 */
public final class ModBlocks {

	/**
	 * The Chemical Vat: fill it with a Volatile Compound; stand in it
	 * while badly hurt and you unlock the powers.
	 */
	public static final class_2248 CHEMICAL_VAT = register("chemical_vat",
			new ChemicalVatBlock(class_4970.class_2251.method_9637()
					.method_9632(3.5f)
					.method_29292()
					.method_9626(class_2498.field_27204)
					.method_22488()),
			true);

	/**
	 * Rubber Block: bouncy and slippery, and breaks itself a while after
	 * being placed.  Registered without a block item.
	 */
	public static final class_2248 RUBBER_BLOCK = register("rubber_block",
			new RubberBlock(class_4970.class_2251.method_9630(class_2246.field_10030)
					.method_9632(0.4f)
					.method_9628(0.85f)
					.method_9626(class_2498.field_11545)),
			false);

	/**
	 * Holder of static fields only; never instantiated.
	 */
	private ModBlocks() {}

	/**
	 * The block item, when wanted, shares the block's id.
	 */
	private static class_2248 register(String name, class_2248 block, boolean registerItem) {
		class_2960 id = Lasticity.id(name);
		// The returned instance is the one stored in the static field.
		class_2248 registered = class_2378.method_10230(class_7923.field_41175, id, block);
		// RUBBER_BLOCK passes false, so it has no item form.
		if (registerItem) {
			class_2378.method_10230(class_7923.field_41178, id,
					new class_1747(registered, new class_1792.class_1793()));
		}
		return registered;
	}

	/**
	 * Calling this is what runs the static registrations above, so it must happen during mod init.
	 */
	public static void init() {
		// Forces class loading at mod init
	}
}
