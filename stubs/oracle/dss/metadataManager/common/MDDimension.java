// Stand-in for Oracle BI Beans' oracle.dss.metadataManager.common.MDDimension (not available).
package oracle.dss.metadataManager.common;

public class MDDimension
{
    private final String m_id;
    private final MDHierarchy[] m_hierarchies;

    public MDDimension(String uniqueID, MDHierarchy[] hierarchies)
    {
        m_id = uniqueID;
        m_hierarchies = hierarchies;
    }

    public String getUniqueID()
    {
        return m_id;
    }

    public MDHierarchy[] getHierarchies()
    {
        return m_hierarchies;
    }
}
