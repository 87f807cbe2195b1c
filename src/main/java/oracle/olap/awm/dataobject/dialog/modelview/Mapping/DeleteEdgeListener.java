package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Edge;

/**
 * Hears a link of the mapping canvas being deleted.
 */
public interface DeleteEdgeListener
{
  void edgeDeleted(Edge edge);
}
