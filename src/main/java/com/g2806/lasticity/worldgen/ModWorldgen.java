/*
 * Holds the lab feature and the key of its placed variant. init registers the feature under the id
 * chem_lab, then adds the placed feature to every overworld biome at one generation step.
 */
package com.g2806.lasticity.worldgen;

import com.g2806.lasticity.Lasticity;

import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.minecraft.class_2378;
import net.minecraft.class_2893;
import net.minecraft.class_3031;
import net.minecraft.class_3111;
import net.minecraft.class_5321;
import net.minecraft.class_6796;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModWorldgen {

    public static final class_3031<class_3111> CHEM_LAB = new ChemLabFeature(class_3111.field_24893);

    /**
     * A key into the placed-feature registry that shares its id with the feature.
     */
    public static final class_5321<class_6796> CHEM_LAB_PLACED = class_5321.method_29179(
            class_7924.field_41245,
            Lasticity.id("chem_lab")
    );

    private ModWorldgen() {
    }

    /**
     * Registers the feature first, then attaches the placed key to overworld biomes.
     */
    public static void init() {
        class_2378.method_10230(class_7923.field_41144, Lasticity.id("chem_lab"), CHEM_LAB);
        BiomeModifications.addFeature(
                BiomeSelectors.foundInOverworld(),
                class_2893.class_2895.field_13172,
                CHEM_LAB_PLACED
        );
    }
}
