/*
 * Generates a buried lab room. A site check rejects the spot unless the area around it is mostly
 * stone-like and free of fluids. A box is then carved with a randomized block shell and an empty
 * interior, and finally the vat, lights, furniture and chests go in. Fixtures are placed after
 * carving, since carving would otherwise overwrite them with air. Every placement uses flag 2, and
 * the chest loot draws on the same random source as the walls.
 */
package com.g2806.lasticity.worldgen;

import com.g2806.lasticity.block.ChemicalVatBlock;
import com.g2806.lasticity.block.ModBlocks;
import com.g2806.lasticity.item.ModItems;
import com.mojang.serialization.Codec;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_3481;
import net.minecraft.class_3749;
import net.minecraft.class_5281;
import net.minecraft.class_5819;
import net.minecraft.class_5821;

/**
 * Buried chemistry labs: carved stone pockets holding a filled chemical vat,
 * a few fixtures and a couple of supply chests, one of which always holds a
 * volatile compound.
 */
public class ChemLabFeature extends class_3031<class_3111> {

    /** Half-extent of the room, shell included; the footprint is (2 * HALF_WIDTH + 1) square. */
    private static final int HALF_WIDTH = 4;
    /** Offset of the ceiling shell above the floor shell. */
    private static final int HEIGHT = 5;

    public ChemLabFeature(Codec<class_3111> codec) {
        super(codec);
    }

    @Override
    public boolean method_13151(class_5821<class_3111> context) {
        class_5281 world = context.method_33652();
        class_2338 center = context.method_33655();
        class_5819 random = context.method_33654();

        // Returning false leaves the world untouched, since nothing is placed before the check.
        if (!isBuriedInStone(world, center)) {
            return false;
        }
        carveRoom(world, center, random);
        placeFixtures(world, center, random);
        return true;
    }

    /** The room footprint must be solidly buried, or we'd punch into a cavern. */
    private boolean isBuriedInStone(class_5281 world, class_2338 center) {
        var cursor = new class_2338.class_2339();
        int solid = 0;
        int total = 0;
        // Scans one block past the room on every side: 11 by 11 columns over 7 layers, 847 blocks
        // in all.
        for (int dx = -HALF_WIDTH - 1; dx <= HALF_WIDTH + 1; dx++) {
            for (int dz = -HALF_WIDTH - 1; dz <= HALF_WIDTH + 1; dz++) {
                for (int dy = -1; dy <= HEIGHT + 1; dy++) {
                    cursor.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_2680 state = world.method_8320(cursor);
                    total++;
                    // A block counts as solid if it carries any of these three tags.
                    if (state.method_26164(class_3481.field_25806)
                            || state.method_26164(class_3481.field_28993)
                            || state.method_26164(class_3481.field_28992)) {
                        solid++;
                    } else if (!state.method_26215() && !state.method_26227().method_15769()) {
                        // Never generate into fluids.
                        return false;
                    }
                }
            }
        }
        // 85 percent of 847 is 719.95, so at least 720 of the scanned blocks must be solid.
        return solid >= total * 0.85;
    }

    private void carveRoom(class_5281 world, class_2338 center, class_5819 random) {
        var cursor = new class_2338.class_2339();
        // The box spans 9 by 9 blocks over 6 layers, from the floor at dy 0 to the ceiling at dy
        // 5. Any cell on an outer face is shell, which leaves a 7 by 7 by 4 hollow.
        for (int dx = -HALF_WIDTH; dx <= HALF_WIDTH; dx++) {
            for (int dz = -HALF_WIDTH; dz <= HALF_WIDTH; dz++) {
                for (int dy = 0; dy <= HEIGHT; dy++) {
                    cursor.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    boolean shell = dx == -HALF_WIDTH || dx == HALF_WIDTH
                            || dz == -HALF_WIDTH || dz == HALF_WIDTH
                            || dy == 0 || dy == HEIGHT;
                    if (shell) {
                        world.method_8652(cursor, wallBlock(random), 2);
                    } else {
                        world.method_8652(cursor, class_2246.field_10124.method_9564(), 2);
                    }
                }
            }
        }
    }

    private class_2680 wallBlock(class_5819 random) {
        // A roll from 0 to 9 splits the three wall blocks 50, 30 and 20 percent.
        int roll = random.method_43048(10);
        if (roll < 5) {
            return class_2246.field_10056.method_9564();
        }
        if (roll < 8) {
            return class_2246.field_10416.method_9564();
        }
        return class_2246.field_10065.method_9564();
    }

    private void placeFixtures(class_5281 world, class_2338 center, class_5819 random) {
        // One block above the centre is the bottom layer of the hollow, where every fixture
        // stands.
        class_2338 floor = center.method_10086(1);

        // Centrepiece: a filled chemical vat.
        world.method_8652(floor, ChemicalVatBlock.filled(ModBlocks.CHEMICAL_VAT), 2);

        // Hanging lanterns for light, one block below the ceiling.
        class_2338 lantern1 = floor.method_10069(HALF_WIDTH - 1, 3, HALF_WIDTH - 1);
        // The two lanterns sit at opposite corners of the interior, which runs from -3 to 3 on
        // both horizontal axes.
        class_2338 lantern2 = floor.method_10069(-(HALF_WIDTH - 1), 3, -(HALF_WIDTH - 1));
        placeLantern(world, lantern1);
        placeLantern(world, lantern2);

        // Furniture: a cauldron, a brewing stand, a crafting table, and chests.
        world.method_8652(floor.method_10069(2, 0, 2), class_2246.field_10593.method_9564(), 2);
        world.method_8652(floor.method_10069(-2, 0, 2), class_2246.field_10333.method_9564(), 2);
        world.method_8652(floor.method_10069(2, 0, -2), class_2246.field_9980.method_9564(), 2);

        placeSupplyChest(world, floor.method_10069(-2, 0, -2), random, true);
        // The second chest stands against the wall at dz 3, the interior's edge.
        placeSupplyChest(world, floor.method_10069(0, 0, HALF_WIDTH - 1), random, false);
    }

    private void placeLantern(class_5281 world, class_2338 pos) {
        // The lantern is placed with its hanging property set, matching its spot under the
        // ceiling.
        world.method_8652(pos, class_2246.field_16541.method_9564().method_11657(class_3749.field_16545, true), 2);
    }

    private void placeSupplyChest(class_5281 world, class_2338 pos, class_5819 random, boolean guaranteedCompound) {
        world.method_8652(pos, class_2246.field_10034.method_9564(), 2);
        // If no chest block entity is found at the spot, the chest stays empty.
        if (!(world.method_8321(pos) instanceof class_2595 chest)) {
            return;
        }
        // Each basic stack picks a slot within its own row of nine (0-8, 9-17, 18-26), so these
        // three never collide. Their counts are 4 to 11, 2 to 5 and 2 to 6.
        chest.method_5447(random.method_43048(9), new class_1799(class_1802.field_8777, 4 + random.method_43048(8)));
        chest.method_5447(9 + random.method_43048(9), new class_1799(class_1802.field_8469, 2 + random.method_43048(4)));
        chest.method_5447(18 + random.method_43048(9), new class_1799(class_1802.field_8620, 2 + random.method_43048(5)));
        if (random.method_43057() < 0.5f) {
            // This optional stack picks any of the 27 slots, so it can replace one of the stacks
            // above.
            chest.method_5447(random.method_43048(27), new class_1799(class_1802.field_20417, 1 + random.method_43048(2)));
        }
        // The compound goes in last, so no stack above overwrites it.
        if (guaranteedCompound) {
            // Slot 13 is the middle of the 27 slots.
            chest.method_5447(13, new class_1799(ModItems.VOLATILE_COMPOUND));
        } else if (random.method_43057() < 0.35f) {
            // The chance compound goes in a random slot and may replace an earlier stack.
            chest.method_5447(random.method_43048(27), new class_1799(ModItems.VOLATILE_COMPOUND));
        }
    }

}
