// Stand-in for Minecraft's FluidState: the flat world holds no fluids.
package net.minecraft;

public class class_3610 {
    public boolean method_15769() { return true; }
}
