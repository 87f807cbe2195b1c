package oracle.bali.ewt.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import oracle.bali.ewt.grid.BooleanInputHandler;
import oracle.bali.ewt.grid.Grid;
import oracle.bali.ewt.model.ArrayOneDModel;
import oracle.bali.ewt.model.ArrayTwoDModel;
import oracle.bali.ewt.model.TwoDModelEvent;
import oracle.bali.ewt.model.TwoDModelListener;

import org.junit.Test;

/** A cell edited in a spread table reaches its model, the model's listeners and the edit listeners. */
public class SpreadTableEditTest
{
    @Test
    public void editReachesModel() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                final ArrayTwoDModel model = new ArrayTwoDModel(2, 0);
                model.addRows(0, 2);
                model.setData(0, 1, "UNITS");
                model.setData(1, 1, Boolean.FALSE);
                SpreadTable table = new SpreadTable(model, new ArrayOneDModel(new String[] { "Measure", "Sparse" }), null);
                final List<String> heard = new ArrayList<String>();
                model.addModelListener(new TwoDModelListener()
                {
                    public void invalidateCells(TwoDModelEvent e)
                    {
                        heard.add("cell " + e.getColumnStartIndex() + "," + e.getRowStartIndex());
                    }

                    public void rowsAdded(TwoDModelEvent e) { }
                    public void rowsRemoved(TwoDModelEvent e) { }
                    public void columnsAdded(TwoDModelEvent e) { }
                    public void columnsRemoved(TwoDModelEvent e) { }
                    public void invalidateRows(TwoDModelEvent e) { }
                    public void invalidateColumns(TwoDModelEvent e) { }
                });
                table.addEditListener(new TableEditListener()
                {
                    public void cellEditing(TableEvent e)
                    {
                        heard.add("editing " + e.getColumn() + "," + e.getRow());
                    }

                    public void cellEdited(TableEvent e)
                    {
                        heard.add("edited " + e.getColumn() + "," + e.getRow() + "=" + model.getData(1, 1));
                    }
                });
                Grid grid = table.getGrid();
                grid.setColumnCellInputHandler(1, BooleanInputHandler.getCellInputHandler());

                assertTrue(grid.editCellAt(1, 1));
                ((JCheckBox) grid.getEditorComponent()).doClick();

                assertEquals(Boolean.TRUE, model.getData(1, 1));
                assertEquals("[editing 1,1, cell 1,1, edited 1,1=true]", heard.toString());
                assertEquals("Sparse", table.getColumnHeader().getModel().getData(1));
            }
        });
    }
}
