// Stand-in for Minecraft's Formatting: the colours and styles the mod uses.
package net.minecraft;

public enum class_124 {
    field_1065(0xFFAA00), field_1067(null), field_1080(0xAAAAAA), field_1068(0xFFFFFF), field_1054(0xFFFF55), field_1061(0xFF5555);

    /** RGB colour, null for a style such as BOLD. */
    public final Integer color;

    class_124(Integer color) { this.color = color; }
}
