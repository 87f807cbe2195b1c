/*
 * Lists a workspace's measure folders, read as the MdmOrganizationalSchema list of the workspace's
 * schema, and wraps each one in a UMeasureFolderDO inside a UMeasureFNode. Unlike the cube and
 * dimension folders, it applies no filters and sets no tree type on its children. New folders are
 * created against the workspace held as this node's data object.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.List;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.dataobject.olapi.UMeasureFolderDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;
import oracle.olapi.metadata.mdm.MdmOrganizationalSchema;

/**
 * The "Measure Folders" folder of an 11g workspace: one node per measure
 * folder (organizational schema) of the workspace's schema; creates new ones.
 */
public class UMeasureFFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UMeasureFFolderNode.class, null,
                                           new NodeInfo[] { UMeasureFNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  public UMeasureFFolderNode(WorkspaceDO wdo)
  {
    super(wdo, ICON_FILENAME, true);
    // Ties the folder to the workspace's database, as the cube and dimension folders also do.
    setDatabaseDO(wdo.getDatabaseDO());
    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.MODELER.MEASUREF_FOLDER.LABEL"));
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();
    WorkspaceDO wdo = (WorkspaceDO)getDataObject();
    List folders = wdo.getSchema().getOrganizationalSchemas();
    for (int i = 0; i < folders.size(); i++)
    {
      // Both the data objects and the nodes are rebuilt on each call.
      vec.add(new UMeasureFNode(new UMeasureFolderDO(wdo, (MdmOrganizationalSchema)folders.get(i))));
    }
    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ UMeasureFolderDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    return new UMeasureFolderDO((WorkspaceDO)getDataObject(), null);
  }

  public String getPluginType()
  {
    return "MEASURE_FOLDER_FOLDER"; //NLS$IGNORE
  }
}
