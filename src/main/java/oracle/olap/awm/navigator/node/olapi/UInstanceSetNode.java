/*
 * Leaf node for one instance set. Its label is read from the data object's name on every call,
 * deletion is always allowed, and new instance sets are created by the data security node above it
 * rather than by this node.
 */
package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UInstanceSetDO;
import oracle.olap.awm.navigator.node.BaseNode;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * An instance set (data security policy) of an 11g dimension or cube.
 */
public class UInstanceSetNode extends BaseNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UInstanceSetNode.class, UInstanceSetDO.class);

  private static final String ICON_FILENAME = "instanceSet.gif"; //NLS$IGNORE

  public UInstanceSetNode(UInstanceSetDO instanceSetDO)
  {
    super(instanceSetDO, ICON_FILENAME, false);
  }

  public String getLabel()
  {
    return getDataObject().getName();
  }

  public boolean canDelete()
  {
    return true;
  }

  public String getPluginType()
  {
    return "INSTANCE_SET"; //NLS$IGNORE
  }
}
