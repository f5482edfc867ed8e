// Stand-in for Forge's ClientRegistry: the key bindings that mods registered.
package net.minecraftforge.fml.client.registry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;

public class ClientRegistry {
    private static final List<KeyBinding> KEY_BINDINGS = new ArrayList<>();

    public static void registerKeyBinding(KeyBinding binding) { KEY_BINDINGS.add(binding); }

    public static List<KeyBinding> keyBindings() { return KEY_BINDINGS; }
}
