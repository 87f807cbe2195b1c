// Stand-in for Oracle's oracle.AWXML.AllocationSolve (the AW XML library, not available): a calculation plan step that
// allocates a source measure's values down to a target measure, in proportion to a basis measure,
// with an allocation operator per dimension (PROPORTIONAL by default, EVEN, COPY).
package oracle.AWXML;

public class AllocationSolve extends Solve
{
    private Measure m_source;
    private Measure m_target;
    private Measure m_base;
    /** dimension name -> operator, kept as "DIM:OPERATOR ..." */
    private String m_operators;

    public Measure getSource()
    {
        return m_source;
    }

    public void setSource(Measure source)
    {
        m_source = source;
    }

    public Measure getTarget()
    {
        return m_target;
    }

    public void setTarget(Measure target)
    {
        m_target = target;
    }

    public Measure getBase()
    {
        return m_base;
    }

    public void setBase(Measure base)
    {
        m_base = base;
    }

    /** The allocation operator along a dimension. */
    public String getOperator(Dimension dimension)
    {
        String[] rules = (null == m_operators) ? new String[0] : m_operators.trim().split("\\s+");
        for (int i = 0; i < rules.length; i++)
        {
            if (rules[i].startsWith(dimension.getName() + ":"))
            {
                return rules[i].substring(dimension.getName().length() + 1);
            }
        }
        return "PROPORTIONAL";
    }

    public void setOperator(Dimension dimension, String operator)
    {
        StringBuffer kept = new StringBuffer();
        String[] rules = (null == m_operators) ? new String[0] : m_operators.trim().split("\\s+");
        for (int i = 0; i < rules.length; i++)
        {
            if (0 < rules[i].length() && !rules[i].startsWith(dimension.getName() + ":"))
            {
                kept.append(rules[i]).append(' ');
            }
        }
        m_operators = kept.append(dimension.getName()).append(':').append(operator).toString();
    }

    protected void content(Content c)
    {
        super.content(c);
        m_source = (Measure) c.ref("Source", m_source);
        m_target = (Measure) c.ref("Target", m_target);
        m_base = (Measure) c.ref("Base", m_base);
        m_operators = c.attr("Operators", m_operators);
    }
}
