package oracle.olap.awm.dataobject.dialog.olapi.mntscript;

import java.util.Iterator;
import java.util.List;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.olapi.UAbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.olapi.UModelDO;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The objects a maintenance script builds (dimensions, cubes, cube scripts), in
 * the order they are built: the position, the kind of object, its name and
 * workspace.
 */
public class UMntScriptCommOrderGridPanel extends UAbstractOrderedGridPanel
{
  private static final int COL_ORDER = 0;
  private static final int COL_TYPE = 1;
  private static final int COL_NAME = 2;
  private static final int COL_WORKSPACE = 3;
  private static final int COL_OBJECT = 4;

  public UMntScriptCommOrderGridPanel(UMntScriptGeneralPanel generalPanel)
  {
    super(generalPanel, new String[] {
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.ORDER"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.TYPE"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.NAME"),
        ResourceUtils.getString("MODELER.OLAPI.MNTSCRIPT.GRID.WORKSPACE"), "hidden" });
    for (int i = 0; i < COL_OBJECT; i++)
      m_table.getGrid().setColumnCellInputHandler(i, NullInputHandler.getCellInputHandler());
    m_table.setColumnVisible(COL_OBJECT, false);
    setColumnWidths(new int[] { 50, 150, 200, 200 });
  }

  /**
   * Shows the build items of the script as edited.
   */
  public void initialiseFieldsFast(UMntScriptDO scriptDO)
  {
    removeModelListener();
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    for (Iterator it = scriptDO.getEditBuildItemDOList().iterator(); it.hasNext(); )
      addRow((UModelDO)it.next());
    addModelListener();
  }

  /**
   * Adds an object to build at the end of the script.
   */
  public void addModelDO(UModelDO modelDO)
  {
    removeModelListener();
    addRow(modelDO);
    addModelListener();
  }

  public UModelDO getModelDO(int row)
  {
    return (UModelDO)m_tableModel.getData(COL_OBJECT, row);
  }

  /**
   * The script's build items become the grid's rows, in their order.
   */
  public void populateDataObject(UMntScriptDO scriptDO)
  {
    // create and update build the script from its build items
    List items = scriptDO.getEditBuildItemDOList();
    List buildItems = scriptDO.getBuildItemDOList();
    items.clear();
    buildItems.clear();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
    {
      items.add(getModelDO(row));
      buildItems.add(getModelDO(row));
    }
  }

  public void cellValueChanged(int column, int row)
  {
    if (column == COL_OBJECT)
      fillRow(row, getModelDO(row));
  }

  protected void upButtonClicked()
  {
    renumber(COL_ORDER);
  }

  protected void downButtonClicked()
  {
    renumber(COL_ORDER);
  }

  private void addRow(UModelDO modelDO)
  {
    int row = m_tableModel.getRowCount();
    m_tableModel.addRows(row, 1);
    m_tableModel.setData(COL_OBJECT, row, modelDO);
    fillRow(row, modelDO);
  }

  private void fillRow(int row, UModelDO modelDO)
  {
    m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
    m_tableModel.setData(COL_TYPE, row, DataObjectUtils.getObjectTypeDisplayName(modelDO.getClass()));
    m_tableModel.setData(COL_NAME, row, modelDO.getName());
    m_tableModel.setData(COL_WORKSPACE, row,
                         modelDO.getWorkspaceDO() == null ? "" : modelDO.getWorkspaceDO().getQualifiedName());
  }
}
