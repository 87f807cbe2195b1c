// Stand-in for Oracle's oracle.bali.ewt.border.BorderAdapter (not available): a Swing Border drawn by a
// Painter (over the whole bounds; the insets are the painter's preferred size, or 2 pixels).
package oracle.bali.ewt.border;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class BorderAdapter extends AbstractBorder
{
    private final Painter m_painter;

    public BorderAdapter(Painter painter)
    {
        m_painter = painter;
    }

    public Insets getBorderInsets(Component c, Insets insets)
    {
        Dimension d = m_painter.getPreferredSize(new PaintContext(c, null, 0));
        int w = d != null && d.width > 0 ? d.width : 2;
        int h = d != null && d.height > 0 ? d.height : 2;
        insets.set(h, w, h, w);
        return insets;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        m_painter.paint(new PaintContext(c, null, c.isEnabled() ? 0 : PaintContext.STATE_DISABLED), g, x, y, width, height);
    }
}
