/*
 * Leaf node for one aggregation plan of a catalog cube. The popup builds three items, each sending
 * its own command back to this node. actionPerformed maps each command to an AwmFrame dialog or
 * wizard, passing the workspace, the plan's cube and the plan, and hands unknown commands to the
 * superclass.
 */
package oracle.olap.awm.navigator.node.olapcatalog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.app.AwmFrame;
import oracle.olap.awm.dataobject.olapcatalog.AggPlanDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.navigator.node.aw.AwNode;
import oracle.olap.awm.util.ResourceUtils;

/**
 * An aggregation plan of a cube in the OLAP catalog view: its popup shows the
 * plan's levels and measures, edits it and aggregates the cube by it.
 */
public class AggPlanNode extends AwNode
{
  public static final NodeInfo NODE_INFO = new NodeInfo(AggPlanNode.class, AggPlanDO.class);

  /**
   * Each constant is both the item's action command and the key actionPerformed compares against,
   * so the two must stay equal.
   */
  private static final String ACTION_VIEW = "view";
  private static final String ACTION_EDIT = "edit";
  private static final String ACTION_AGGREGATE = "aggregate";

  public AggPlanNode(AggPlanDO planDO)
  {
    super("calculationPlan.gif", false);
    setDataObject(planDO);
    // The workspace comes from the plan's cube, so the plan must already have its cube set when
    // the node is built.
    setWorkspaceDO(planDO.getAwCubeDO().getWorkspaceDO());
    setLabel(planDO.getName());
  }

  public JPopupMenu getPopupMenu(InputEvent e)
  {
    // A new popup is built on every request, with the items in the order view, edit, aggregate.
    JPopupMenu popup = new JPopupMenu();
    addItem(popup, "NAVIGATOR.POPUP_MENU.VIEW.LABEL", ACTION_VIEW);
    addItem(popup, "NAVIGATOR.POPUP_MENU.EDIT.LABEL", ACTION_EDIT);
    addItem(popup, "NAVIGATOR.POPUP_MENU.AGGREGATE.LABEL", ACTION_AGGREGATE);
    return popup;
  }

  public void actionPerformed(ActionEvent e)
  {
    String command = e.getActionCommand();
    AggPlanDO planDO = (AggPlanDO) getDataObject();
    // The aggregate command passes the plan itself, whereas the cube node passes null to the same
    // deploy wizard.
    if (ACTION_VIEW.equals(command))
      AwmFrame.getInstance().showAggPlanViewDialog(getWorkspaceDO(), planDO.getAwCubeDO(), planDO);
    else if (ACTION_EDIT.equals(command))
      AwmFrame.getInstance().showAggPlanEditWizard(getWorkspaceDO(), planDO.getAwCubeDO(), planDO);
    else if (ACTION_AGGREGATE.equals(command))
      AwmFrame.getInstance().showAggDeployWizard(getWorkspaceDO(), planDO.getAwCubeDO(), planDO);
    else
      super.actionPerformed(e);
  }

  /**
   * The key is looked up in the resource bundle, and the item is wired to this node so that its
   * command reaches actionPerformed.
   */
  private void addItem(JPopupMenu popup, String key, String command)
  {
    JMenuItem item = popup.add(new JMenuItem(ResourceUtils.getString(key)));
    item.setActionCommand(command);
    item.addActionListener(this);
  }
}
