// Stand-in for Oracle's oracle.AWXML.CubeMapGroup (the AW XML library, not available): one fact table's mapping of a
// cube: a key map per dimension and a map per measure.
package oracle.AWXML;

import java.util.Vector;

public class CubeMapGroup extends BaseObject
{
    private final Vector m_keyMaps = new Vector();
    private final Vector m_measureMaps = new Vector();

    public Vector getKeyMaps()
    {
        return m_keyMaps;
    }

    public CubeDimensionSourceExpression CreateKeyMap()
    {
        return (CubeDimensionSourceExpression) adopt(m_keyMaps, new CubeDimensionSourceExpression());
    }

    public void removeKeyMap(CubeDimensionSourceExpression keyMap)
    {
        m_keyMaps.remove(keyMap);
    }

    public Vector getMeasureMaps()
    {
        return m_measureMaps;
    }

    public MeasureSourceExpression CreateAttributeMap()
    {
        return (MeasureSourceExpression) adopt(m_measureMaps, new MeasureSourceExpression());
    }

    protected void content(Content c)
    {
        c.list("KeyMaps", m_keyMaps);
        c.list("MeasureMaps", m_measureMaps);
    }
}
