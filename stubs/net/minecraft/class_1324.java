// Stand-in for Minecraft's EntityAttributeInstance: value = (base + sum of ADD_VALUE) * (1 + sum of ADD_MULTIPLIED_BASE).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Here every operation other than field_6328 adds to the base multiplier, and no range clamps the
 * value.
 */
public class class_1324 {
    private final double base;
    private final List<class_1322> modifiers = new ArrayList<>();

    public class_1324(double base) { this.base = base; }

    public void method_26837(class_1322 modifier) { modifiers.add(modifier); }

    public double getValue() {
        double add = 0, multiply = 0;
        for (class_1322 m : modifiers) {
            if (m.operation() == class_1322.class_1323.field_6328) add += m.value(); else multiply += m.value();
        }
        return (base + add) * (1 + multiply);
    }
}
