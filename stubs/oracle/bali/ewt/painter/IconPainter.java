// Stand-in for Oracle's oracle.bali.ewt.painter.IconPainter (not available): paints the Icon (or Image)
// that is the cell's data, centred.
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconPainter implements Painter
{
    public IconPainter()
    {
    }

    private static Icon iconOf(PaintContext context)
    {
        Object data = context.getPaintData();
        if (data instanceof Icon)
            return (Icon) data;
        if (data instanceof Image)
            return new ImageIcon((Image) data);
        return null;
    }

    public Dimension getPreferredSize(PaintContext context)
    {
        Icon icon = iconOf(context);
        return icon != null ? new Dimension(icon.getIconWidth(), icon.getIconHeight()) : new Dimension(0, 0);
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
        Icon icon = iconOf(context);
        if (icon != null)
            icon.paintIcon(context.getComponent(), g, x + (width - icon.getIconWidth()) / 2,
                           y + (height - icon.getIconHeight()) / 2);
    }
}
