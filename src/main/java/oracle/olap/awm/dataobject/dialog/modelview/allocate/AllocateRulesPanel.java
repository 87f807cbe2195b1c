/*
 * Lists one row per dimension of the allocation step's owning cube, beside that dimension's
 * operator, and writes edited operators back. initialiseFieldsFast rebuilds the rows from the
 * cube's dimension references and the step's AllocSolve model object. populateDataObject walks the
 * same references and matches each one to a row by dimension name. After registerFieldListeners
 * runs, every table-model change calls fieldValueChanged. forcePanelAsInitialized fills the page
 * from the viewer's data object so that populateDataObject has rows to read even if the page was
 * never shown.
 */
package oracle.olap.awm.dataobject.dialog.modelview.allocate;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.modelview.modeler.GeneralPanel;
import oracle.olap.awm.dataobject.modeler.AllocateDO;
import oracle.olap.awm.dataobject.modeler.CubeDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The rules page of a 10g allocation step: for each dimension of the step's
 * cube, the operator that spreads the source values down it (PROPORTIONAL to
 * the basis measure, EVEN, or COPY).
 */
public class AllocateRulesPanel extends PropertyPanel
{
  private static final String[] OPERATORS = { "PROPORTIONAL", "EVEN", "COPY" };
  private static final int COL_DIMENSION = 0;
  private static final int COL_OPERATOR = 1;

  private final DefaultTableModel m_tableModel = new DefaultTableModel(new Object[] {
      ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.NAME"),
      ResourceUtils.getString("MODELER.OLAPI.CUBESCRIPT.GRID.TYPE") }, 0)
  {
    // Only the operator column can be edited; dimension names stay fixed because
    // populateDataObject uses them as match keys.
    public boolean isCellEditable(int row, int column)
    {
      return column == COL_OPERATOR;
    }
  };
  private final JTable m_table = new JTable(m_tableModel);

  public AllocateRulesPanel(AllocatePropertyViewer viewer)
  {
    super(viewer);
    setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = GeneralPanel.getPanelInsets();
    add(new JLabel(ResourceUtils.getString("PROPERTY_VIEWER.AGGREGATE.RULES.TAB")), c);
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    add(new JScrollPane(m_table), c);
    // The combo editor limits edits to the three OPERATORS strings; the cell's initial value is
    // whatever getOperator returned.
    m_table.getColumnModel().getColumn(COL_OPERATOR).setCellEditor(new DefaultCellEditor(new JComboBox(OPERATORS)));
  }

  /** The rows of the step's cube dimensions, without operators yet. */
  public void initDimensionModelOperatorGridPanel()
  {
    // This only empties the grid; rows are added by initialiseFieldsFast.
    m_tableModel.setRowCount(0);
  }

  /** Fills the page now, so that its rules are kept even if it is never shown. */
  public void forcePanelAsInitialized()
  {
    // The guard skips a page that is already initialised and a viewer that has no object to read.
    if (!isInitialised() && getViewer().getDataObject() != null)
      initialisePanel(getViewer().getDataObject());
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    AllocateDO allocateDO = (AllocateDO) dataObject;
    // The grid is emptied first so that a second initialisation does not append duplicate rows.
    m_tableModel.setRowCount(0);
    CubeDO cubeDO = allocateDO.getOwnerCubeDO();
    // When the step has no owning cube, the grid stays empty.
    if (cubeDO == null)
      return;
    for (Iterator it = cubeDO.getModelObject().getCubeDimRefs().iterator(); it.hasNext(); )
    {
      Dimension dimension = ((CubeDimRef) it.next()).getDimension();
      m_tableModel.addRow(new Object[] { dimension.getName(),
                                         allocateDO.getModelObjectAllocSolve().getOperator(dimension) });
    }
  }

  public void registerFieldListeners()
  {
    m_tableModel.addTableModelListener(new TableModelListener()
    {
      public void tableChanged(TableModelEvent e)
      {
        fieldValueChanged();
      }
    });
  }

  public void populateDataObject(DataObject dataObject)
  {
    AllocateDO allocateDO = (AllocateDO) dataObject;
    CubeDO cubeDO = allocateDO.getOwnerCubeDO();
    if (cubeDO == null)
      return;
    for (Iterator it = cubeDO.getModelObject().getCubeDimRefs().iterator(); it.hasNext(); )
    {
      Dimension dimension = ((CubeDimRef) it.next()).getDimension();
      for (int row = 0; row < m_tableModel.getRowCount(); row++)
      {
        // A row is matched by equal dimension names; for example, a row ("TIME", "EVEN") sets EVEN
        // for the TIME dimension, and a dimension with no row keeps its operator.
        if (dimension.getName().equals(m_tableModel.getValueAt(row, COL_DIMENSION)))
          allocateDO.getModelObjectAllocSolve().setOperator(dimension, (String) m_tableModel.getValueAt(row, COL_OPERATOR));
      }
    }
  }
}
