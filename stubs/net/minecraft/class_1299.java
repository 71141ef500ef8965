// Stand-in for Minecraft's EntityType: the mob types the mod names, registered in ENTITY_TYPE by id.
package net.minecraft;

import java.util.Arrays;
import java.util.stream.Collectors;

public class class_1299<T extends class_1297> {
    static final class_7922<class_1299<?>> REGISTRY = new class_7922<>(class_2960.method_60655("minecraft", "pig"));

    public static final class_1299<class_1308> field_6051 = mob("zombie"), field_6071 = mob("husk"), field_6123 = mob("drowned"),
            field_6137 = mob("skeleton"), field_6098 = mob("stray"), field_6079 = mob("spider"), field_6084 = mob("cave_spider"),
            field_6046 = mob("creeper"), field_6145 = mob("witch"), field_6069 = mob("slime"), field_6102 = mob("magma_cube"),
            field_6105 = mob("pillager"), field_6117 = mob("vindicator"), field_6090 = mob("evoker"), field_6134 = mob("ravager"),
            field_6107 = mob("ghast"), field_6099 = mob("blaze"), field_22281 = mob("piglin"), field_25751 = mob("piglin_brute"),
            field_6050 = mob("zombified_piglin"), field_6118 = mob("guardian"), field_6085 = mob("cow"), field_6093 = mob("pig"),
            field_6132 = mob("chicken"), field_6115 = mob("sheep"), field_6116 = mob("ender_dragon"), field_6119 = mob("wither");

    public final class_2960 id;
    /** Display name, e.g. "Cave Spider". */
    public final String name;

    private class_1299(String path) {
        id = class_2960.method_60655("minecraft", path);
        name = Arrays.stream(path.split("_")).map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining(" "));
        REGISTRY.add(id, this);
    }

    private static class_1299<class_1308> mob(String path) { return new class_1299<>(path); }

    /**
     * Every type yields a plain class_1308 here, while the game creates that type's own entity
     * class.
     */
    @SuppressWarnings("unchecked")
    public T method_5883(class_1937 world, class_3730 reason) { return (T) new class_1308(this, (class_3218) world); }

    public Class<?> method_31794() { return class_1308.class; }
}
