// Stand-in for Oracle BI Beans' oracle.dss.selection.OlapQDR (not available): a QDR over an
// OLAP measure.
package oracle.dss.selection;

import oracle.dss.util.QDR;

public class OlapQDR extends QDR
{
    public OlapQDR(String measure)
    {
        super(measure);
    }
}
