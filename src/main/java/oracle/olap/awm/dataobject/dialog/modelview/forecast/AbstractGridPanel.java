package oracle.olap.awm.dataobject.dialog.modelview.forecast;

import oracle.olap.awm.dataobject.dialog.PropertyPanel;
import oracle.olap.awm.dataobject.dialog.olapi.UAbstractOrderedGridPanel;

/**
 * A grid of a property page whose rows can be put in order; the same grid as
 * UAbstractOrderedGridPanel, under the name the older pages use.
 */
public abstract class AbstractGridPanel extends UAbstractOrderedGridPanel
{
  public AbstractGridPanel(PropertyPanel propertyPanel, String[] columnNames)
  {
    super(propertyPanel, columnNames);
  }
}
