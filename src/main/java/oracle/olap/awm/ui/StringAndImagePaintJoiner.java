/*
 * Paints a grid cell as an optional image at the left, centred vertically, followed by the text
 * after a gap. getPreferredSize measures the same layout that paint draws, so the two agree. The
 * text always comes from textOf, so a null value or a null text paints as an empty string.
 */
package oracle.olap.awm.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.UIManager;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * Paints a grid cell holding a {@link StringAndImage}: the image, then the text
 * beside it (any other value as its text).
 */
public class StringAndImagePaintJoiner implements Painter {
  private static final int GAP = 4;

  public StringAndImagePaintJoiner() {
  }

  public Dimension getPreferredSize(final PaintContext context) {
    final Object data = context.getPaintData();
    final FontMetrics fm = context.getComponent().getFontMetrics(context.getPaintFont());
    // Width is the text plus a GAP on each side. For example, a 50 px text gives 58, and a 16 px
    // image adds 16 + GAP, giving 78.
    int width = fm.stringWidth(textOf(data)) + 2 * GAP;
    int height = fm.getHeight();
    final Image image = (data instanceof StringAndImage) ? ((StringAndImage)data).image : null;
    if (image != null) {
      width += image.getWidth(null) + GAP;
      // Height is whichever is taller, the font's line or the image.
      height = Math.max(height, image.getHeight(null));
    }
    return new Dimension(width, height);
  }

  public void paint(final PaintContext context, final Graphics g, final int x, final int y, final int width,
                    final int height) {
    final Object data = context.getPaintData();
    int textX = x + GAP;
    final Image image = (data instanceof StringAndImage) ? ((StringAndImage)data).image : null;
    if (image != null) {
      g.drawImage(image, textX, y + (height - image.getHeight(null)) / 2, null);
      textX += image.getWidth(null) + GAP;
    }
    g.setFont(context.getPaintFont());
    // A selected cell uses the look and feel's table selection colour when one is defined, and
    // otherwise falls back to the context's foreground.
    final boolean selected = (context.getPaintState() & PaintContext.STATE_SELECTED) != 0;
    final Color selectedForeground = UIManager.getColor("Table.selectionForeground");
    g.setColor((selected && selectedForeground != null) ? selectedForeground : context.getPaintForeground());
    final FontMetrics fm = g.getFontMetrics();
    // The baseline centres the font's line height in the cell. For example, height 20, font height
    // 16 and ascent 12 give y + 2 + 12.
    g.drawString(textOf(data), textX, y + (height - fm.getHeight()) / 2 + fm.getAscent());
  }

  private static String textOf(final Object data) {
    if (data instanceof StringAndImage)
      return (((StringAndImage)data).text != null) ? ((StringAndImage)data).text : "";
    return (data != null) ? data.toString() : "";
  }
}
