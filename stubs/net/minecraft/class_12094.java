// Stand-in for Minecraft's PermissionLevel, levels 0-4 in order.
package net.minecraft;

public enum class_12094 {
    ALL, MODERATORS, GAMEMASTERS, ADMINS, OWNERS;

    public static class_12094 method_75027(int level) { return values()[level]; }
}
