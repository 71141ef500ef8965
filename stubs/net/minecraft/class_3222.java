// Stand-in for Minecraft's ServerPlayerEntity: a named player with a permission level; messages go to the console.
package net.minecraft;

public class class_3222 extends class_1309 {
    public final int permissionLevel;
    /** The singleplayer host, whose client is this one. */
    public final boolean local;

    public class_3222(class_3218 world, String name, int permissionLevel, boolean local) {
        super(world, name);
        this.permissionLevel = permissionLevel;
        this.local = local;
    }

    public class_3218 method_51469() { return getWorld(); }

    public void method_7353(class_2561 message, boolean overlay) { System.out.println("[" + name + "] " + message); }
}
