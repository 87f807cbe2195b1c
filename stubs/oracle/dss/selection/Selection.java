// Stand-in for Oracle BI Beans' oracle.dss.selection.Selection (not available): the ordered steps
// that pick a dimension's members; each step's action says how it joins the members so far.
package oracle.dss.selection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.dss.dataSource.common.Query;
import oracle.dss.selection.step.Step;

public class Selection
{
    private final String m_dimension;
    private String m_hierarchy;
    private final List<Step> m_steps = new ArrayList<Step>();

    public Selection(String dimension)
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

    public void addStep(Step step)
    {
        m_steps.add(step);
    }

    public int getStepCount()
    {
        return m_steps.size();
    }

    public Step getStep(int index)
    {
        return m_steps.get(index);
    }

    /** The members the steps pick, in the query's data. */
    public List<String> evaluate(Query query)
    {
        Set<String> result = new LinkedHashSet<String>();
        for (Step step : m_steps)
        {
            String hierarchy = step.getHierarchy() != null ? step.getHierarchy() : m_hierarchy;
            List<String> members = step.evaluate(query.getTree(m_dimension, hierarchy));
            switch (step.getAction())
            {
            case Step.ADD:
                result.addAll(members);
                break;
            case Step.KEEP:
                result.retainAll(members);
                break;
            case Step.REMOVE:
                result.removeAll(members);
                break;
            default:
                result.clear();
                result.addAll(members);
            }
        }
        return new ArrayList<String>(result);
    }
}
