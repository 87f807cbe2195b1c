/*
 * Node for one cube of an analytic workspace in the OLAP catalog view. getChildren queries the
 * catalog over the node's connection for the cube's aggregation plan names and wraps each name in
 * an AggPlanNode with this node's tree type. The popup builds three items whose commands come back
 * to actionPerformed, which opens the matching AwmFrame wizard or dialog for this workspace and
 * cube.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.bali.share.nls.StringUtils;
import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.DataObjectUtils;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.dataobject.olapcatalog.AwCubeDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.util.Logger;
import oracle.olap.awm.util.MiscUtils;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A cube of an analytic workspace in the OLAP catalog view: below it are its
 * aggregation plans (DBMS_AWM's ALL_OLAP2_AW_CUBE_AGG_SPECS); its popup
 * creates a plan, aggregates the cube by its plans and adds a custom measure.
 */
public class AwCubeNode extends AwNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(AwCubeNode.class, AwCubeDO.class,
                                                        new NodeInfo[] { AggPlanNode.NODE_INFO });

  /**
   * Each constant is both a popup item's command and the key actionPerformed compares against.
   */
  private static final String ACTION_AGGPLAN = "aggplan";
  private static final String ACTION_AGGREGATE = "aggregate";
  private static final String ACTION_CUSTOM_MEASURE = "custom_measure";

  public AwCubeNode(AwCubeDO cubeDO)
  {
    super("cube.gif", true);
    setDataObject(cubeDO);
    setWorkspaceDO(cubeDO.getWorkspaceDO());
    setLabel(cubeDO.getName());
  }

  /**
   * The query runs on every call, so plans created since the last expansion appear after a
   * refresh.
   */
  public Vector getChildren()
  {
    Vector children = new Vector();
    AwCubeDO cubeDO = (AwCubeDO) getDataObject();
    WorkspaceDO wdo = getWorkspaceDO();
    try
    {
      // ORDER BY 1 sorts the plans by name; the three placeholders are bound below in this order:
      // owner, workspace, cube.
      PreparedStatement ps = getConnection().prepareStatement("SELECT AGGREGATIONSPEC_NAME FROM "
          + "ALL_OLAP2_AW_CUBE_AGG_SPECS WHERE AW_OWNER = ? AND AW_NAME = ? AND AW_CUBE_NAME = ? ORDER BY 1");
      try
      {
        // The names are upper-cased before binding, so a workspace called Sales is looked up as
        // SALES, and a name stored in mixed case in the catalog would match no rows.
        ps.setString(1, wdo.getOwner().toUpperCase());
        ps.setString(2, wdo.getName().toUpperCase());
        ps.setString(3, cubeDO.getName().toUpperCase());
        ResultSet rs = ps.executeQuery();
        // Each row yields one plan node holding the cube object and the plan name; no rows leaves
        // the vector empty.
        while (rs.next())
        {
          AggPlanNode node = new AggPlanNode(new AggPlanDO(cubeDO, rs.getString(1)));
          node.setTreeType(getTreeType());
          children.add(node);
        }
      }
      finally
      {
        // Closing the statement in finally also closes its result set under JDBC rules, even when
        // binding or reading fails.
        ps.close();
      }
    }
    catch (SQLException e)
    {
      // On a SQL error the user sees the message and the nodes added before the failure are still
      // returned, so the list can be partial.
      Logger.logError("AwCubeNode.getChildren", e);
      MiscUtils.showError(e);
    }
    return children;
  }

  public JPopupMenu getPopupMenu(InputEvent e)
  {
    JPopupMenu popup = new JPopupMenu();
    // The label's text is formatted with the display name of the plan type, and its mnemonic
    // marker is stripped before the item is made.
    String create = ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CREATE.LABEL",
                                            DataObjectUtils.getObjectTypeDisplayName(AggPlanDO.class));
    addItem(popup, StringUtils.stripMnemonic(create), ACTION_AGGPLAN);
    addItem(popup, ResourceUtils.getString("NAVIGATOR.POPUP_MENU.AGGREGATE.LABEL"), ACTION_AGGREGATE);
    addItem(popup, ResourceUtils.getString("NAVIGATOR.POPUP_MENU.CUSTOM_MEASURE.LABEL"), ACTION_CUSTOM_MEASURE);
    return popup;
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    AwCubeDO cubeDO = (AwCubeDO) getDataObject();
    // The aggregate command passes null as the plan, unlike the plan node, which passes its own
    // plan to the deploy wizard.
    if (ACTION_AGGPLAN.equals(command))
      AwmFrame.getInstance().showAggPlanWizard(getWorkspaceDO(), cubeDO);
    else if (ACTION_AGGREGATE.equals(command))
      AwmFrame.getInstance().showAggDeployWizard(getWorkspaceDO(), cubeDO, null);
    else if (ACTION_CUSTOM_MEASURE.equals(command))
      AwmFrame.getInstance().showCustomMeasureDialog(getWorkspaceDO(), cubeDO);
    else
      super.actionPerformed(e);
  }

  /** Adds an item of that text and command, sent to this node, to the popup. */
  private void addItem(JPopupMenu popup, String text, String command)
  {
    // The item sends its command to this node, which is how the popup reaches actionPerformed.
    JMenuItem item = popup.add(new JMenuItem(text));
    item.setActionCommand(command);
    item.addActionListener(this);
  }
}
