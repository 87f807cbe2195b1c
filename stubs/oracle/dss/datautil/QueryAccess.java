// Stand-in for Oracle BI Beans' oracle.dss.datautil.QueryAccess (not available): a working copy
// of a query's measures and per-dimension selections, which Query.applyQueryAccess puts back.
package oracle.dss.datautil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dss.dataSource.common.Query;
import oracle.dss.selection.OlapQDR;
import oracle.dss.selection.Selection;
import oracle.dss.util.QDRMember;

public class QueryAccess
{
    private final Query m_query;
    private String[] m_measures = new String[0];
    private String[] m_dimensions = new String[0];
    private final Map<String, Selection> m_selections = new LinkedHashMap<String, Selection>();
    private final List<ChangeListener> m_listeners = new ArrayList<ChangeListener>();

    public QueryAccess(Query query)
    {
        m_query = query;
    }

    public QueryAccess copy()
    {
        QueryAccess copy = new QueryAccess(m_query);
        copy.m_measures = m_measures;
        copy.m_dimensions = m_dimensions;
        copy.m_selections.putAll(m_selections);
        return copy;
    }

    public Query getQuery()
    {
        return m_query;
    }

    public String[] getMeasures()
    {
        return m_measures;
    }

    public String[] getDimensions()
    {
        return m_dimensions;
    }

    public void setDimensions(String[] dimensions)
    {
        m_dimensions = dimensions;
    }

    /** Takes the measures and the dimensions that they have; selections stay. */
    public void updateDimensions(String[] measures)
    {
        m_measures = measures == null ? new String[0] : measures;
        m_dimensions = m_query.getDriver().getDimensions(m_measures);
    }

    public void setSelection(Selection selection)
    {
        m_selections.put(selection.getDimension(), selection);
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : new ArrayList<ChangeListener>(m_listeners))
            listener.stateChanged(event);
    }

    /** The selection on a dimension; one without steps when none was set. */
    public Selection getSelection(String dimension)
    {
        Selection selection = m_selections.get(dimension);
        return selection != null ? selection : new Selection(dimension);
    }

    /** The selected members: those of the selection's steps, all of the default hierarchy without steps. */
    public List<String> getMembers(String dimension)
    {
        Selection selection = m_selections.get(dimension);
        if (selection == null || selection.getStepCount() == 0)
            return m_query.getTree(dimension, null).getMembers();
        return selection.evaluate(m_query);
    }

    /**
     * The measure's point: for each of its dimensions whose selection is one member, that member,
     * given by value ("dimName") or by label (any other kind).
     */
    public OlapQDR getQDR(String measure, Object unused, String kind)
    {
        OlapQDR qdr = new OlapQDR(measure);
        for (String dim : m_query.getDriver().getDimensions(new String[] { measure }))
        {
            if (!m_selections.containsKey(dim))
                continue;
            List<String> members = getMembers(dim);
            if (members.size() == 1)
            {
                String member = members.get(0);
                qdr.addDimMemberPair(dim, new QDRMember("dimName".equals(kind) ? member : m_query.getLabel(dim, member)));
            }
        }
        return qdr;
    }

    public void addChangeListener(ChangeListener listener)
    {
        m_listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        m_listeners.remove(listener);
    }
}
