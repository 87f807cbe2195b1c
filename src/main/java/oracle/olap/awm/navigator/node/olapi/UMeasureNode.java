/*
 * Leaf node for one stored measure, with a popup menu that maintains or views only this measure.
 * getPopupMenu makes two items, tags them with the build and data_viewer commands, and makes this
 * node their listener. actionPerformed first lets UModelNode handle the event, then either runs
 * the build wizard for this node or opens the data viewer through UBiBeanUtil for the measure's
 * workspace. Create and delete reach UModelNode only when UCubeNode.IsModelEditable accepts the
 * measure's cube.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olap.awm.wizard.awbuild.UBuildWizardHelper;

/**
 * A stored measure of an 11g cube.
 */
public class UMeasureNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UMeasureNode.class, UMeasureDO.class);

  private static final String ICON_FILENAME = "measure.gif"; //NLS$IGNORE
  private static final String ACTION_DATA_VIEWER = "data_viewer"; //NLS$IGNORE
  private static final String ACTION_BUILD_MEASURE = "build"; //NLS$IGNORE

  public UMeasureNode(UMeasureDO measureDO)
  {
    super(measureDO, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UMeasureDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // A new measure is a sibling, placed in the cube that owns this measure.
    UCubeDO cube = ((UMeasureDO)getDataObject()).getCubeDO();
    return new UMeasureDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_MEASURE"; //NLS$IGNORE
  }

  public void doCreateAction(String creationType)
  {
    if (UCubeNode.IsModelEditable(((UMeasureDO)getDataObject()).getCubeDO())) {
      super.doCreateAction(creationType);
    }
  }

  public void doDeleteAction()
  {
    if (UCubeNode.IsModelEditable(((UMeasureDO)getDataObject()).getCubeDO())) {
      super.doDeleteAction();
    }
  }

  /**
   * Maintain and View Data, as a cube's popup has them, for this measure alone.
   */
  public JPopupMenu getPopupMenu(InputEvent evt)
  {
    JPopupMenu result = new JPopupMenu();
    JMenuItem menuItem = result.add(new JMenuItem(ResourceUtils
        .getString("NAVIGATOR.POPUP_MENU.BUILD_MEASURE.LABEL", getDataObject().getName())));
    menuItem.setActionCommand(ACTION_BUILD_MEASURE);
    menuItem.addActionListener(this);
    // The separator sets the build item apart from the viewer item.
    result.addSeparator();
    menuItem = result.add(new JMenuItem(ResourceUtils
        .getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER", getDataObject().getName())));
    menuItem.setActionCommand(ACTION_DATA_VIEWER);
    menuItem.addActionListener(this);
    return result;
  }

  public void actionPerformed(ActionEvent evt)
  {
    super.actionPerformed(evt);
    UMeasureDO measureDO = (UMeasureDO)getDataObject();
    // The two checks are separate ifs, so a command beginning with both strings would run both
    // actions. The build and data_viewer strings share no prefix, so only one of them runs.
    if (evt.getActionCommand().startsWith(ACTION_BUILD_MEASURE))
      UBuildWizardHelper.runBuild(this);
    if (evt.getActionCommand().startsWith(ACTION_DATA_VIEWER))
      new UBiBeanUtil(measureDO.getWorkspaceDO()).showData(measureDO, "");
  }
}
