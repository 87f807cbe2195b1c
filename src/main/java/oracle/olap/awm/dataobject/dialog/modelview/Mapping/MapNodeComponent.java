package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Node;
import oracle.bali.dbUI.graph.NodeComponent;

/**
 * The view of a node of the mapping canvas (the object mapped or a source
 * table): a row per port; the mapping page hears its row selection and sets
 * how its rows look.
 */
public class MapNodeComponent extends NodeComponent
{
  public MapNodeComponent(Node node)
  {
    super(node);
  }
}
