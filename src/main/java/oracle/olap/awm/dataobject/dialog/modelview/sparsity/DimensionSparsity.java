package oracle.olap.awm.dataobject.dialog.modelview.sparsity;

/**
 * The storage advice for one dimension of a cube: the dimension's name and
 * whether it is advised sparse.
 */
public class DimensionSparsity
{
  private String m_dimName;
  private boolean m_sparsity;

  public String getDimName()
  {
    return m_dimName;
  }

  public void setDimName(String dimName)
  {
    m_dimName = dimName;
  }

  public boolean getSparsity()
  {
    return m_sparsity;
  }

  public void setSparsity(Boolean sparsity)
  {
    m_sparsity = sparsity.booleanValue();
  }
}
