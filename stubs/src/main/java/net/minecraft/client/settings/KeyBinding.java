// Stand-in for Minecraft's KeyBinding: a host press (onTick) is read once by isPressed.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();

    private final String description;
    private final int keyCode;
    private final String category;
    private int pressTime;

    public KeyBinding(String description, int keyCode, String category) {
        this.description = description;
        this.keyCode = keyCode;
        this.category = category;
        ALL.add(this);
    }

    /** The host presses a key: each binding on that key counts one press. */
    public static void onTick(int keyCode) {
        for (KeyBinding binding : ALL) if (binding.keyCode == keyCode) binding.pressTime++;
    }

    /** The host forgets all bindings when it starts again. */
    public static void clearAll() { ALL.clear(); }

    public boolean func_151468_f() {
        if (pressTime == 0) return false;
        pressTime--;
        return true;
    }
}
