// Stand-in for Minecraft's EntityAttributes with their base values: MAX_HEALTH, ATTACK_DAMAGE, MOVEMENT_SPEED.
package net.minecraft;

public enum class_5134 {
    field_23716(20), field_23721(2), field_23719(0.25);

    public final double base;

    class_5134(double base) { this.base = base; }
}
