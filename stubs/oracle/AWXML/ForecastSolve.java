// Stand-in for Oracle's oracle.AWXML.ForecastSolve (the AW XML library, not available): a calculation plan step that
// forecasts a measure along its time dimension.
package oracle.AWXML;

public class ForecastSolve extends Solve
{
    private Measure m_source;
    private Measure m_target;
    private String m_method = "AUTOMATIC";
    private String m_periods = "1";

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

    public String getMethod()
    {
        return m_method;
    }

    public void setMethod(String method)
    {
        m_method = method;
    }

    protected void content(Content c)
    {
        super.content(c);
        m_source = (Measure) c.ref("Source", m_source);
        m_target = (Measure) c.ref("Target", m_target);
        m_method = c.attr("Method", m_method);
        m_periods = c.attr("Periods", m_periods);
    }
}
