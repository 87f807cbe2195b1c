// Stand-in for Oracle's oracle.AWXML.AggregationSolve (the AW XML library, not available): a calculation plan step that
// aggregates a cube by an aggregation definition.
package oracle.AWXML;

public class AggregationSolve extends Solve
{
    private AggregationDefinition m_definition;

    public AggregationDefinition getAggregationDefinition()
    {
        return m_definition;
    }

    public void setAggregationDefinition(AggregationDefinition definition)
    {
        m_definition = definition;
    }

    protected void content(Content c)
    {
        super.content(c);
        m_definition = (AggregationDefinition) c.ref("AggregationDefinition", m_definition);
    }
}
