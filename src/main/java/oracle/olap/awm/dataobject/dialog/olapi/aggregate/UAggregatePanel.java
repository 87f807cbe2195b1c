package oracle.olap.awm.dataobject.dialog.olapi.aggregate;

import oracle.olap.awm.dataobject.dialog.olapi.UModelPropertyViewer;

/**
 * The Aggregation page of an 11g cube.
 */
public class UAggregatePanel extends UAggregationDefinitionPanel
{
  public UAggregatePanel(UModelPropertyViewer viewer)
  {
    super(viewer);
  }
}
