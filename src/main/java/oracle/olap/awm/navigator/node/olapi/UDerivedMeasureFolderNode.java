/*
 * Lists a cube's derived (calculated) measures and creates new ones in that cube. The base
 * constructor takes only a label string, and setters then give the node its label, icon and data
 * object. getChildren and getNewDataObject both cast that data object to UCubeDO, so the
 * constructor must be given the cube.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UCubeDO;
import oracle.olap.awm.dataobject.olapi.UDerivedMeasureDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Calculated Measures" folder of an 11g cube: one node per derived
 * measure of the cube; creates new ones.
 */
public class UDerivedMeasureFolderNode extends BaseNode
{
  /**
   * The data-object class is null because the folder's data object is the owning cube rather than
   * an object of its own.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(UDerivedMeasureFolderNode.class, null,
                                           new NodeInfo[] { UDerivedMeasureNode.NODE_INFO });

  private static final String ICON_FILENAME = "measureFolder.gif"; //NLS$IGNORE

  public UDerivedMeasureFolderNode(DataObject dobj)
  {
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.CALCULATED_MEASURES"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();

    UCubeDO cube = (UCubeDO)getDataObject();
    // Child nodes are rebuilt from the cube on each call.
    Iterator it = cube.getDerivedMeasureDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UDerivedMeasureNode((UDerivedMeasureDO)it.next()));
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UDerivedMeasureDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UCubeDO cube = (UCubeDO)getDataObject();
    return new UDerivedMeasureDO(cube.getWorkspaceDO(), cube, null);
  }

  public String getPluginType()
  {
    return "CUBE_CALCULATED_MEASURE_FOLDER"; //NLS$IGNORE
  }
}
