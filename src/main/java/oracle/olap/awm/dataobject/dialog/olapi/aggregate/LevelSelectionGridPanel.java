/*
 * Lists one dimension's levels as table rows, each with a check box and the level's name, and
 * writes each check back to its level as soon as it is toggled. addUI builds the table and must
 * run before setLevelsInPanel fills it. Rows follow the order of getSortedLevelDOs, so row i
 * stands for level i in m_levelDOs. Each toggle updates the levels and then tells the parent panel
 * that a field changed.
 */
package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import java.awt.BorderLayout;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.dataobject.olapi.UDimensionPreSummarizationDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The levels of one dimension of a cube, each checked when the cube keeps
 * its aggregates at that level (level based presummarization).
 */
public class LevelSelectionGridPanel extends JPanel
{
  /**
   * Column indexes used by the model's column class, by its editability and by populateDataObject.
   */
  private static final int COL_SELECTED = 0;
  private static final int COL_LEVEL = 1;

  private final UPresummarizationOptionsPanel m_parentPanel;
  private UDimensionPreSummarizationDO m_dimensionDO;
  private List m_levelDOs;
  private DefaultTableModel m_tableModel;
  private JTable m_table;
  /**
   * True while setLevelsInPanel rebuilds the rows, so the listener does not treat those events as
   * user edits.
   */
  private boolean m_filling = false;

  public LevelSelectionGridPanel(UPresummarizationOptionsPanel parentPanel)
  {
    m_parentPanel = parentPanel;
  }

  /**
   * Builds the grid.
   */
  public void addUI()
  {
    // The Boolean column class makes the JTable draw and edit column 0 as a check box, and only
    // that column can be edited.
    m_tableModel = new DefaultTableModel(new Object[] {
        ResourceUtils.getString("MODELER.OLAPI.AGGREGATE.LEVEL.SELECTED"),
        ResourceUtils.getString("MODELER.OLAPI.AGGREGATE.LEVEL.NAME") }, 0)
    {
      public Class getColumnClass(int column)
      {
        return column == COL_SELECTED ? Boolean.class : String.class;
      }

      public boolean isCellEditable(int row, int column)
      {
        return column == COL_SELECTED;
      }
    };
    m_tableModel.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        // A cell edit arrives as an UPDATE event, while the row removals and additions made when
        // filling are DELETE and INSERT events. The flag also blocks any UPDATE event fired during
        // filling.
        if (!m_filling && e.getType() == TableModelEvent.UPDATE)
        {
          // Writing back comes before the parent is told, so the levels already hold the new check
          // when the parent reacts.
          populateDataObject();
          m_parentPanel.fieldValueChanged();
        }
      }
    });
    m_table = new JTable(m_tableModel);
    m_table.getColumnModel().getColumn(COL_SELECTED).setMaxWidth(80);
    setLayout(new BorderLayout(0, 5));
    add(new JLabel(ResourceUtils.getString("MODELER.OLAPI.AGGREGATE.LEVELS.LABEL")), BorderLayout.NORTH);
    add(new JScrollPane(m_table), BorderLayout.CENTER);
  }

  /**
   * Shows the levels of the dimension.
   */
  public void setLevelsInPanel(UDimensionPreSummarizationDO dimensionDO)
  {
    m_dimensionDO = dimensionDO;
    m_levelDOs = dimensionDO.getSortedLevelDOs();
    m_filling = true;
    try
    {
      // Clearing first drops the rows of the dimension shown before.
      m_tableModel.setRowCount(0);
      for (Iterator it = m_levelDOs.iterator(); it.hasNext(); )
      {
        ULevelDO levelDO = (ULevelDO)it.next();
        m_tableModel.addRow(new Object[] { Boolean.valueOf(levelDO.isSelected()), levelDO.getName() });
      }
    }
    finally
    {
      // Resetting the flag in finally keeps later edits reported even if reading a level throws.
      m_filling = false;
    }
  }

  /**
   * The shown dimension's levels take the check marks.
   */
  public void populateDataObject()
  {
    if (m_dimensionDO == null)
      return;
    // The loop is bounded by both counts and maps row i to level i. For example, with three rows,
    // checking row 1 calls setSelected(true) on the second level.
    for (int row = 0; row < m_tableModel.getRowCount() && row < m_levelDOs.size(); row++)
      ((ULevelDO)m_levelDOs.get(row)).setSelected(((Boolean)m_tableModel.getValueAt(row, COL_SELECTED)).booleanValue());
  }

  public void setEnabledUI(boolean enabled)
  {
    m_table.setEnabled(enabled);
  }
}
