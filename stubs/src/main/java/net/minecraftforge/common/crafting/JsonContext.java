// Stand-in for Forge's JsonContext: the mod whose recipes are being read.
package net.minecraftforge.common.crafting;

public class JsonContext {
    private final String modId;

    public JsonContext(String modId) { this.modId = modId; }
}
