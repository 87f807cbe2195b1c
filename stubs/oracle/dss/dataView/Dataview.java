// Stand-in for Oracle BI Beans' oracle.dss.dataView.Dataview (not available): the base of the
// views (crosstab, graph) that show a Query and redraw when it changes.
package oracle.dss.dataView;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.dss.dataSource.common.Query;

public abstract class Dataview extends JPanel implements ChangeListener
{
    private Query m_query;

    public void setDataSource(Query query)
    {
        if (m_query != null)
            m_query.removeChangeListener(this);
        m_query = query;
        if (query != null)
            query.addChangeListener(this);
        refresh();
    }

    public Query getDataSource()
    {
        return m_query;
    }

    public void stateChanged(ChangeEvent e)
    {
        refresh();
    }

    public void cleanUp()
    {
        setDataSource(null);
    }

    /** Shows the query's current data. */
    protected abstract void refresh();
}
