// Stand-in for Forge's IForgeRegistry: where a mod registers its entries.
package net.minecraftforge.registries;

public interface IForgeRegistry<V> {
    void register(V value);

    @SuppressWarnings("unchecked")
    void registerAll(V... values);
}
