// Stand-in for Minecraft's I18n: reads assets/<domain>/lang/en_us.lang from the classpath for
// "minecraft" and each loaded mod; a missing key gives the key itself.
package net.minecraft.client.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.common.Loader;

public class I18n {
    private static final Map<String, String> TEXTS = new HashMap<>();
    private static final Set<String> LOADED = new HashSet<>();

    /**
     * Only the en_us files are read, whatever language is chosen. A pattern that String.format
     * rejects throws here; Minecraft instead returns "Format error: " followed by the text.
     */
    public static String func_135052_a(String key, Object... args) {
        load("minecraft");
        for (String modId : Loader.modIds()) load(modId);
        String text = TEXTS.get(key);
        if (text == null) return key;
        return args.length == 0 ? text : String.format(text, args);
    }

    private static synchronized void load(String domain) {
        if (!LOADED.add(domain)) return;
        try (InputStream in = I18n.class.getClassLoader().getResourceAsStream("assets/" + domain + "/lang/en_us.lang")) {
            if (in == null) return;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.startsWith("#")) TEXTS.put(line.substring(0, eq), line.substring(eq + 1));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the " + domain + " language file", e);
        }
    }
}
