// Stand-in for Minecraft's UserListOps: the names of the opped players.
package net.minecraft.server.management;

import java.util.LinkedHashSet;
import java.util.Set;

public class UserListOps {
    private final Set<String> names = new LinkedHashSet<>();

    public void add(String name) { names.add(name); }

    public String[] func_152685_a() { return names.toArray(new String[0]); }
}
