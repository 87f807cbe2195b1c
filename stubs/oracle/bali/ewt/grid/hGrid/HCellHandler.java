// Stand-in for Oracle's oracle.bali.ewt.grid.hGrid.HCellHandler (not available): the tree column of a
// grid over an HArrayTwoDModel. As painter it indents the row by its depth, draws +/- for rows with
// children, then paints the cell with the given painter; as input handler a click on the cell expands
// or collapses the row.
package oracle.bali.ewt.grid.hGrid;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.CellInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.painter.PaintContext;
import oracle.bali.ewt.painter.Painter;

public class HCellHandler implements Painter, CellInputHandler
{
    private static final int INDENT = 14;
    private final Painter m_painter;

    public HCellHandler(Painter painter)
    {
        // the grid's painter may already be a tree cell (the mapping grid wraps its painter on each refill)
        m_painter = painter instanceof HCellHandler ? ((HCellHandler) painter).m_painter : painter;
    }

    public Dimension getPreferredSize(PaintContext context)
    {
        Dimension d = m_painter.getPreferredSize(context);
        return new Dimension(d.width + INDENT, d.height);
    }

    public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
    {
        Grid grid = (Grid) SwingUtilities.getAncestorOfClass(Grid.class, context.getComponent());
        int row = context.getRow();
        int indent = 0;
        if (grid != null && grid.getModel() instanceof HArrayTwoDModel && row >= 0)
        {
            HArrayTwoDModel model = (HArrayTwoDModel) grid.getModel();
            indent = model.getDepth(row) * INDENT;
            if (model.hasChildren(row))
            {
                int bx = x + indent + 2;
                int by = y + (height - 9) / 2;
                g.drawRect(bx, by, 8, 8);
                g.drawLine(bx + 2, by + 4, bx + 6, by + 4);
                if (!model.isRowExpanded(row))
                    g.drawLine(bx + 4, by + 2, bx + 4, by + 6);
            }
            indent += INDENT;
        }
        m_painter.paint(context, g, x + indent, y, width - indent, height);
    }

    public Component getEditControl(Grid grid, int column, int row)
    {
        if (grid.getModel() instanceof HArrayTwoDModel)
        {
            HArrayTwoDModel model = (HArrayTwoDModel) grid.getModel();
            if (model.hasChildren(row))
                model.setRowExpanded(row, !model.isRowExpanded(row));
        }
        return null;
    }

    public Object getEditValue(Component control)
    {
        return null;
    }
}
