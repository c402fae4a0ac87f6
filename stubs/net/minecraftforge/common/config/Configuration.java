// Stands in for the Forge 1.12.2 server's class of the same name: a config file in Forge's text format.
package net.minecraftforge.common.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();
    private final Map<String, String> categoryComments = new HashMap<String, String>();
    private boolean changed;

    /** One typed value, or a list of values where {@code list} is set. */
    private static final class Property {
        String type;
        String value;
        List<String> list;
        String comment;
    }

    /** Reads {@code file} where it exists. */
    public Configuration(File file) {
        this.file = file;
        if (!file.exists()) {
            return;
        }
        Map<String, Property> category = null;
        Property list = null;
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (list != null) {
                    if (line.equals(">")) {
                        list = null;
                    } else {
                        list.list.add(line);
                    }
                } else if (line.endsWith("{") && !line.startsWith("#")) {
                    category = category(line.substring(0, line.length() - 1).trim());
                } else if (line.equals("}")) {
                    category = null;
                } else if (category != null && line.indexOf(':') == 1) {
                    Property property = new Property();
                    property.type = line.substring(0, 1);
                    int equals = line.indexOf('=');
                    if (equals < 0 && line.endsWith("<")) {
                        property.list = new ArrayList<String>();
                        list = property;
                        category.put(line.substring(2, line.length() - 1).trim(), property);
                    } else if (equals > 2) {
                        property.value = line.substring(equals + 1);
                        category.put(line.substring(2, equals), property);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> category = categories.get(name);
        if (category == null) {
            category = new LinkedHashMap<String, Property>();
            categories.put(name, category);
        }
        return category;
    }

    /** Returns the file's property, adding the default where the file lacks it in this form. */
    private Property get(String name, String category, String type, String value, String[] list, String comment) {
        Property property = category(category).get(name);
        if (property == null || (property.list == null) != (list == null)) {
            property = new Property();
            property.value = value;
            property.list = list == null ? null : new ArrayList<String>(Arrays.asList(list));
            category(category).put(name, property);
            changed = true;
        }
        property.type = type;
        property.comment = comment;
        return property;
    }

    /** The file's value clamped to [min, max], or the default where it is no number. */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        // The comment is stored exactly as given. Forge's getInt instead appends the range and
        // default to it, and its getBoolean and getString append the default, so files saved here
        // lack those notes.
        String value = get(name, category, "I", Integer.toString(defaultValue), null, comment).value.trim();
        try {
            return Math.max(minValue, Math.min(maxValue, Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The file's value, or the default where it is neither true nor false. */
    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        String value = get(name, category, "B", Boolean.toString(defaultValue), null, comment).value.trim();
        return value.equalsIgnoreCase("true") || (!value.equalsIgnoreCase("false") && defaultValue);
    }

    public String getString(String name, String category, String defaultValue, String comment) {
        return get(name, category, "S", defaultValue, null, comment).value;
    }

    public String[] getStringList(String name, String category, String[] defaultValues, String comment) {
        List<String> list = get(name, category, "S", null, defaultValues, comment).list;
        return list.toArray(new String[list.size()]);
    }

    /** Sets the comment written above {@code category} on the next save. */
    public void setCategoryComment(String category, String comment) {
        category(category);
        categoryComments.put(category, comment);
    }

    /** Whether a get has added a property since the file was read or saved. */
    public boolean hasChanged() {
        return changed;
    }

    /** Writes every category and property, with their comments, to the file. */
    public void save() {
        StringBuilder out = new StringBuilder("# Configuration file\n");
        for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
            out.append('\n');
            // A category comment is written as a single "# " line; Forge instead frames it in a
            // block of "#" lines headed by the category name.
            comment(out, "", categoryComments.get(category.getKey()));
            out.append(category.getKey()).append(" {\n");
            for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                Property property = entry.getValue();
                comment(out, "    ", property.comment);
                out.append("    ").append(property.type).append(':').append(entry.getKey());
                if (property.list == null) {
                    out.append('=').append(property.value).append('\n');
                } else {
                    out.append(" <\n");
                    for (String value : property.list) {
                        out.append("        ").append(value).append('\n');
                    }
                    out.append("     >\n");
                }
            }
            out.append("}\n");
        }
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        changed = false;
    }

    private static void comment(StringBuilder out, String indent, String comment) {
        if (comment != null) {
            out.append(indent).append("# ").append(comment).append('\n');
        }
    }
}
