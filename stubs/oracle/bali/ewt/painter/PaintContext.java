// Stand-in for Oracle's oracle.bali.ewt.painter.PaintContext (not available): what a Painter paints
// (the data) and how (component, state flags).
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

public class PaintContext
{
    public static final int STATE_DISABLED = 1;
    public static final int STATE_SELECTED = 2;
    public static final int STATE_FOCUSED = 4;
    public static final int STATE_CHECKED = 8;

    private final Component m_component;
    private final Object m_data;
    private final int m_state;
    private final int m_column;
    private final int m_row;

    public PaintContext(Component component, Object data, int state)
    {
        this(component, data, state, -1, -1);
    }

    /** For a grid cell: its model column and row. */
    public PaintContext(Component component, Object data, int state, int column, int row)
    {
        m_component = component;
        m_data = data;
        m_state = state;
        m_column = column;
        m_row = row;
    }

    /** The model column of the painted cell, or -1. */
    public int getColumn()
    {
        return m_column;
    }

    /** The model row of the painted cell, or -1. */
    public int getRow()
    {
        return m_row;
    }

    /** The component painted on (may be null). */
    public Component getComponent()
    {
        return m_component;
    }

    /** The value to paint, e.g. the data of a grid cell. */
    public Object getPaintData()
    {
        return m_data;
    }

    /** STATE_* flags. */
    public int getPaintState()
    {
        return m_state;
    }

    public Font getPaintFont()
    {
        return m_component != null ? m_component.getFont() : new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    public Color getPaintForeground()
    {
        return m_component != null ? m_component.getForeground() : Color.black;
    }
}
