// Stand-in for Oracle's oracle.AWXML.SolveGroup (the AW XML library, not available): a calculation plan of an AW: its
// steps (solves) in order.
package oracle.AWXML;

import java.util.Vector;

public class SolveGroup extends BaseObject
{
    private final Vector m_solves = new Vector();

    public Vector getSolves()
    {
        return m_solves;
    }

    public Solve addSolve(Solve solve)
    {
        return (Solve) adopt(m_solves, solve);
    }

    public void removeSolve(Solve solve)
    {
        m_solves.remove(solve);
    }

    protected void content(Content c)
    {
        c.list("Solves", m_solves);
    }
}
