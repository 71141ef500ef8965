// Stand-in for Minecraft's WorldBorder: keeps its settings, starting at the world's defaults.
package net.minecraft;

public class class_2784 {
    private double centerX, centerZ, size = 6.0E7, damagePerBlock = 0.2;
    private int warningBlocks = 5, warningTime = 15;

    /**
     * Only stores values here; the game's border also tells its listeners of each change.
     */
    public void method_11978(double x, double z) { centerX = x; centerZ = z; }
    public void method_11969(double size) { this.size = size; }
    public void method_11967(int blocks) { warningBlocks = blocks; }
    public void method_11975(int time) { warningTime = time; }
    public void method_11955(double damage) { damagePerBlock = damage; }

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }
    public double getSize() { return size; }
    public int getWarningBlocks() { return warningBlocks; }
    public int getWarningTime() { return warningTime; }
    public double getDamagePerBlock() { return damagePerBlock; }
}
