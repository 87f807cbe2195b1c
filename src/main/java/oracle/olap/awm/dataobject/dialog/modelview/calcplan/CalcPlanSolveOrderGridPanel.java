/*
 * Keeps the steps of a calculation plan in grid-row order. Each row shows its position, type and
 * name, and a hidden fourth column holds the SolveDO itself. initialiseFieldsFast and addModelDO
 * add rows with the model listener detached, fillRow derives the shown columns from the hidden
 * step, and populateDataObject hands the steps to the plan in row order. Selection changes enable
 * or disable the general panel's edit button and the up and down buttons.
 */
package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.AbstractGridPanel;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.SolveDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The steps of a 10g calculation plan in the order they run: the position, the
 * kind of step (aggregation, allocation, forecast) and its name. Selecting a
 * step lets the plan's page edit and move it.
 */
public class CalcPlanSolveOrderGridPanel extends AbstractGridPanel
{
  private static final int COL_ORDER = 0;
  private static final int COL_TYPE = 1;
  private static final int COL_NAME = 2;
  /**
   * This hidden column holds the SolveDO; the other columns are derived from it by fillRow.
   */
  private static final int COL_OBJECT = 3;

  private final CalcPlanGeneralPanel m_generalPanel;

  public CalcPlanSolveOrderGridPanel(CalcPlanGeneralPanel generalPanel)
  {
    super(generalPanel, new String[] {
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.ORDER"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.TYPE"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.NAME"), "hidden" });
    m_generalPanel = generalPanel;
    // i runs from 0 to 2, so each shown column gets NullInputHandler and the hidden object column
    // is left out.
    for (int i = 0; i < COL_OBJECT; i++)
      m_table.getGrid().setColumnCellInputHandler(i, NullInputHandler.getCellInputHandler());
    m_table.setColumnVisible(COL_OBJECT, false);
    // Three widths are given, one for each visible column.
    setColumnWidths(new int[] { 50, 150, 250 });
    m_table.getGrid().getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Adjusting events are skipped so that the buttons are updated once per finished selection
        // change.
        if (!e.getValueIsAdjusting())
          selectionChanged();
      }
    });
  }

  /** Shows the steps of the plan. */
  public void initialiseFieldsFast(CalcPlanDO calcPlanDO)
  {
    // The model listener is detached while rows are rebuilt and reattached afterwards.
    removeModelListener();
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    for (Iterator it = calcPlanDO.getSolveDOs().iterator(); it.hasNext(); )
      addRow((SolveDO) it.next());
    addModelListener();
    // Called after a rebuild so that the edit and order buttons match the new selection, which may
    // be empty.
    selectionChanged();
  }

  /** Adds a step at the end of the plan. */
  public void addModelDO(SolveDO step)
  {
    removeModelListener();
    addRow(step);
    addModelListener();
  }

  public SolveDO getModelDO(int row)
  {
    return (SolveDO) m_tableModel.getData(COL_OBJECT, row);
  }

  /** The plan's steps run in the order of the grid's rows. */
  public void populateDataObject(CalcPlanDO calcPlanDO)
  {
    List steps = new ArrayList();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
      steps.add(getModelDO(row));
    // For example, rows showing B then A give the plan the order [B, A].
    calcPlanDO.setSolveOrder(steps);
  }

  public void cellValueChanged(int column, int row)
  {
    // When the hidden step changes, its row's order, type and name are refilled from it.
    if (column == COL_OBJECT)
      fillRow(row, getModelDO(row));
  }

  protected void upButtonClicked()
  {
    // After a move, the order column is renumbered so that it again reads 1 to n.
    renumber(COL_ORDER);
  }

  protected void downButtonClicked()
  {
    renumber(COL_ORDER);
  }

  private void addRow(SolveDO step)
  {
    int row = m_tableModel.getRowCount();
    m_tableModel.addRows(row, 1);
    // The step is stored before fillRow so that the row's object and its shown columns agree.
    m_tableModel.setData(COL_OBJECT, row, step);
    fillRow(row, step);
  }

  private void fillRow(int row, SolveDO step)
  {
    // The position is row + 1, so the third row shows 3.
    m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
    m_tableModel.setData(COL_TYPE, row, DataObjectUtils.getObjectTypeDisplayName(step.getClass()));
    m_tableModel.setData(COL_NAME, row, step.getName());
  }

  private void selectionChanged()
  {
    // A row index below 0 means nothing is selected, which disables both the edit button and the
    // order buttons.
    boolean selected = SpreadTableUtils.getTableSelectedRow(m_table) >= 0;
    m_generalPanel.enableEditStepButton(selected);
    setOrderButtons(selected);
  }
}
