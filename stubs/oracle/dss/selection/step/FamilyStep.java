// Stand-in for Oracle BI Beans' oracle.dss.selection.step.FamilyStep (not available): the
// relatives (children, parents, ancestors or descendants) of given members.
package oracle.dss.selection.step;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import oracle.dss.dataSource.common.MemberTree;

public class FamilyStep extends Step
{
    public static final int CHILDREN = 0, PARENTS = 1, ANCESTORS = 3, DESCENDANTS = 4;

    private int m_familyOp = CHILDREN;
    private Vector m_values = new Vector();
    private Vector m_valuesLevels;

    public FamilyStep(String dimension)
    {
        super(dimension);
    }

    public void setFamilyOp(int op)
    {
        if (op != CHILDREN && op != PARENTS && op != ANCESTORS && op != DESCENDANTS)
            throw new IllegalArgumentException("family operation " + op);
        m_familyOp = op;
    }

    public int getFamilyOp()
    {
        return m_familyOp;
    }

    public void setFamilyValues(Vector values)
    {
        m_values = values;
    }

    public Vector getFamilyValues()
    {
        return m_values;
    }

    public void setFamilyValuesLevels(Vector levels)
    {
        m_valuesLevels = levels;
    }

    public Vector getFamilyValuesLevels()
    {
        return m_valuesLevels;
    }

    public List<String> evaluate(MemberTree tree)
    {
        List<String> members = new ArrayList<String>();
        for (Object value : m_values)
            relatives(tree, String.valueOf(value), m_familyOp, members);
        return members;
    }

    private static void relatives(MemberTree tree, String member, int op, List<String> into)
    {
        if (op == CHILDREN || op == DESCENDANTS)
        {
            for (String child : tree.getChildren(member))
            {
                into.add(child);
                if (op == DESCENDANTS)
                    relatives(tree, child, op, into);
            }
        }
        else
        {
            for (String p = tree.getParent(member); p != null; p = op == ANCESTORS ? tree.getParent(p) : null)
                into.add(p);
        }
    }

    public String toString()
    {
        String[] ops = { "Children", "Parents", "", "Ancestors", "Descendants" };
        return ops[m_familyOp] + " of " + m_values;
    }
}
