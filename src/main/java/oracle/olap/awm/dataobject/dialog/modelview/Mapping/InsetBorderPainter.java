package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

/**
 * The border of a window of the mapping canvas: a one pixel line, drawn
 * sunken (dark above and left) or raised.
 */
public class InsetBorderPainter implements Painter
{
  private final boolean m_inset;

  public InsetBorderPainter(boolean inset)
  {
    m_inset = inset;
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    return new Dimension(2, 2);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    Color dark = Color.gray;
    Color light = Color.white;
    g.setColor(m_inset ? dark : light);
    g.drawLine(x, y, x + width - 1, y);
    g.drawLine(x, y, x, y + height - 1);
    g.setColor(m_inset ? light : dark);
    g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
    g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
  }
}
