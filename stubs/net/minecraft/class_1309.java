// Stand-in for Minecraft's LivingEntity: attributes, health and status effects.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Here method_6033 stores health unclamped, unlike Minecraft, which clamps it between 0 and max
 * health; method_6092 always appends, never merging.
 */
public class class_1309 extends class_1297 {
    private final Map<class_5134, class_1324> attributes = new EnumMap<>(class_5134.class);
    public final List<class_1293> effects = new ArrayList<>();
    public float health;

    public class_1309(class_3218 world, String name) {
        super(world, name);
        for (class_5134 attribute : class_5134.values()) attributes.put(attribute, new class_1324(attribute.base));
        health = method_6063();
    }

    public class_1324 method_5996(class_5134 attribute) { return attributes.get(attribute); }

    public void method_6033(float health) { this.health = health; }

    public float method_6063() { return (float) attributes.get(class_5134.field_23716).getValue(); }

    public boolean method_6092(class_1293 effect) { return effects.add(effect); }
}
