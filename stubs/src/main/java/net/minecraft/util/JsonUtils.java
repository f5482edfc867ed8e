// Stand-in for Minecraft's JsonUtils: typed reads from a gson JsonObject.
package net.minecraft.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class JsonUtils {
    public static boolean func_151209_a(JsonObject json, String key, boolean fallback) {
        // Minecraft throws JsonSyntaxException unless the value is a JSON boolean.
        return json.has(key) ? json.get(key).getAsBoolean() : fallback;
    }

    public static String func_151200_h(JsonObject json, String key) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find a string");
        return json.get(key).getAsString();
    }
}
