// Stand-in for Oracle's oracle.bali.ewt.graphics.Appearance (not available): colours (and font) a cell
// or port is painted with; null means "the component's own".
package oracle.bali.ewt.graphics;

import java.awt.Color;
import java.awt.Font;

public class Appearance
{
    private Color m_foreground;
    private Color m_background;
    private Font m_font;

    public Appearance()
    {
    }

    public Appearance copy()
    {
        Appearance a = new Appearance();
        a.m_foreground = m_foreground;
        a.m_background = m_background;
        a.m_font = m_font;
        return a;
    }

    public Color getForeground()
    {
        return m_foreground;
    }

    public void setForeground(Color foreground)
    {
        m_foreground = foreground;
    }

    public Color getBackground()
    {
        return m_background;
    }

    public void setBackground(Color background)
    {
        m_background = background;
    }

    public Font getFont()
    {
        return m_font;
    }

    public void setFont(Font font)
    {
        m_font = font;
    }
}
