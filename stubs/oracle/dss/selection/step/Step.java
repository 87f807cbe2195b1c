// Stand-in for Oracle BI Beans' oracle.dss.selection.step.Step (not available): one step of a
// Selection; the action says how its members join those of the steps before it.
package oracle.dss.selection.step;

import java.util.List;
import java.util.Vector;

import oracle.dss.dataSource.common.MemberTree;

public abstract class Step
{
    /** Actions: replace the members so far, add to them, keep only common ones, remove these. */
    public static final int SELECT = 0, ADD = 1, KEEP = 2, REMOVE = 3;

    private final String m_dimension;
    private String m_hierarchy;
    private int m_action = SELECT;
    private Vector m_levels;

    protected Step(String dimension)
    {
        m_dimension = dimension;
    }

    public String getDimension()
    {
        return m_dimension;
    }

    public void setHierarchy(String hierarchy)
    {
        m_hierarchy = hierarchy;
    }

    public String getHierarchy()
    {
        return m_hierarchy;
    }

    public void setAction(int action)
    {
        m_action = action;
    }

    public int getAction()
    {
        return m_action;
    }

    /** Level ids the step is about (null: all levels). */
    public void setLevels(Vector levels)
    {
        m_levels = levels;
    }

    public Vector getLevels()
    {
        return m_levels;
    }

    /** The members this step picks from the hierarchy. */
    public abstract List<String> evaluate(MemberTree tree);
}
