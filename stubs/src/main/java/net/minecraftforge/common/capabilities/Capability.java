// Stand-in for Forge's Capability: a named kind of attachment that an ItemStack may carry.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }
}
