// Stand-in for Oracle's oracle.AWXML.CubeDimRef (the AW XML library, not available): a dimension of a cube, dense or
// sparse.
package oracle.AWXML;

public class CubeDimRef extends BaseObject
{
    private Dimension m_dimension;
    private Boolean m_sparse = Boolean.FALSE;

    public String getName()
    {
        return (null == m_dimension) ? super.getName() : m_dimension.getName();
    }

    public Dimension getDimension()
    {
        return m_dimension;
    }

    public void setDimension(Dimension dimension)
    {
        m_dimension = dimension;
    }

    public Boolean isSparse()
    {
        return m_sparse;
    }

    public void setSparse(Boolean sparse)
    {
        m_sparse = sparse;
    }

    protected void content(Content c)
    {
        m_dimension = (Dimension) c.ref("Dimension", m_dimension);
        m_sparse = Boolean.valueOf(c.bool("IsSparse", m_sparse.booleanValue()));
    }
}
