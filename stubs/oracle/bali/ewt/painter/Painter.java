// Stand-in for Oracle's oracle.bali.ewt.painter.Painter (not available): paints a value (see
// PaintContext) into a rectangle; used for grid cells, tree check boxes and borders.
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

public interface Painter
{
    Dimension getPreferredSize(PaintContext context);

    void paint(PaintContext context, Graphics g, int x, int y, int width, int height);
}
