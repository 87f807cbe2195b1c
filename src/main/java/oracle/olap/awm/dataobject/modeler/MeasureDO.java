package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Measure;

/**
 * DataObject for a stored measure of a 10g cube ({@link oracle.AWXML.Measure});
 * its columns are the fact columns it is mapped to.
 */
public class MeasureDO extends ModelDO
{
  public MeasureDO()
  {
    super();
  }

  public MeasureDO(BaseObject measure)
  {
    super(measure);
  }

  public Measure getModelObject()
  {
    return (Measure) getBaseObject();
  }
}
