// Stand-in for Oracle's oracle.AWXML.Solve (the AW XML library, not available): a step of a calculation plan
// (solve group): what it solves and the dimension members it is limited to.
package oracle.AWXML;

import java.util.Vector;

public abstract class Solve extends BaseObject
{
    private Cube m_cube;
    private final Vector m_selections = new Vector();

    public Cube getCube()
    {
        return m_cube;
    }

    public void setCube(Cube cube)
    {
        m_cube = cube;
    }

    public Vector getDimensionMemberSelection()
    {
        return m_selections;
    }

    public DimensionMemberSelection createDimensionMemberSelection()
    {
        return (DimensionMemberSelection) adopt(m_selections, new DimensionMemberSelection());
    }

    protected void content(Content c)
    {
        m_cube = (Cube) c.ref("Cube", m_cube);
        c.list("DimensionMemberSelections", m_selections);
    }
}
