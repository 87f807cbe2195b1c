// Stand-in for Oracle's oracle.AWXML.DimensionMapGroup (the AW XML library, not available): one table's mapping of a
// dimension, level or hierarchy level: the key column and the parent column.
package oracle.AWXML;

import java.util.Vector;

public class DimensionMapGroup extends BaseObject
{
    private final Vector m_keyMap = new Vector();
    private final Vector m_parentMap = new Vector();

    public DimensionKeySourceExpression getKeyMap()
    {
        return m_keyMap.isEmpty() ? null : (DimensionKeySourceExpression) m_keyMap.get(0);
    }

    public DimensionKeySourceExpression createKeyMap()
    {
        m_keyMap.clear();
        return (DimensionKeySourceExpression) adopt(m_keyMap, new DimensionKeySourceExpression());
    }

    public HierarchicalParentSourceExpression getParentMap()
    {
        return m_parentMap.isEmpty() ? null : (HierarchicalParentSourceExpression) m_parentMap.get(0);
    }

    public HierarchicalParentSourceExpression createParentMap()
    {
        m_parentMap.clear();
        return (HierarchicalParentSourceExpression) adopt(m_parentMap, new HierarchicalParentSourceExpression());
    }

    protected void content(Content c)
    {
        c.list("KeyMap", m_keyMap);
        c.list("ParentMap", m_parentMap);
    }
}
