// Stand-in for Minecraft's Entity: uuid, world, name and position.
package net.minecraft;

import java.util.UUID;

/**
 * Here method_5808 ignores yaw and pitch, which Minecraft's Entity stores, and method_31472 only
 * removes the entity from its world's map.
 */
public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_3218 world;
    public final String name;
    public double x, y, z;

    public class_1297(class_3218 world, String name) {
        this.world = world;
        this.name = name;
    }

    public UUID method_5667() { return uuid; }

    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public class_1923 method_31476() { return new class_1923(Math.floorDiv(method_24515().x(), 16), Math.floorDiv(method_24515().z(), 16)); }

    public void method_5859(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) { method_5859(x, y, z); }

    public void method_31472() { world.entities.remove(uuid); }

    public class_2561 method_5476() { return class_2561.method_43470(name); }

    public class_3218 getWorld() { return world; }
}
