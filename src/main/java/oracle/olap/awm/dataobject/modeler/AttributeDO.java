package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.Attribute;
import oracle.AWXML.BaseObject;

/**
 * DataObject for an attribute of a 10g dimension ({@link oracle.AWXML.Attribute}).
 */
public class AttributeDO extends ModelDO
{
  public AttributeDO(BaseObject attribute)
  {
    super(attribute);
  }

  public Attribute getModelObject()
  {
    return (Attribute) getBaseObject();
  }
}
