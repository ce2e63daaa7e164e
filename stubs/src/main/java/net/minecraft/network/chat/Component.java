// Stand-in for Minecraft: only the members PocketGrove and its host call, in plain form.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;

/**
 * A literal or translatable text with appended parts. Translation goes through the lang files
 * of the loaded mods; a missing key shows as itself.
 */
public final class Component {
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, false, new Object[0]); }
    public static Component translatable(String key, Object... args) { return new Component(key, true, args); }

    public Component append(String text) { return append(literal(text)); }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** Colours and weights are not shown here. */
    public Component withStyle(ChatFormatting... formats) {
        return this;
    }

    public static String translate(String key, Object... args) {
        String pattern = LANGUAGE.getOrDefault(key, key);
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            return String.format(pattern, shown);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }

    public String getString() {
        StringBuilder out = new StringBuilder(translatable ? translate(text, args) : text);
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
