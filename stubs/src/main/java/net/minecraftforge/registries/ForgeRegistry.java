// Stand-in for Forge's ForgeRegistry: entries by registry name, in registration order; a name
// taken twice is refused.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.util.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Function<V, ResourceLocation> nameOf;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();

    /**
     * Names come from this function, whereas Forge's registry reads each entry's own
     * getRegistryName().
     */
    public ForgeRegistry(Function<V, ResourceLocation> nameOf) { this.nameOf = nameOf; }

    @Override
    public void register(V value) {
        ResourceLocation name = nameOf.apply(value);
        if (name == null) throw new IllegalArgumentException("entry without a registry name: " + value);
        if (entries.putIfAbsent(name, value) != null) throw new IllegalArgumentException("name taken twice: " + name);
    }

    @SafeVarargs
    @Override
    public final void registerAll(V... values) {
        for (V value : values) register(value);
    }

    public Set<ResourceLocation> getKeys() { return entries.keySet(); }

    public V getValue(ResourceLocation name) { return entries.get(name); }
}
