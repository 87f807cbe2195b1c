/*
 * Shows one measure folder and the measures it holds. getChildren asks the UMeasureFolderDO for
 * its measure data objects on each call and wraps each one in a UMeasureNode. The label always
 * follows the folder's current name.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.olapi.UMeasureDO;
import oracle.olap.awm.dataobject.olapi.UMeasureFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A measure folder of an 11g workspace: one node per measure it holds.
 */
public class UMeasureFNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UMeasureFNode.class, UMeasureFolderDO.class,
                                           new NodeInfo[] { UMeasureNode.NODE_INFO });

  private static final String ICON_FILENAME = "measureFolder.gif"; //NLS$IGNORE

  public UMeasureFNode(UMeasureFolderDO folderDO)
  {
    super(folderDO, ICON_FILENAME, true);
    // A folder built without a workspace is still shown; it simply gets no database data object.
    if (folderDO.getWorkspaceDO() != null)
      setDatabaseDO(folderDO.getWorkspaceDO().getDatabaseDO());
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();
    Iterator it = ((UMeasureFolderDO)getDataObject()).getMeasureDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new UMeasureNode((UMeasureDO)it.next()));
    }
    return vec;
  }

  public String getLabel()
  {
    return getDataObject().getName();
  }

  public String getPluginType()
  {
    return "MEASURE_FOLDER"; //NLS$IGNORE
  }
}
