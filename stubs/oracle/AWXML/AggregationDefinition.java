// Stand-in for Oracle's oracle.AWXML.AggregationDefinition (the AW XML library, not available): how a cube's measures
// aggregate: an operator (SUM, AVERAGE, ...) per dimension, over the dimension's default hierarchy.
package oracle.AWXML;

import java.util.Vector;

public class AggregationDefinition extends BaseObject
{
    private String m_operator = "SUM";
    private final Vector m_dimensions = new Vector();

    public String getOperator()
    {
        return m_operator;
    }

    public void setOperator(String operator)
    {
        m_operator = operator;
    }

    /** The dimensions to aggregate over; none means all of the cube's. */
    public Vector getDimensions()
    {
        return m_dimensions;
    }

    protected void content(Content c)
    {
        m_operator = c.attr("Operator", m_operator);
        c.refs("Dimensions", m_dimensions);
    }
}
