package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import oracle.olap.awm.dataobject.dialog.PropertyViewer;

/**
 * The property viewer of an object of a 10g workspace in the model view: the
 * tabbed pages of its panels; the changes go to the workspace's AW when the
 * workspace ends its transaction (see PropertyViewer).
 */
public class ModelPropertyViewer extends PropertyViewer
{
  public ModelPropertyViewer(int viewMode, String helpID)
  {
    super(viewMode, helpID);
  }
}
