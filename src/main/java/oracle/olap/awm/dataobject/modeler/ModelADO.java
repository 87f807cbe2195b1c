package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;

/**
 * DataObject for a custom model of a 10g dimension: equations that compute
 * dimension members from others, kept as an AW object.
 */
public class ModelADO extends ModelDO
{
  public ModelADO(BaseObject model)
  {
    super(model);
  }
}
