package oracle.olap.awm.dataobject.modeler;

import oracle.AWXML.Dimension;

/**
 * A dimension as a cube uses it: its place in the cube's physical order
 * (-1 while none is chosen) and whether the cube stores it sparse.
 */
public class DimensionPreSummarizationDO extends DimensionDO
{
  private int m_physicalOrder = -1;

  public DimensionPreSummarizationDO(Dimension dimension)
  {
    super(dimension);
  }

  public int getPhysicalOrder()
  {
    return m_physicalOrder;
  }

  public void setPhysicalOrder(int physicalOrder)
  {
    m_physicalOrder = physicalOrder;
  }

  public void setSparse(Boolean sparse)
  {
    setSparse(sparse != null && sparse.booleanValue());
  }
}
