// Part of the stand-in for Oracle BI Beans' data views (not available): how a view formats its
// numbers.
package oracle.dss.dataView;

import java.text.NumberFormat;

public class ViewFormat
{
    private final Dataview m_view;
    private int m_digits = 2;

    public ViewFormat(Dataview view)
    {
        m_view = view;
    }

    public void setDecimalDigit(int digits)
    {
        m_digits = Math.max(0, digits);
        m_view.repaint();
    }

    public int getDecimalDigit()
    {
        return m_digits;
    }

    public String format(Object value)
    {
        if (!(value instanceof Number))
            return value == null ? "" : value.toString();
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMinimumFractionDigits(m_digits);
        format.setMaximumFractionDigits(m_digits);
        return format.format(((Number)value).doubleValue());
    }
}
