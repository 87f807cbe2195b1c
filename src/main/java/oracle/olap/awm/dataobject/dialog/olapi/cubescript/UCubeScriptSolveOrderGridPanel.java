/*
 * Shows the steps of a cube script as grid rows, each row keeping its USolveDO in a hidden fifth
 * column from which the order, type, name and command cells are filled. initialiseFieldsFast and
 * addModelDO add rows between removeModelListener and addModelListener. populateDataObject
 * rebuilds the script's step list from the rows, so the row order becomes the run order. A
 * selected row and the script not being the system default enable the general panel's edit and
 * delete buttons and the order buttons.
 */
package oracle.olap.awm.dataobject.dialog.olapi.cubescript;

import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.bali.ewt.grid.NullInputHandler;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.dialog.olapi.UAbstractOrderedGridPanel;
import oracle.olap.awm.dataobject.olapi.UCubeScriptDO;
import oracle.olap.awm.dataobject.olapi.USolveDO;
import oracle.olap.awm.ui.SpreadTableUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The steps of a cube script in the order they run: the position, the kind of
 * step and its command. Selecting a step lets the script's page edit, delete
 * and move it, unless the script is the system default one.
 */
public class UCubeScriptSolveOrderGridPanel extends UAbstractOrderedGridPanel
{
  /**
   * Indices into the header array passed to super; COL_OBJECT is the hidden column holding each
   * row's USolveDO.
   */
  private static final int COL_ORDER = 0;
  private static final int COL_TYPE = 1;
  private static final int COL_NAME = 2;
  private static final int COL_COMMAND = 3;
  private static final int COL_OBJECT = 4;

  private final UCubeScriptGeneralPanel m_generalPanel;
  private boolean m_readOnly = false;

  public UCubeScriptSolveOrderGridPanel(UCubeScriptGeneralPanel generalPanel)
  {
    super(generalPanel, new String[] {
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.ORDER"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.TYPE"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.NAME"),
        ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.COMMAND"), "hidden" });
    m_generalPanel = generalPanel;
    // The loop stops before COL_OBJECT, so only the four visible columns get NullInputHandler's
    // handler.
    for (int i = 0; i < COL_OBJECT; i++)
      m_table.getGrid().setColumnCellInputHandler(i, NullInputHandler.getCellInputHandler());
    m_table.setColumnVisible(COL_OBJECT, false);
    setColumnWidths(new int[] { 50, 150, 150, 300 });

    m_table.getGrid().getSelectionModel().addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        // Acts only once the selection change is no longer adjusting.
        if (!e.getValueIsAdjusting())
          selectionChanged();
      }
    });
  }

  /**
   * Shows the steps of the script as edited.
   */
  public void initialiseFieldsFast(UCubeScriptDO cubeScriptDO)
  {
    // Set before selectionChanged runs at the end, so a system-default script leaves the step
    // buttons disabled.
    m_readOnly = cubeScriptDO.isSystemDefault();
    removeModelListener();
    // removeRows is called only when there are rows, so an empty grid is skipped.
    if (m_tableModel.getRowCount() > 0)
      m_tableModel.removeRows(0, m_tableModel.getRowCount());
    for (Iterator it = cubeScriptDO.getEditBuildCommandDOList().iterator(); it.hasNext(); )
      addRow((USolveDO)it.next());
    addModelListener();
    selectionChanged();
  }

  /**
   * Adds a step at the end of the script.
   */
  public void addModelDO(USolveDO step)
  {
    removeModelListener();
    addRow(step);
    addModelListener();
  }

  public USolveDO getModelDO(int row)
  {
    return (USolveDO)m_tableModel.getData(COL_OBJECT, row);
  }

  /**
   * The script's steps become the grid's rows, in their order.
   */
  public void populateDataObject(UCubeScriptDO cubeScriptDO)
  {
    List steps = cubeScriptDO.getEditBuildCommandDOList();
    // The list returned by getEditBuildCommandDOList is cleared and refilled in row order, so
    // moving rows changes the order of the steps.
    steps.clear();
    for (int row = 0; row < m_tableModel.getRowCount(); row++)
      steps.add(getModelDO(row));
  }

  public void cellValueChanged(int column, int row)
  {
    // When the hidden object cell of a row changes, its visible cells are filled again from the
    // new step.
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

  private void addRow(USolveDO step)
  {
    int row = m_tableModel.getRowCount();
    m_tableModel.addRows(row, 1);
    m_tableModel.setData(COL_OBJECT, row, step);
    fillRow(row, step);
  }

  private void fillRow(int row, USolveDO step)
  {
    // The shown position is the row index plus one, so row 0 shows 1.
    m_tableModel.setData(COL_ORDER, row, Integer.valueOf(row + 1));
    m_tableModel.setData(COL_TYPE, row, DataObjectUtils.getObjectTypeDisplayName(step.getClass()));
    m_tableModel.setData(COL_NAME, row, step.getName());
    // A step without a build command shows an empty command cell.
    m_tableModel.setData(COL_COMMAND, row, step.getBuildCommand() == null ? "" : step.getBuildCommand().toSyntax());
  }

  private void selectionChanged()
  {
    // A row index of 0 or more means a row is selected; read-only mode disables the buttons even
    // then.
    boolean selected = SpreadTableUtils.getTableSelectedRow(m_table) >= 0 && !m_readOnly;
    m_generalPanel.enableEditStepButton(selected);
    m_generalPanel.enableDeleteStepButton(selected);
    setOrderButtons(selected);
  }
}
