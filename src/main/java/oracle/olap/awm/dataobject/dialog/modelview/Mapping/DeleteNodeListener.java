package oracle.olap.awm.dataobject.dialog.modelview.Mapping;

import oracle.bali.dbUI.graph.Node;

/**
 * Hears a window (a table or the schema viewer) of the mapping canvas being
 * deleted.
 */
public interface DeleteNodeListener
{
  void nodeDeleted(Node node);
}
