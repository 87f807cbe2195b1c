package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Level;

/**
 * DataObject for a level of a 10g dimension ({@link oracle.AWXML.Level}).
 */
public class LevelDO extends ModelDO
{
  public LevelDO()
  {
    super();
  }

  public LevelDO(BaseObject level)
  {
    super(level);
  }

  public Level getModelObject()
  {
    return (Level) getBaseObject();
  }
}
