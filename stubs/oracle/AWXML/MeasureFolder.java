// Stand-in for Oracle's oracle.AWXML.MeasureFolder (the AW XML library, not available): a folder of an AW's measures
// for the end user.
package oracle.AWXML;

import java.util.Vector;

public class MeasureFolder extends BaseObject
{
    private final Vector m_measures = new Vector();

    public Vector getMeasures()
    {
        return m_measures;
    }

    protected void content(Content c)
    {
        c.refs("Measures", m_measures);
    }
}
