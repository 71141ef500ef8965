// Stand-in for Minecraft's StatusEffects: GLOWING.
package net.minecraft;

public enum class_1294 { field_5912 }
