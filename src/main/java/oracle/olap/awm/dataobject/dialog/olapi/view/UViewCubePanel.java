/*
 * Each call to initialiseFieldsFast rebuilds a one-column table from the column names the cube
 * view data object reports, under a label made from the view's name, so nothing from an earlier
 * object stays.
 */
package oracle.olap.awm.dataobject.dialog.olapi.view;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UCubeViewDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The relational view of an 11g cube: the view's name and its columns, one
 * per measure and one per dimension of the cube.
 */
public class UViewCubePanel extends PropertyPanel
{
  private JLabel m_descLabel = new JLabel();
  private DefaultTableModel m_tableModel;

  public UViewCubePanel(PropertyViewer viewer)
  {
    super(viewer);
    // The model starts with no rows, and its isCellEditable returns false for every cell, so the
    // table never opens an editor.
    m_tableModel = new DefaultTableModel(new Object[] {
        ResourceUtils.getString("MODELER.OLAPI.VIEW_DIM_DETAIL_GRID_PANEL.COLUMN_NAME.COL.LABEL") }, 0)
    {
      public boolean isCellEditable(int row, int column)
      {
        return false;
      }
    };
    setLayout(new BorderLayout(0, 8));
    add(m_descLabel, BorderLayout.NORTH);
    add(new JScrollPane(new JTable(m_tableModel)), BorderLayout.CENTER);
  }

  public void initialiseFieldsFast(DataObject dataObject)
  {
    // The viewer must pass a UCubeViewDO; any other DataObject throws ClassCastException here.
    UCubeViewDO viewDO = (UCubeViewDO)dataObject;
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.VIEW.CUBE.DESC", viewDO.getViewName()));
    // With an empty list of column names, the table ends up empty.
    m_tableModel.setRowCount(0);
    for (Iterator it = viewDO.getColumnNames().iterator(); it.hasNext(); )
      m_tableModel.addRow(new Object[] { it.next() });
  }
}
