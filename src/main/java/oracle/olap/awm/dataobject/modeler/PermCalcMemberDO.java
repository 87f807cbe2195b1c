package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;

/**
 * DataObject for a calculated member of a 10g dimension, kept as an AW object.
 */
public class PermCalcMemberDO extends ModelDO
{
  /**
   * Wraps the AW object of the member, adding nothing to ModelDO.
   */
  public PermCalcMemberDO(BaseObject member)
  {
    super(member);
  }
}
