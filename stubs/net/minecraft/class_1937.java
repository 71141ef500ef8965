// Stand-in for Minecraft's World: holds the world border.
package net.minecraft;

public class class_1937 {
    private final class_2784 border = new class_2784();

    public class_2784 method_8621() { return border; }
}
