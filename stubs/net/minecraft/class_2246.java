// Stand-in for Minecraft's Blocks: the blocks of the flat world and of the default fill palette, registered by id.
package net.minecraft;

public class class_2246 {
    static final class_7922<class_2248> REGISTRY = new class_7922<>(class_2960.method_60655("minecraft", "air"));

    public static final class_2248 field_10124 = register("air");
    public static final class_2248 field_10340 = register("stone");
    public static final class_2248 DIRT = register("dirt");

    static {
        for (String path : new String[]{"sand", "gravel", "oak_planks", "netherrack"}) register(path);
    }

    private static class_2248 register(String path) {
        class_2248 block = new class_2248(class_2960.method_60655("minecraft", path));
        REGISTRY.add(block.id, block);
        return block;
    }
}
