// Stand-in for Oracle BI Beans' oracle.dss.dataSource.common.Query (not available): a cube query
// over measures; the first dimension goes down the rows, the measures across, and every other
// dimension is a page edge showing one member. All members and values come from the
// connection's QueryDriver; views (crosstab, graph) listen and redraw when the query changes.
package oracle.dss.dataSource.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dss.connection.client.QueryDriver;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.util.LayoutAccess;
import oracle.dss.util.LayoutContext;

public class Query implements LayoutContext
{
    private final QueryDriver m_driver;
    private QueryAccess m_state;
    private final Map<String, String> m_pages = new HashMap<String, String>();
    private final Map<String, MemberTree> m_trees = new HashMap<String, MemberTree>();
    private final List<ChangeListener> m_listeners = new ArrayList<ChangeListener>();
    private List<String> m_rows;
    private Object[][] m_values;

    public Query(QueryDriver driver)
    {
        m_driver = driver;
        m_state = new QueryAccess(this);
    }

    public QueryDriver getDriver()
    {
        return m_driver;
    }

    public QueryAccess createQueryAccess()
    {
        return m_state.copy();
    }

    /**
     * Queries the measures over all their dimensions. layout, when given, lists dimension ids
     * edge by edge; they are laid out in that order (the first goes down the rows).
     */
    public void initCubeQuery(String[] measures, String[][] layout)
    {
        m_state = new QueryAccess(this);
        m_state.updateDimensions(measures);
        if (layout != null)
        {
            List<String> order = new ArrayList<String>();
            for (String[] edge : layout)
                Collections.addAll(order, edge);
            m_state.setDimensions(order.toArray(new String[order.size()]));
        }
        m_pages.clear();
        changed();
    }

    public void applyQueryAccess(QueryAccess access, boolean refresh)
    {
        m_state = access.copy();
        m_pages.clear();
        if (refresh)
            changed();
    }

    /** Keeps the selections, shows other measures. */
    public void setMeasures(String[] measures)
    {
        m_state.updateDimensions(measures);
        changed();
    }

    public LayoutAccess createCubeLayoutAccess()
    {
        return new LayoutAccess(this);
    }

    public void close()
    {
        m_listeners.clear();
        m_trees.clear();
        m_rows = null;
        m_values = null;
    }

    public String[] getMeasures()
    {
        return m_state.getMeasures();
    }

    public String[] getDimensions()
    {
        return m_state.getDimensions();
    }

    /** The members of a hierarchy (the default one when null) of a dimension. */
    public MemberTree getTree(String dimension, String hierarchy)
    {
        if (hierarchy == null)
        {
            String[] hiers = m_driver.getHierarchies(dimension);
            hierarchy = hiers.length > 0 ? hiers[0] : null;
        }
        String key = dimension + "\u0000" + hierarchy;
        MemberTree tree = m_trees.get(key);
        if (tree == null)
        {
            tree = new MemberTree(m_driver, dimension, hierarchy);
            m_trees.put(key, tree);
        }
        return tree;
    }

    public String getLabel(String dimension, String id)
    {
        String label = m_driver.getLabel(dimension, id);
        return label == null ? id : label;
    }

    /** The selected members of a dimension. */
    public List<String> getMembers(String dimension)
    {
        return m_state.getMembers(dimension);
    }

    /** The member a page dimension shows: the chosen one, else its first selected member. */
    public String getPageMember(String dimension)
    {
        String member = m_pages.get(dimension);
        if (member == null)
        {
            List<String> members = getMembers(dimension);
            member = members.isEmpty() ? null : members.get(0);
        }
        return member;
    }

    public void setPageMember(String dimension, String member)
    {
        m_pages.put(dimension, member);
        changed();
    }

    /** Members down the rows (one null row when the measures have no dimension). */
    public List<String> getRowMembers()
    {
        fetch();
        return m_rows;
    }

    /** The value of the measure at a row, at the page members shown. */
    public Object getValue(int row, int measure)
    {
        fetch();
        return m_values[row][measure];
    }

    private void fetch()
    {
        if (m_rows != null)
            return;
        String[] dims = getDimensions();
        List<String> rows = dims.length == 0 ? Collections.<String>singletonList(null) : getMembers(dims[0]);
        List<String[]> tuples = new ArrayList<String[]>();
        for (String row : rows)
        {
            String[] tuple = new String[dims.length];
            for (int d = 0; d < dims.length; d++)
                tuple[d] = d == 0 ? row : getPageMember(dims[d]);
            tuples.add(tuple);
        }
        m_values = getMeasures().length == 0 ? new Object[rows.size()][0]
                   : m_driver.getValues(getMeasures(), dims, tuples);
        m_rows = rows;
    }

    public void addChangeListener(ChangeListener listener)
    {
        m_listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        m_listeners.remove(listener);
    }

    private void changed()
    {
        m_rows = null;
        m_values = null;
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<ChangeListener>(m_listeners))
            listener.stateChanged(event);
    }
}
