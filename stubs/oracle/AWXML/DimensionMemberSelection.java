// Stand-in for Oracle's oracle.AWXML.DimensionMemberSelection (the AW XML library, not available): the members of a
// dimension that a calculation step is limited to, as a list of expressions.
package oracle.AWXML;

import java.util.Vector;

public class DimensionMemberSelection extends BaseObject
{
    private Dimension m_dimension;
    private final Vector m_expressions = new Vector();

    public Dimension getDimension()
    {
        return m_dimension;
    }

    public void setDimension(Dimension dimension)
    {
        m_dimension = dimension;
    }

    public Vector getDimensionMemberExpression()
    {
        return m_expressions;
    }

    public DimensionMemberExpression createDimensionMemberExpression()
    {
        return (DimensionMemberExpression) adopt(m_expressions, new DimensionMemberExpression());
    }

    protected void content(Content c)
    {
        m_dimension = (Dimension) c.ref("Dimension", m_dimension);
        c.list("DimensionMemberExpressions", m_expressions);
    }
}
