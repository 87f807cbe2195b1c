/*
 * Leaf node for one derived measure, with a one-item popup menu that opens the data viewer.
 * getPopupMenu makes this node the item's listener and tags the item with the data_viewer command.
 * actionPerformed first lets UModelNode handle the event, then, when the command matches, opens
 * the viewer through UBiBeanUtil for the measure's workspace. The item is enabled only when the
 * measure's data object reports itself valid.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.dialog.olapi.UBiBeanUtil;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * A derived (calculated) measure of an 11g cube.
 */
public class UDerivedMeasureNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UDerivedMeasureNode.class, UDerivedMeasureDO.class);

  private static final String ICON_FILENAME = "derivedMeasure.gif"; //NLS$IGNORE
  private static final String ACTION_DATA_VIEWER = "data_viewer"; //NLS$IGNORE

  public UDerivedMeasureNode(UDerivedMeasureDO measureDO)
  {
    super(measureDO, ICON_FILENAME, false);
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UDerivedMeasureDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    // A new measure goes into the cube that owns this one, found through getOwnerCubeDO.
    UCubeDO cube = ((UDerivedMeasureDO)getDataObject()).getOwnerCubeDO();
    return new UDerivedMeasureDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_CALCULATED_MEASURE"; //NLS$IGNORE
  }

  /**
   * View Data, as a cube's popup has it, for this measure alone; a measure that
   * does not compute is not shown (as in the cube's viewer).
   */
  public JPopupMenu getPopupMenu(InputEvent evt)
  {
    JPopupMenu result = new JPopupMenu();
    JMenuItem menuItem = result.add(new JMenuItem(ResourceUtils
        .getString("NAVIGATOR.MODELER.CUBE.DATA.VIEWER", getDataObject().getName())));
    menuItem.setActionCommand(ACTION_DATA_VIEWER);
    menuItem.addActionListener(this);
    // Disabling the item here keeps the viewer from opening for an invalid measure;
    // actionPerformed does not check validity again.
    menuItem.setEnabled(((UDerivedMeasureDO)getDataObject()).isValid());
    return result;
  }

  public void actionPerformed(ActionEvent evt)
  {
    super.actionPerformed(evt);
    UDerivedMeasureDO measureDO = (UDerivedMeasureDO)getDataObject();
    if (evt.getActionCommand().startsWith(ACTION_DATA_VIEWER))
      new UBiBeanUtil(measureDO.getWorkspaceDO()).showData(measureDO, "");
  }
}
