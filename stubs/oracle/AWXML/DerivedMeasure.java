// Stand-in for Oracle's oracle.AWXML.DerivedMeasure (the AW XML library, not available): a measure of a cube computed
// by an OLAP DML expression.
package oracle.AWXML;

public class DerivedMeasure extends Measure
{
    private String m_expression;

    public String getExpressionText()
    {
        return m_expression;
    }

    public void setExpressionText(String expression)
    {
        m_expression = expression;
    }

    public boolean isValid()
    {
        return super.isValid() && null != m_expression && 0 < m_expression.trim().length();
    }

    protected void content(Content c)
    {
        super.content(c);
        m_expression = c.attr("Expression", m_expression);
    }
}
