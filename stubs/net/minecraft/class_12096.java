// Stand-in for Minecraft's PermissionPredicate: a source's permission level (0-4).
package net.minecraft;

public record class_12096(int level) {
    public boolean hasPermission(class_12087 permission) {
        return permission instanceof class_12087.class_12089 asked && level >= asked.level().ordinal();
    }
}
