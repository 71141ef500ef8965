// Stand-in for Minecraft's RenderTickCounter (type only).
package net.minecraft;

public class class_9779 {}
