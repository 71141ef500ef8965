// Stand-in for Minecraft's Text and MutableText: a literal with its formatting and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2561 {
    public final String text;
    public final List<class_124> formats = new ArrayList<>();
    public final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) { this.text = text; }

    public static class_2561 method_43470(String text) { return new class_2561(text); }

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

    public String getString() {
        StringBuilder out = new StringBuilder(text);
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    /**
     * Plain string with § codes stripped here; the game's Text.toString prints a debug form
     * instead.
     */
    @Override
    public String toString() { return getString().replaceAll("§.", ""); }
}
