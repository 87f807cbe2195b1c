/*
 * Builds a viewer with a single QueryPanel tab, titled by the general-tab resource string. The
 * viewer and the panel share one help ID, so help opens the query topic.
 */
package oracle.olap.awm.dataobject.dialog.query;

import oracle.olap.awm.app.AwmHelp;
import oracle.olap.awm.dataobject.dialog.PropertyViewer;
import oracle.olap.awm.util.ResourceUtils;

/**
 * Shows the rows of a query leaf (a LeafDO).
 */
public class QueryPropertyViewer extends PropertyViewer
{
  private QueryPanel m_queryPanel = null;

  public QueryPropertyViewer(int mode)
  {
    super(mode, "awmmod_cs_prop_query");

    m_queryPanel = new QueryPanel(this);
    addPanel(ResourceUtils.getString("PROPERTY_VIEWER.OLAP_CATALOG.DIMENSION.GENERAL.TAB.NAME"), m_queryPanel);
    AwmHelp.getInstance().setHelpID(m_queryPanel, "awmmod_cs_prop_query");
    setHelpID("awmmod_cs_prop_query");
  }
}
