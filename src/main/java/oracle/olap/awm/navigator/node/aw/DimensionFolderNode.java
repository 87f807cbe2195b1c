/*
 * Lists a workspace's dimensions, composites and surrogates in one folder. AwObjectFolderNode runs
 * LISTNAMES once for each of the three kinds, in the order given to the constructor, and
 * createObjectNode picks the node class from each object's type.
 */
package oracle.olap.awm.navigator.node.aw;

import oracle.olap.awm.dataobject.aw.AwDataObject;
import oracle.olap.awm.dataobject.aw.CompositeDO;
import oracle.olap.awm.dataobject.aw.DimensionDO;
import oracle.olap.awm.dataobject.aw.SurrogateDO;
import oracle.olap.awm.navigator.node.NodeInfo;

/**
 * The folder of a workspace's dimensions, with their composites and surrogates,
 * in the workspace navigator.
 */
public class DimensionFolderNode extends AwObjectFolderNode {
  public static final NodeInfo NODE_INFO = new NodeInfo(DimensionFolderNode.class, null, new NodeInfo[] {
    DimensionNode.NODE_INFO, CompositeNode.NODE_INFO, SurrogateNode.NODE_INFO });

  public DimensionFolderNode() {
    super("NAVIGATOR.NODE.AW.DIMENSION_FOLDER.LABEL", new Class[] { DimensionDO.class, CompositeDO.class, SurrogateDO.class });
  }

  /**
   * Composites and surrogates are checked first; any other object is taken to be a DimensionDO and
   * cast as such.
   */
  protected AwNode createObjectNode(final AwDataObject dataObject) {
    if (dataObject instanceof CompositeDO)
      return new CompositeNode((CompositeDO)dataObject);
    if (dataObject instanceof SurrogateDO)
      return new SurrogateNode((SurrogateDO)dataObject);
    return new DimensionNode((DimensionDO)dataObject);
  }
}
