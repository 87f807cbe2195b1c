/*
 * Lists the stored measures of a cube and creates new ones in it. The base constructor takes only
 * a label string, and setters then give the node its label, icon and data object. getChildren,
 * getNewDataObject and doCreateAction cast that data object to UCubeDO, so the constructor must be
 * given the cube. Creation goes ahead only when UCubeNode.IsModelEditable accepts the cube.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Measures" folder of an 11g cube: one node per stored measure of the
 * cube; creates new measures in it.
 */
public class UMeasureFolderNode extends BaseNode
{
  /**
   * The data-object class is null because the folder's data object is the owning cube.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(UMeasureFolderNode.class, null,
                                           new NodeInfo[] { UMeasureNode.NODE_INFO });

  private static final String ICON_FILENAME = "measureFolder.gif"; //NLS$IGNORE

  public UMeasureFolderNode(DataObject dobj)
  {
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASURES"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();

    UCubeDO cube = (UCubeDO)getDataObject();
    Iterator it = cube.getMeasureDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UMeasureNode((UMeasureDO)it.next()));
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UMeasureDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UCubeDO cube = (UCubeDO)getDataObject();
    return new UMeasureDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_MEASURE_FOLDER"; //NLS$IGNORE
  }

  public void doCreateAction(String dataType)
  {
    // If the cube is not editable, the create request does nothing.
    if (UCubeNode.IsModelEditable((UCubeDO)getDataObject())) {
      super.doCreateAction(dataType);
    }
  }
}
