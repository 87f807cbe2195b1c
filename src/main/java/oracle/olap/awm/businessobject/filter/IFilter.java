package oracle.olap.awm.businessobject.filter;

import oracle.olap.awm.dataobject.DataObject;

/**
 * A filter of the navigator (View &gt; Filter): decides which objects the nodes show.
 */
public interface IFilter {
  /**
   * @return whether the object is shown
   */
  boolean passes(DataObject dataObject);
}
