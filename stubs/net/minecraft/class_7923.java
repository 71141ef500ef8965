// Stand-in for Minecraft's Registries.
package net.minecraft;

public class class_7923 {
    public static final class_7922<class_2248> field_41175 = class_2246.REGISTRY;
    public static final class_7922<class_1299<?>> field_41177 = class_1299.REGISTRY;
}
