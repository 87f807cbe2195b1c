package oracle.olap.awm.dataobject.dialog.aw;

import oracle.olap.awm.dataobject.dialog.PropertyViewer;

/**
 * The property viewer of a database, a workspace or an object defined in a
 * workspace.
 */
public class AwPropertyViewer extends PropertyViewer {
  public AwPropertyViewer(final int mode, final String helpID) {
    super(mode, helpID);
  }
}
