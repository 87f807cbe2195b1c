/*
 * Builds the Views folder of a dimension. The first entry is the dimension's own view, followed by
 * one entry for each hierarchy that has a view, each wrapped in a new UDimensionViewDO. A null
 * view name counts as no view and is skipped.
 */
package oracle.olap.awm.navigator.node.olapi;

import java.util.Iterator;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.olapi.UDimensionDO;
import oracle.olap.awm.dataobject.olapi.UDimensionViewDO;
import oracle.olap.awm.dataobject.olapi.UHierarchyDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;
import oracle.olap.awm.util.ResourceUtils;

/**
 * The "Views" folder of an 11g dimension: the relational view of the
 * dimension and one view per hierarchy.
 */
public class UViewDimFolderNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UViewDimFolderNode.class, null,
                                           new NodeInfo[] { UViewDimNode.NODE_INFO });

  private static final String ICON_FILENAME = "viewFolder.gif"; //NLS$IGNORE

  public UViewDimFolderNode(DataObject dobj)
  {
    super("", true); //NLS$IGNORE

    setLabel(ResourceUtils.getString("NAVIGATOR.NODE.OLAPI.VIEWS"));
    setIconFile(ICON_FILENAME);
    setDataObject(dobj);
  }

  public Vector getChildren()
  {
    Vector vec = new Vector();

    // The dimension's own view, if named, is added before any hierarchy views.
    UDimensionDO dim = (UDimensionDO)getDataObject();
    // the server names a view when it makes one (none unnamed)
    if (dim.getDimension().getETViewName() != null)
      vec.add(new UViewDimNode(new UDimensionViewDO(dim.getWorkspaceDO(), dim.getDimension())));
    // Hierarchies keep the dimension's order. For example, with a named dimension view, hierarchy
    // A named and hierarchy B unnamed, the folder shows two nodes: the dimension's view, then A's
    // view.
    Iterator it = dim.getHierarchyDOs().iterator();
    while (it.hasNext())
    {
      UHierarchyDO hier = (UHierarchyDO)it.next();
      // A hierarchy whose view name is null gets no node.
      if (hier.getHierarchy().getETViewName() != null)
        vec.add(new UViewDimNode(new UDimensionViewDO(dim.getWorkspaceDO(), dim.getDimension(), hier.getHierarchy())));
    }
    return vec;
  }

  public String getPluginType()
  {
    return "DIMENSION_VIEW_FOLDER"; //NLS$IGNORE
  }
}
