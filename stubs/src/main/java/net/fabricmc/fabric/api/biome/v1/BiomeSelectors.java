package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

/** Stand-in for Fabric API's BiomeSelectors; the flat world's one biome is an overworld biome. */
public final class BiomeSelectors {
    private BiomeSelectors() {}

    public static Predicate<String> foundInOverworld() {
        return dimension -> dimension.equals("overworld");
    }
}
