// Stand-in for Minecraft's TextRenderer: measures and draws a Text's parts with an AWT font, each in its formatting's colour.
package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class class_327 {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 8);
    private final Graphics2D scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    public int method_27525(class_2561 text) { return draw(scratch, text, 0, 0, 0, false); }

    /** Draws the text with its top left at (x, y); a part without a colour keeps its parent's. Returns the x after it. */
    public int draw(Graphics2D graphics, class_2561 text, int x, int y, int argb, boolean bold) {
        for (class_124 formatting : text.formats) {
            // Every colourless formatting, even italic or reset, becomes bold here, unlike
            // Minecraft.
            if (formatting.color == null) bold = true; else argb = 0xFF000000 | formatting.color;
        }
        graphics.setFont(FONT.deriveFont(bold ? Font.BOLD : Font.PLAIN));
        graphics.setColor(new Color(argb, true));
        graphics.drawString(text.text, x, y + graphics.getFontMetrics().getAscent());
        x += graphics.getFontMetrics().stringWidth(text.text);
        for (class_2561 sibling : text.siblings) x = draw(graphics, sibling, x, y, argb, bold);
        return x;
    }
}
