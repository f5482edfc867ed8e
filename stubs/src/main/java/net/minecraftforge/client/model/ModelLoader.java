// Stand-in for Forge's ModelLoader: which model each item and meta is shown with.
package net.minecraftforge.client.model;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.Item;

/**
 * Keeps each item and meta's model in one static map under the key "registry name@meta", so a
 * later set for the same pair replaces the earlier one, and clear empties the map.
 */
public class ModelLoader {
    private static final Map<String, ModelResourceLocation> LOCATIONS = new HashMap<>();

    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation location) {
        LOCATIONS.put(item.getRegistryName() + "@" + meta, location);
    }

    public static ModelResourceLocation getModelLocation(Item item, int meta) {
        return LOCATIONS.get(item.getRegistryName() + "@" + meta);
    }

    public static void clear() { LOCATIONS.clear(); }
}
