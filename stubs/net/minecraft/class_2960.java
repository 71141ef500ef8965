// Stand-in for Minecraft's Identifier: namespace:path.
package net.minecraft;

public record class_2960(String namespace, String path) {
    public static class_2960 method_60655(String namespace, String path) { return new class_2960(namespace, path); }

    /** {@code ns:path} or {@code path} (namespace minecraft); null when a character is not allowed. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_.\\-/]+")) return null;
        return new class_2960(namespace, path);
    }

    public class_2960 method_48331(String suffix) { return new class_2960(namespace, path + suffix); }

    @Override
    public String toString() { return namespace + ":" + path; }
}
