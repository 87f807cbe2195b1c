/*
 * Lists the levels of a dimension and creates new levels in it. The base constructor takes only a
 * label string, and setters then give the node its label, icon and data object. getChildren,
 * getNewDataObject and doCreateAction all cast that data object to UDimensionDO, so the
 * constructor must be given the dimension. Creation goes ahead only when
 * UDimensionNode.IsModelEditable accepts the dimension.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.ULevelDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Levels" folder of an 11g dimension: one node per dimension level; creates new levels.
 */
public class ULevelFolderNode extends BaseNode
{
  /**
   * There is no data-object class of its own because the folder's data object is the owning
   * dimension.
   */
  public final static NodeInfo NODE_INFO = new NodeInfo(ULevelFolderNode.class, null,
                                           new NodeInfo[] { ULevelNode.NODE_INFO });

  private static final String ICON_FILENAME = "folder.gif"; //NLS$IGNORE

  // Constructor
  public ULevelFolderNode(DataObject dobj)
  {
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.LEVELS"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();

    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    Iterator it = dim.getLevelDOs().iterator();
    while (it.hasNext())
    {
      vec.add(new ULevelNode((ULevelDO)it.next()));
    }

    return vec;
  }

  public Class[] getCreateDataObjectTypes()
  {
    return new Class[]{ ULevelDO.class };
  }

  public DataObject getNewDataObject(String creationType)
    throws Exception
  {
    UDimensionDO dim = (UDimensionDO)this.getDataObject();
    // The new level gets both the dimension's workspace and the dimension itself.
    return new ULevelDO(dim.getWorkspaceDO(), dim, null);
  }

  public String getPluginType()
  {
    return "DIMENSION_LEVEL_FOLDER";
  }

  public void doCreateAction(String dataType)
  {
    if (UDimensionNode.IsModelEditable((UDimensionDO)this.getDataObject())) {
      super.doCreateAction(dataType);
    }
  }
}
