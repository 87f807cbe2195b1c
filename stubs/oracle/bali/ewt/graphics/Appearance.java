// Stand-in for Oracle's oracle.bali.ewt.graphics.Appearance (not available): the colours a cell or port
// is painted with; null means "the component's own".
package oracle.bali.ewt.graphics;

import java.awt.Color;

public class Appearance
{
    private Color m_foreground;
    private Color m_background;

    public Appearance()
    {
    }

    public Appearance copy()
    {
        Appearance a = new Appearance();
        a.m_foreground = m_foreground;
        a.m_background = m_background;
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
}
