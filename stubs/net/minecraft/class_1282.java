// Stand-in for Minecraft's DamageSource (type only).
package net.minecraft;

public class class_1282 {}
