/*
 * Shows one maintenance script as a leaf node. Its popup has a single item whose title includes
 * the script's name, and choosing that item runs the build wizard on this node. A new script
 * created from this node gets the same schema and workspace as this script.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UMntScriptDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.UBuildWizardHelper;

/**
 * A maintenance script (a named build process); its popup runs it through the
 * maintenance wizard, which builds the script's own build process.
 */
public class UMntScriptNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UMntScriptNode.class, UMntScriptDO.class);

  private static final String ICON_FILENAME = "calculationPlan.gif"; //NLS$IGNORE
  /**
   * The popup item and actionPerformed both use this constant, so they must stay the same string.
   */
  private static final String ACTION_BUILD = "build"; //NLS$IGNORE

  public UMntScriptNode(UMntScriptDO scriptDO)
  {
    super(scriptDO, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UMntScriptDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UMntScriptDO scriptDO = (UMntScriptDO)getDataObject();
    // A null build process makes a new sibling script under the same schema and workspace.
    return new UMntScriptDO(scriptDO.getSchemaDO(), scriptDO.getWorkspaceDO(), null);
  }

  public JPopupMenu getPopupMenu(InputEvent e)
  {
    JPopupMenu menu = new JPopupMenu();
    JMenuItem item = menu.add(new JMenuItem(ResourceUtils.getString("BUILD_WIZARD.TITLE", getDataObject().getName())));
    item.setActionCommand(ACTION_BUILD);
    // The node listens to its own menu item, so the click reaches actionPerformed below.
    item.addActionListener(this);
    return menu;
  }

  public void actionPerformed(ActionEvent e)
  {
    // The base class handles the event first; this class acts only on the build command.
    super.actionPerformed(e);
    if (ACTION_BUILD.equals(e.getActionCommand()))
      UBuildWizardHelper.runBuild(this);
  }
}
