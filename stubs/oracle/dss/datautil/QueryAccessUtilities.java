// Part of the stand-in for Oracle BI Beans' dimension model (not available): reads the members
// a QueryAccessDimensionModel shows.
package oracle.dss.datautil;

import java.util.List;
import java.util.Vector;

import oracle.dss.metadataManager.client.MetadataManager;

public class QueryAccessUtilities
{
    private final QueryAccessDimensionModel m_model;

    public QueryAccessUtilities(QueryAccessDimensionModel model)
    {
        m_model = model;
    }

    /** Up to max members that the model shows for the dimension's hierarchy, in tree order. */
    public Vector getValues(String dimension, String hierarchy, int max, MetadataManager manager)
    {
        if (!dimension.equals(m_model.getMemberTree().getDimension()))
            throw new IllegalArgumentException("The model is over " + m_model.getMemberTree().getDimension());
        List<String> shown = m_model.getShownMembers();
        return new Vector<String>(shown.subList(0, Math.min(max, shown.size())));
    }
}
