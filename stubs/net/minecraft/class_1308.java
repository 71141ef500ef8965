// Stand-in for Minecraft's MobEntity.
package net.minecraft;

public class class_1308 extends class_1309 {
    public boolean persistent;

    public class_1308(class_1299<?> type, class_3218 world) {
        super(world, type.name);
    }

    public void method_5971() { persistent = true; }
}
