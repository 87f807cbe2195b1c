// Stand-in for Oracle BI Beans' oracle.dss.graph.Graph (not available): a painted bar or line
// chart of the same numbers a crosstab on the Query shows (one group per row member, one series
// per measure).
package oracle.dss.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.List;

import oracle.dss.dataSource.common.Query;
import oracle.dss.dataView.Dataview;

public class Graph extends Dataview
{
    public static final int BAR = 0, LINE = 1;

    private static final Color[] COLORS = { new Color(0x3366cc), new Color(0xdc3912), new Color(0xff9900),
                                            new Color(0x109618), new Color(0x990099), new Color(0x0099c6) };
    private int m_type = BAR;

    public Graph()
    {
        setBackground(Color.WHITE);
        setOpaque(true);
        setPreferredSize(new Dimension(400, 200));
    }

    public void setGraphType(int type)
    {
        m_type = type;
        repaint();
    }

    public int getGraphType()
    {
        return m_type;
    }

    protected void refresh()
    {
        repaint();
    }

    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Query query = getDataSource();
        if (query == null)
            return;
        List<String> rows = query.getRowMembers();
        String[] measures = query.getMeasures();
        double max = 0, min = 0;
        for (int r = 0; r < rows.size(); r++)
            for (int m = 0; m < measures.length; m++)
            {
                Object v = query.getValue(r, m);
                if (v instanceof Number)
                {
                    max = Math.max(max, ((Number)v).doubleValue());
                    min = Math.min(min, ((Number)v).doubleValue());
                }
            }
        FontMetrics fm = g.getFontMetrics();
        int left = 50, top = fm.getHeight() + 8, bottom = getHeight() - fm.getHeight() - 6;
        int width = getWidth() - left - 10;
        if (rows.isEmpty() || measures.length == 0 || width <= 0 || bottom <= top)
            return;
        double range = max - min == 0 ? 1 : max - min;
        int zero = bottom - (int)((0 - min) / range * (bottom - top));
        g.setColor(Color.GRAY);
        g.drawLine(left, top, left, bottom);
        g.drawLine(left, zero, left + width, zero);
        g.drawString(format(max), 2, top + fm.getAscent() / 2);
        g.drawString(format(min), 2, bottom);
        int x = left;
        for (int m = 0; m < measures.length; m++)
        {
            g.setColor(COLORS[m % COLORS.length]);
            g.fillRect(x, 4, 10, 10);
            String label = query.getLabel(null, measures[m]);
            g.drawString(label, x + 14, 4 + fm.getAscent() - 2);
            x += 24 + fm.stringWidth(label);
        }
        int group = width / rows.size();
        int bar = Math.max(1, (group - 4) / measures.length);
        String dim = query.getDimensions().length == 0 ? null : query.getDimensions()[0];
        int[] lastX = new int[measures.length], lastY = new int[measures.length];
        for (int r = 0; r < rows.size(); r++)
        {
            int gx = left + r * group + 2;
            for (int m = 0; m < measures.length; m++)
            {
                Object v = query.getValue(r, m);
                if (!(v instanceof Number))
                    continue;
                int y = bottom - (int)((((Number)v).doubleValue() - min) / range * (bottom - top));
                g.setColor(COLORS[m % COLORS.length]);
                if (m_type == LINE)
                {
                    int cx = gx + group / 2;
                    if (r > 0)
                        g.drawLine(lastX[m], lastY[m], cx, y);
                    g.fillOval(cx - 2, y - 2, 5, 5);
                    lastX[m] = cx;
                    lastY[m] = y;
                }
                else
                    g.fillRect(gx + m * bar, Math.min(y, zero), bar - 1, Math.abs(zero - y));
            }
            if (dim != null && group > 20)
            {
                g.setColor(Color.BLACK);
                String label = query.getLabel(dim, rows.get(r));
                while (label.length() > 1 && fm.stringWidth(label) > group - 2)
                    label = label.substring(0, label.length() - 1);
                g.drawString(label, gx, getHeight() - 4);
            }
        }
    }

    private static String format(double value)
    {
        return value == Math.rint(value) ? String.valueOf((long)value) : String.format("%.2f", value);
    }
}
