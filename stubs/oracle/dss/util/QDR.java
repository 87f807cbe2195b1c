// Stand-in for Oracle BI Beans' oracle.dss.util.QDR (not available): a data point, i.e. the
// member chosen on each dimension of a target (a measure).
package oracle.dss.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class QDR
{
    private final String m_target;
    private final Map<String, QDRMember> m_members = new LinkedHashMap<String, QDRMember>();

    public QDR(String target)
    {
        m_target = target;
    }

    public String getTarget()
    {
        return m_target;
    }

    public void addDimMemberPair(String dimension, QDRMember member)
    {
        m_members.put(dimension, member);
    }

    public QDRMember getDimMember(String dimension)
    {
        return m_members.get(dimension);
    }

    public Map<String, QDRMember> getDimMembers()
    {
        return m_members;
    }
}
