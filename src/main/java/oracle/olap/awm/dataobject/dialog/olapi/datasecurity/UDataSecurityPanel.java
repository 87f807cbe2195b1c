/*
 * Shows the name and rule of each member set of a UDataSecurityDO in a read-only two-column table.
 * A label above the table names the dimension or cube that owns the sets. Each call to
 * initialiseFieldsFast empties the table before refilling it, and an unauthorized user gets only a
 * notice in the label.
 */
package oracle.olap.awm.dataobject.dialog.olapi.datasecurity;

import java.awt.BorderLayout;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.dataobject.olapi.UDataSecurityDO;
import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The data security of an 11g dimension or cube: its member sets and the rule
 * of each. A user without the OLAP_XS_ADMIN role is told that he may not see
 * them.
 */
public class UDataSecurityPanel extends PropertyPanel
{
  private JLabel m_descLabel = new JLabel();
  private DefaultTableModel m_tableModel;

  public UDataSecurityPanel(PropertyViewer viewer)
  {
    super(viewer);
    m_tableModel = new DefaultTableModel(new Object[] {
        ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.DATA_SECURITY.MEMBER_SET.COLUMN"),
        ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.DATA_SECURITY.RULE.COLUMN") }, 0)
    {
      // No cell can be edited because the table only displays; its rows are replaced on each fill.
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
    UDataSecurityDO securityDO = (UDataSecurityDO)dataObject;
    // The table is cleared before the authorization check, so an unauthorized user sees an empty
    // table rather than rows left from an earlier object.
    m_tableModel.setRowCount(0);
    if (!securityDO.isAuthorized())
    {
      m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.DATA_SECURITY.NOT_AUTHORIZED"));
      return;
    }
    // isDim decides which owner getter is read; the other one is never called.
    String owner = securityDO.isDim() ? securityDO.getDimensionDO().getName() : securityDO.getCubeDO().getName();
    m_descLabel.setText(ResourceUtils.getString("PROPERTY_VIEWER.OLAPI.DATA_SECURITY.DESC", owner));
    for (Iterator it = securityDO.getInstanceSetDOs().iterator(); it.hasNext(); )
    {
      UInstanceSetDO instanceSetDO = (UInstanceSetDO)it.next();
      // The rule is shown as returned, so a null rule leaves its cell blank.
      m_tableModel.addRow(new Object[] { instanceSetDO.getName(), instanceSetDO.getEnumRule() });
    }
  }
}
