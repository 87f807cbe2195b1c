// Stand-in for Oracle's oracle.AWXML.CubeDimensionSourceExpression (the AW XML library, not available): the mapping of
// a cube's dimension to the fact table's key column(s): the dimension, the levels whose members the
// key column(s) hold, and the columns.
package oracle.AWXML;

import java.util.Vector;

public class CubeDimensionSourceExpression extends SourceExpression
{
    private Dimension m_dimension;
    private BaseObject m_target;
    private final Vector m_levels = new Vector();

    public Dimension getDimension()
    {
        return m_dimension;
    }

    public void setDimension(Dimension dimension)
    {
        m_dimension = dimension;
    }

    public BaseObject getTargetObject()
    {
        return m_target;
    }

    public void setTargetObject(BaseObject target)
    {
        m_target = target;
    }

    public Vector getLevels()
    {
        return m_levels;
    }

    public void addLevel(Level level)
    {
        m_levels.add(level);
    }

    protected void content(Content c)
    {
        super.content(c);
        m_dimension = (Dimension) c.ref("Dimension", m_dimension);
        m_target = c.ref("Target", m_target);
        c.refs("Levels", m_levels);
    }
}
