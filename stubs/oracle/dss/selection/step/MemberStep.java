// Stand-in for Oracle BI Beans' oracle.dss.selection.step.MemberStep (not available): a list of
// members.
package oracle.dss.selection.step;

import java.util.List;
import java.util.Vector;

import oracle.dss.dataSource.common.MemberTree;

public class MemberStep extends Step
{
    private final Vector<String> m_members = new Vector<String>();

    public MemberStep(String dimension)
    {
        super(dimension);
    }

    public void addMembers(Vector members)
    {
        m_members.addAll(members);
    }

    public void addMembers(Vector members, Vector levels)
    {
        addMembers(members);
        setLevels(levels);
    }

    public int getMemberCount()
    {
        return m_members.size();
    }

    public Object getMember(int index)
    {
        return m_members.get(index);
    }

    public Vector getMembers()
    {
        return m_members;
    }

    public List<String> evaluate(MemberTree tree)
    {
        return m_members;
    }

    public String toString()
    {
        return "Members " + m_members;
    }
}
