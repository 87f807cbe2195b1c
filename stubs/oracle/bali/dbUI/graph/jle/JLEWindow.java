// Stand-in for Oracle's oracle.bali.dbUI.graph.jle.JLEWindow (not available): a window on a GraphCanvas,
// a JInternalFrame placed and sized in canvas units (one unit per pixel here).
package oracle.bali.dbUI.graph.jle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.beans.PropertyVetoException;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;

import oracle.bali.ewt.painter.Painter;
import oracle.bali.jle.geom.Dimension2D;
import oracle.bali.jle.geom.Point2D;

public class JLEWindow extends JInternalFrame
{
    private Image m_minimizedImage;
    private Painter m_titleBarPainter;
    private Color m_titleBarBackground;
    private Color m_titleBarForeground;

    public JLEWindow()
    {
        super("", true, false, false, true);
    }

    public void setContent(Component content)
    {
        getContentPane().removeAll();
        getContentPane().add(content);
        revalidate();
    }

    public void setImage(Image image)
    {
        setFrameIcon(image == null ? null : new ImageIcon(image));
    }

    /** The image shown while minimized. */
    public void setMinimizedImage(Image image)
    {
        m_minimizedImage = image;
    }

    public void setTitleBarPainter(Painter painter)
    {
        m_titleBarPainter = painter;
    }

    public void setTitleBarBackground(Color color)
    {
        m_titleBarBackground = color;
    }

    public void setTitleBarForeground(Color color)
    {
        m_titleBarForeground = color;
    }

    public void setItemLocation(double x, double y)
    {
        setLocation((int) Math.round(x), (int) Math.round(y));
    }

    public Point2D getItemLocation()
    {
        return new Point2D(getX(), getY());
    }

    public void setItemSize(int width, int height)
    {
        setSize(width, height);
    }

    public Dimension2D getItemSize()
    {
        return new Dimension2D(getWidth(), getHeight());
    }

    public void setItemBounds(double x, double y, int width, int height)
    {
        setBounds((int) Math.round(x), (int) Math.round(y), width, height);
    }

    public boolean isMinimized()
    {
        return isIcon();
    }

    public void setMinimized(boolean minimized)
    {
        try
        {
            setIcon(minimized);
        }
        catch (PropertyVetoException e)
        {
            // a listener kept the window as it is
        }
    }

    public void setSelected(boolean selected)
    {
        try
        {
            super.setSelected(selected);
        }
        catch (PropertyVetoException e)
        {
            // a listener kept the selection as it is
        }
    }

    /** Closes the window and takes it off its canvas. */
    public void close()
    {
        try
        {
            setClosed(true);
        }
        catch (PropertyVetoException e)
        {
            // a listener kept the window open
        }
    }
}
