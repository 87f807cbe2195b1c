// Stand-in for Oracle's oracle.bali.ewt.painter.ImageSetPainter (not available): paints one image of a
// set chosen by the paint state. The only set the project names, "checkboxSet", is drawn with the look
// and feel's check box icon (PaintContext.STATE_CHECKED = checked, STATE_DISABLED = disabled).
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

public class ImageSetPainter implements Painter
{
    private final Object m_property;
    private final JCheckBox m_box = new JCheckBox();

    public ImageSetPainter(Object property)
    {
        m_property = property;
    }

    /** The state whose image is painted; subclasses add flags. */
    protected int getPaintState(PaintContext context)
    {
        return context != null ? context.getPaintState() : 0;
    }

    public Dimension getPreferredSize(PaintContext context)
    {
        Icon icon = UIManager.getIcon("CheckBox.icon");
        return icon != null ? new Dimension(icon.getIconWidth(), icon.getIconHeight()) : new Dimension(13, 13);
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
        int state = getPaintState(context);
        m_box.setSelected((state & PaintContext.STATE_CHECKED) != 0);
        m_box.setEnabled((state & PaintContext.STATE_DISABLED) == 0);
        Icon icon = UIManager.getIcon("CheckBox.icon");
        if (icon != null)
        {
            icon.paintIcon(m_box, g, x + (width - icon.getIconWidth()) / 2, y + (height - icon.getIconHeight()) / 2);
        }
        else
        {
            g.drawRect(x, y, width - 1, height - 1);
            if (m_box.isSelected())
                g.drawLine(x + 2, y + height / 2, x + width / 2, y + height - 3);
        }
    }

    public String toString()
    {
        return "ImageSetPainter[" + m_property + "]";
    }
}
