package oracle.olap.awm.dataobject.dialog.olapi;

import java.util.Iterator;
import java.util.List;

import oracle.dss.datautil.gui.dialog.MeasureListFilter;
import oracle.olap.awm.dataobject.olapi.UModelDO;

/**
 * The measures the measure chooser offers: those of the given cubes. A
 * measure's unique ID is "MDM!" and its metadata ID, which is its cube's ID,
 * a dot and its name.
 */
public class MyMeasureListFilter implements MeasureListFilter
{
  private static final String PREFIX = "MDM!";

  private final List<UModelDO> m_cubeDOs;

  public MyMeasureListFilter(List<UModelDO> cubeDOs)
  {
    m_cubeDOs = cubeDOs;
  }

  public boolean accept(String measureUniqueID)
  {
    String id = measureUniqueID.startsWith(PREFIX) ? measureUniqueID.substring(PREFIX.length()) : measureUniqueID;
    for (Iterator<UModelDO> it = m_cubeDOs.iterator(); it.hasNext(); )
    {
      UModelDO cubeDO = it.next();
      if (cubeDO.getMetadataObject() != null && id.startsWith(cubeDO.getMetadataObject().getID() + "."))
        return true;
    }
    return false;
  }
}
