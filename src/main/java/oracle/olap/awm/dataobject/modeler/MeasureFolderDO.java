package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.MeasureFolder;

/**
 * DataObject for a measure folder of a 10g workspace ({@link oracle.AWXML.MeasureFolder}).
 */
public class MeasureFolderDO extends ModelDO
{
  public MeasureFolderDO(MeasureFolder folder)
  {
    super(folder);
  }

  public MeasureFolder getModelObject()
  {
    return (MeasureFolder) getBaseObject();
  }
}
