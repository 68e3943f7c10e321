package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft's Text and MutableText (folded into one class): a literal or a
 * translation key with arguments, a formatting and appended siblings. getString resolves keys
 * through every assets/NAMESPACE/lang/en_us.json on the class path.
 */
public class class_2561 implements Message {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private final List<class_124> formats = new ArrayList<>();

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String text) {
        return new class_2561(text, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public class_2561 method_27661() {
        class_2561 copy = new class_2561(literal, key, args);
        copy.siblings.addAll(siblings);
        copy.formats.addAll(formats);
        return copy;
    }

    /**
     * Formattings pile up in order, and getColor takes the first colour among them; in Minecraft a
     * later colour replaces an earlier one in the style.
     */
    public class_2561 method_27692(class_124 formatting) {
        formats.add(formatting);
        return this;
    }

    public class_2561 method_27695(class_124... formattings) {
        formats.addAll(List.of(formattings));
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The RGB of this text's colour formatting, or -1 when it has none. */
    public int getColor() {
        for (class_124 f : formats) {
            if (f.rgb >= 0) return f.rgb;
        }
        return -1;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(literal != null ? literal : translate());
        for (class_2561 sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    private String translate() {
        String pattern = language().getOrDefault(key, key);
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(pattern, resolved);
        } catch (RuntimeException e) {
            return pattern;
        }
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                // Each namespace that registered items has its lang file at assets/<ns>/lang/en_us.json.
                java.util.Set<String> namespaces = new java.util.TreeSet<>();
                // The map is built once, on the first lookup, and never reloaded, so lang files of
                // namespaces that appear in this registry only later are never read.
                class_7923.field_41178.entries().keySet().forEach(id -> namespaces.add(id.getNamespace()));
                for (String ns : namespaces) {
                    Enumeration<URL> urls = ClassLoader.getSystemResources("assets/" + ns + "/lang/en_us.json");
                    while (urls.hasMoreElements()) {
                        try (var reader = new InputStreamReader(urls.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                            json.entrySet().forEach(e -> language.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return language;
    }

    @Override
    public String toString() {
        return getString();
    }
}
