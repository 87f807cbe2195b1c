// Stand-in for Oracle's oracle.AWXML.DimensionMemberExpression (the AW XML library, not available): one expression of
// a member selection: its type (a member list, a level, ...), its text and its level.
package oracle.AWXML;

public class DimensionMemberExpression extends BaseObject
{
    private String m_expressionType;
    private String m_expression;
    private Level m_level;

    public String getExpressionType()
    {
        return m_expressionType;
    }

    public void setExpressionType(String expressionType)
    {
        m_expressionType = expressionType;
    }

    public String getExpressionText()
    {
        return m_expression;
    }

    public void setExpression(String expression)
    {
        m_expression = expression;
    }

    public Level getLevel()
    {
        return m_level;
    }

    public void setLevel(Level level)
    {
        m_level = level;
    }

    protected void content(Content c)
    {
        m_expressionType = c.attr("ExpressionType", m_expressionType);
        m_expression = c.attr("Expression", m_expression);
        m_level = (Level) c.ref("Level", m_level);
    }
}
