// Stand-in for Oracle BI Beans' oracle.dss.util.QDRMember (not available): one dimension's
// member in a QDR; null data means no single member (any / all).
package oracle.dss.util;

public class QDRMember
{
    private final Object m_data;

    public QDRMember(Object data)
    {
        m_data = data;
    }

    public Object getData()
    {
        return m_data;
    }
}
