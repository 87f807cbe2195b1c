// Stand-in for Oracle BI Beans' oracle.dss.selection.OlapQDRMember (not available): a QDR member
// of a special kind instead of a value (ALL_MEMBERS: the dimension varies over all members).
package oracle.dss.selection;

import oracle.dss.util.QDRMember;

public class OlapQDRMember extends QDRMember
{
    public static final int ALL_MEMBERS = 1;

    private final int m_type;

    public OlapQDRMember(int type)
    {
        super(null);
        m_type = type;
    }

    public int getType()
    {
        return m_type;
    }
}
