package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.class_2893;
import net.minecraft.class_5321;
import net.minecraft.class_6796;

/** Stand-in for Fabric API's BiomeModifications: records each placed feature added to overworld biomes. */
public final class BiomeModifications {
    public static final List<class_5321<class_6796>> OVERWORLD_FEATURES = new ArrayList<>();

    private BiomeModifications() {}

    public static void addFeature(Predicate<String> selector, class_2893.class_2895 step, class_5321<class_6796> feature) {
        if (selector.test("overworld")) OVERWORLD_FEATURES.add(feature);
    }
}
