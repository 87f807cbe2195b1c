package oracle.olap.awm.navigator.node.olapi;

import oracle.olap.awm.dataobject.olapi.UDimensionViewDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * A relational view of an 11g dimension or of one of its hierarchies; the
 * label names the view and what it shows.
 */
public class UViewDimNode extends UModelNode
{
  public final static NodeInfo NODE_INFO = new NodeInfo(UViewDimNode.class, UDimensionViewDO.class);

  private static final String ICON_FILENAME = "view.gif"; //NLS$IGNORE

  public UViewDimNode(UDimensionViewDO viewDO)
  {
    super(viewDO, ICON_FILENAME, false);
  }

  public String getLabel()
  {
    return ((UDimensionViewDO)getDataObject()).getNodeLabelDescription();
  }

  // the view goes with its dimension or hierarchy
  public boolean canDelete()
  {
    return false;
  }

  public String getPluginType()
  {
    return "DIMENSION_VIEW"; //NLS$IGNORE
  }
}
