// Stand-in for Minecraft's DrawContext: draws into a BufferedImage.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Here method_25294 draws nothing when x2 < x1 or y2 < y1; Minecraft's fill swaps the corners.
 */
public class class_332 {
    private final BufferedImage image;
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.image = image;
        graphics = image.createGraphics();
    }

    public int method_51421() { return image.getWidth(); }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int argb) {
        renderer.draw(graphics, text, x, y, argb, false);
    }
}
