package oracle.olap.awm.dataobject.dialog.modelview.modeler;

import oracle.olap.awm.dataobject.dialog.PropertyViewer;

/**
 * The property viewer of a 10g (AW XML) object, a ModelDO; its changes are
 * sent to the workspace when it is applied.
 */
public class ModelPropertyViewer extends PropertyViewer
{
  public ModelPropertyViewer(int mode, String helpID)
  {
    super(mode, helpID);
  }
}
