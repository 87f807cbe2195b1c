// Stand-in for Oracle BI Beans' oracle.dss.metadataManager.common.MDMeasure (not available).
package oracle.dss.metadataManager.common;

public class MDMeasure
{
    private final String m_id;

    public MDMeasure(String uniqueID)
    {
        m_id = uniqueID;
    }

    public String getUniqueID()
    {
        return m_id;
    }
}
