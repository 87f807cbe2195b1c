// Stand-in for Oracle BI Beans' oracle.dss.queryBuilder.QueryBuilder (not available): a panel
// (a DimensionPanel over a working copy of the query's selections) that run() shows in a modal
// dialog; OK applies the chosen members to the query, which re-runs it in its views.
package oracle.dss.queryBuilder;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import oracle.dss.dataSource.common.Query;
import oracle.dss.datautil.QueryAccess;
import oracle.dss.datautil.StepFilter;
import oracle.dss.datautil.client.DataUtilException;
import oracle.dss.datautil.gui.BIDialog;
import oracle.dss.metadataManager.client.MetadataManager;
import oracle.dss.queryBuilder.stepView.StepViewCustomizer;
import oracle.dss.util.LayoutAccess;

public class QueryBuilder extends JPanel
{
    private Window m_owner;
    private Query m_query;
    private MetadataManager m_metadataManager;
    private QueryAccess m_access;
    private LayoutAccess m_layout;
    private Object m_helpProvider;
    private StepFilter m_stepFilter;
    private StepViewCustomizer m_stepViewCustomizer;
    private String[] m_visibleDimensions;
    private int m_visiblePanels;
    private DimensionPanel m_panel;

    public QueryBuilder(JFrame owner)
    {
        super(new BorderLayout());
        m_owner = owner;
    }

    public QueryBuilder(JDialog owner)
    {
        super(new BorderLayout());
        m_owner = owner;
    }

    public void setParentFrame(JFrame frame)
    {
        m_owner = frame;
    }

    public void setQuery(Query query)
    {
        m_query = query;
        m_access = null;
    }

    public void setMetadataManager(MetadataManager manager)
    {
        m_metadataManager = manager;
    }

    public MetadataManager getMetadataManager()
    {
        return m_metadataManager;
    }

    public void setHelpProvider(Object provider)
    {
        m_helpProvider = provider;
    }

    // Options of BI Beans' own query builder pages, which the stand-in (one member page) has not.
    public void setMode(String mode) { }
    public void setStartCollapsed(boolean collapsed) { }
    public void setSaveAllowed(boolean allowed) { }
    public void setSavedSelectionCreationAllowed(boolean allowed) { }
    public void setSortAllowed(boolean allowed) { }
    public void setVisibleDimensionPanels(int panels) { }

    /** Bit 1 asks for a welcome page; the stand-in has none, so it is asked for again next time. */
    public void setVisiblePanels(int panels)
    {
        m_visiblePanels = panels;
    }

    public boolean isShowWelcomeNextTime()
    {
        return (m_visiblePanels & 1) != 0;
    }

    public void setStepFilter(StepFilter filter)
    {
        m_stepFilter = filter;
    }

    public StepFilter getStepFilter()
    {
        return m_stepFilter;
    }

    public void setStepViewCustomizer(StepViewCustomizer customizer)
    {
        m_stepViewCustomizer = customizer;
    }

    public StepViewCustomizer getStepViewCustomizer()
    {
        return m_stepViewCustomizer;
    }

    /** The dimensions offered (null: the query's). */
    public void setVisibleDimensions(String[] dimensions)
    {
        m_visibleDimensions = dimensions;
    }

    public String[] getVisibleDimensions()
    {
        return m_visibleDimensions != null ? m_visibleDimensions : getQueryAccess().getDimensions();
    }

    /** Starts a working copy of the query's selections. */
    public void initialize() throws DataUtilException
    {
        if (m_query == null)
            throw new DataUtilException("QueryBuilder: no query set", null);
        m_access = m_query.createQueryAccess();
    }

    public void setQbMembers(QueryAccess access, QueryAccess original, LayoutAccess layout)
    {
        m_access = access;
        m_layout = layout;
    }

    public LayoutAccess getLayoutAccess()
    {
        if (m_layout == null)
            m_layout = m_query.createCubeLayoutAccess();
        return m_layout;
    }

    QueryAccess getQueryAccess()
    {
        if (m_access == null)
            m_access = m_query.createQueryAccess();
        return m_access;
    }

    public SelectedQueryAccess getSelectedQueryAccess()
    {
        return new SelectedQueryAccess(getQueryAccess());
    }

    /** Shows the builder; on OK the query takes the chosen selections. */
    public boolean run() throws DataUtilException
    {
        try
        {
            initialize();
            if (m_panel != null)
                remove(m_panel);
            m_panel = new DimensionPanel(this);
            String[] dims = getVisibleDimensions();
            if (dims.length > 0)
                m_panel.setCurrentDimension(dims[0]);
            m_panel.setActive(true);
            add(m_panel, BorderLayout.CENTER);
            BIDialog dialog = new BIDialog(m_owner, "Query Builder", true);
            dialog.setContent(this);
            dialog.setHelpProvider(m_helpProvider);
            boolean ok = dialog.runDialog();
            m_panel.setActive(false);
            if (ok)
                m_query.applyQueryAccess(m_access, true);
            return ok;
        }
        catch (RuntimeException e)
        {
            throw new DataUtilException(e.getMessage(), e);
        }
    }

    public void cleanUp()
    {
        if (m_panel != null)
            m_panel.setActive(false);
        m_access = null;
        m_layout = null;
    }

    public void dispose()
    {
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window != null)
            window.dispose();
    }

    /** The query access the builder works on. */
    public static class SelectedQueryAccess
    {
        private final QueryAccess m_access;

        SelectedQueryAccess(QueryAccess access)
        {
            m_access = access;
        }

        public QueryAccess getQueryAccess()
        {
            return m_access;
        }
    }
}
