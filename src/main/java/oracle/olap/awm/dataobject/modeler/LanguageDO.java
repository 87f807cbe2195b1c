package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.AW;

/**
 * DataObject for the languages of a 10g workspace: the AW whose descriptions
 * (long, short and plural names) the languages node shows.
 */
public class LanguageDO extends ModelDO
{
  public LanguageDO(AW aw)
  {
    super(aw);
  }

  public AW getModelObject()
  {
    return (AW) getBaseObject();
  }
}
