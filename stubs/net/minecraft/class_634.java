// Stand-in for Minecraft's ClientPlayNetworkHandler (type only).
package net.minecraft;

public class class_634 {}
