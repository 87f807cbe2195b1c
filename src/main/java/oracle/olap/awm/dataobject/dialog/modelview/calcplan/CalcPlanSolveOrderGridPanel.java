package oracle.olap.awm.dataobject.dialog.modelview.calcplan;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.modelview.forecast.AbstractGridPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.CalcPlanDO;
import oracle.olap.awm.dataobject.modeler.SolveDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The steps of a 10g calculation plan in the order they run: the position,
 * the kind of step, its name and its cube.
 */
public class CalcPlanSolveOrderGridPanel extends AbstractGridPanel
{
  private static final int COL_ORDER = 0;
  private static final int COL_TYPE = 1;
  private static final int COL_NAME = 2;
  private static final int COL_CUBE = 3;
  private static final int COL_OBJECT = 4;

  public CalcPlanSolveOrderGridPanel(GeneralPanel generalPanel)
  {
    super(generalPanel, new String[] {
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.ORDER"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.TYPE"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.NAME"),
        ResourceUtils.getString("MODELER.CALCPLAN.GRID.CUBE"), "hidden" });
    for (int i = 0; i < COL_OBJECT; i++)
      m_table.getGrid().setColumnCellInputHandler(i, NullInputHandler.getCellInputHandler());
    m_table.setColumnVisible(COL_OBJECT, false);
    setColumnWidths(new int[] { 50, 150, 150, 150 });
  }

  /**
   * Shows the steps of the plan.
   */
  public void initialiseFieldsFast(CalcPlanDO calcPlanDO)
  {
    removeModelListener();
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    for (Iterator it = calcPlanDO.getSolveDOs().iterator(); it.hasNext(); )
      addRow((SolveDO)it.next());
    addModelListener();
  }

  /**
   * Adds a step at the end of the plan.
   */
  public void addModelDO(SolveDO solveDO)
  {
    removeModelListener();
    addRow(solveDO);
    addModelListener();
  }

  public SolveDO getModelDO(int row)
  {
    return (SolveDO)m_tableModel.getData(COL_OBJECT, row);
  }

  /**
   * The plan's steps take the grid's order.
   */
  public void populateDataObject(CalcPlanDO calcPlanDO)
  {
    List steps = new ArrayList();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
      steps.add(getModelDO(row));
    calcPlanDO.setSolveOrder(steps);
  }

  public void cellValueChanged(int column, int row)
  {
    if (column == COL_OBJECT)
      fillRow(row, getModelDO(row));
  }

  protected void upButtonClicked()
  {
    renumber();
  }

  protected void downButtonClicked()
  {
    renumber();
  }

  private void addRow(SolveDO solveDO)
  {
    int row = m_tableModel.getRowCount();
    m_tableModel.addRows(row, 1);
    m_tableModel.setData(COL_OBJECT, row, solveDO);
    fillRow(row, solveDO);
  }

  private void fillRow(int row, SolveDO solveDO)
  {
    m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
    m_tableModel.setData(COL_TYPE, row, DataObjectUtils.getObjectTypeDisplayName(solveDO.getClass()));
    m_tableModel.setData(COL_NAME, row, solveDO.getName());
    m_tableModel.setData(COL_CUBE, row, solveDO.getOwnerCubeDO() == null ? "" : solveDO.getOwnerCubeDO().getName());
  }

  private void renumber()
  {
    removeModelListener();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
      m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
    addModelListener();
  }
}
