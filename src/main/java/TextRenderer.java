import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one line of text centred on a point or in a box, in the colour of its kind of text.
 */
public final class TextRenderer {
    /**
     * Black on the white pause box.
     */
    static final int pauseStyle = 0x000000;
    /**
     * The yellow of the intro box's border, on its black inside.
     */
    static final int hintStyle = 0xfff500;
    /**
     * Dark blue on the light score card.
     */
    static final int resultStyle = 0x000050;
    /**
     * Small, so that the five hint lines 14 px apart fit the intro box.
     */
    static final Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Draws text with the middle of the line at x and its top at y.
     */
    static void drawText(Graphics graphics, String text, int x, int y, int anchor, int style) {
        graphics.setFont(font);
        graphics.setColor(style);
        // The left edge is moved back by half the text width, so anchor must be a LEFT anchor;
        // Menu passes 20, TOP | LEFT. Text 30 px wide at x 120 starts at 105.
        graphics.drawString(text, x - font.stringWidth(text) / 2, y, anchor);
    }

    /**
     * Draws text centred in the box that starts at boxX and is boxWidth wide, with its top at y.
     */
    static void drawTextInBox(Graphics graphics, String text, int boxWidth, int y, int anchor, int boxX, int style) {
        // Menu passes boxX 0 and the screen width, so on a 240 px screen text is centred on x 120.
        drawText(graphics, text, boxX + boxWidth / 2, y, anchor, style);
    }
}
