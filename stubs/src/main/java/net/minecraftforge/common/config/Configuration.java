// Stand-in for Forge's Configuration: a text file of categories and typed properties
// ("general {", "    I:maxRadius=24", "}"). A missing key is written with its default and marks
// the file changed; getInt clamps the value read to its range.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, String[]>> categories = new LinkedHashMap<>();
    private final Map<String, String> categoryComments = new LinkedHashMap<>();
    private boolean changed;

    public Configuration(File file) { this.file = file; }

    public void load() {
        categories.clear();
        if (!file.exists()) return;
        try {
            Map<String, String[]> category = null;
            for (String raw : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String line = raw.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.endsWith("{")) category = category(line.substring(0, line.length() - 1).trim());
                else if (line.equals("}")) category = null;
                else if (category != null && line.contains("=")) {
                    String key = line.substring(0, line.indexOf('='));
                    String type = key.length() > 2 && key.charAt(1) == ':' ? key.substring(0, 1) : "S";
                    category.put(key.substring(key.indexOf(':') + 1), new String[]{type, line.substring(line.indexOf('=') + 1), null});
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        lines.add("# Configuration file");
        for (Map.Entry<String, Map<String, String[]>> category : categories.entrySet()) {
            lines.add("");
            if (categoryComments.containsKey(category.getKey())) lines.add("# " + categoryComments.get(category.getKey()));
            lines.add(category.getKey() + " {");
            for (Map.Entry<String, String[]> property : category.getValue().entrySet()) {
                if (property.getValue()[2] != null) lines.add("    # " + property.getValue()[2]);
                lines.add("    " + property.getValue()[0] + ":" + property.getKey() + "=" + property.getValue()[1]);
            }
            lines.add("}");
        }
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
        changed = false;
    }

    public boolean hasChanged() { return changed; }

    public void addCustomCategoryComment(String category, String comment) {
        category(category);
        categoryComments.put(category, comment);
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        // The comment is stored exactly as given, whereas Forge's getString adds the default to it
        // as " [default: ...]".
        return get(name, category, "S", defaultValue, comment);
    }

    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        // Any text other than true gives false here, while Forge returns the default when the
        // value is neither true nor false; Forge also adds the default to the comment.
        return Boolean.parseBoolean(get(name, category, "B", String.valueOf(defaultValue), comment));
    }

    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        String text = get(name, category, "I", String.valueOf(defaultValue),
                comment + " [range: " + minValue + " ~ " + maxValue + ", default: " + defaultValue + "]");
        int value;
        try {
            value = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    private String get(String name, String category, String type, String defaultValue, String comment) {
        String[] property = category(category).get(name);
        if (property == null) {
            property = new String[]{type, defaultValue, comment};
            category(category).put(name, property);
            changed = true;
        }
        property[2] = comment;
        return property[1];
    }

    private Map<String, String[]> category(String name) {
        return categories.computeIfAbsent(name, n -> new LinkedHashMap<>());
    }
}
