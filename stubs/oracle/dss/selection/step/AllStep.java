// Stand-in for Oracle BI Beans' oracle.dss.selection.step.AllStep (not available): all members
// of the hierarchy, or those at the given levels.
package oracle.dss.selection.step;

import java.util.ArrayList;
import java.util.List;

import oracle.dss.dataSource.common.MemberTree;

public class AllStep extends Step
{
    public AllStep(String dimension)
    {
        super(dimension);
    }

    public List<String> evaluate(MemberTree tree)
    {
        if (getLevels() == null)
            return tree.getMembers();
        List<String> members = new ArrayList<String>();
        for (String member : tree.getMembers())
            if (getLevels().contains(tree.getLevel(member)))
                members.add(member);
        return members;
    }

    public String toString()
    {
        return getLevels() == null ? "All members" : "All members at levels " + getLevels();
    }
}
