// Stand-in for Oracle's oracle.AWXML.AllocationSolve (the AW XML library, not available): a calculation plan step that
// allocates a source measure's values down to a target measure, in proportion to a basis measure.
package oracle.AWXML;

public class AllocationSolve extends Solve
{
    private Measure m_source;
    private Measure m_target;
    private Measure m_base;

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

    protected void content(Content c)
    {
        super.content(c);
        m_source = (Measure) c.ref("Source", m_source);
        m_target = (Measure) c.ref("Target", m_target);
        m_base = (Measure) c.ref("Base", m_base);
    }
}
