// Stand-in for Oracle's oracle.AWXML.MeasureSourceExpression (the AW XML library, not available): the mapping of a
// measure to a fact table column.
package oracle.AWXML;

public class MeasureSourceExpression extends SourceExpression
{
    private BaseObject m_target;

    public BaseObject getTargetObject()
    {
        return m_target;
    }

    public void setTargetObject(BaseObject target)
    {
        m_target = target;
    }

    protected void content(Content c)
    {
        super.content(c);
        m_target = c.ref("Target", m_target);
    }
}
