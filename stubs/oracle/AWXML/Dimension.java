// Stand-in for Oracle's oracle.AWXML.Dimension (the AW XML library, not available): a dimension of an AW
// (an OLAP DML dimension in it): its levels, hierarchies, attributes and source mappings.
package oracle.AWXML;

import java.util.Iterator;
import java.util.Vector;

public class Dimension extends BaseObject
{
    private boolean m_time;
    private String m_dataType = "TEXT";
    private final Vector m_levels = new Vector();
    private final Vector m_hierarchies = new Vector();
    private final Vector m_attributes = new Vector();
    private final Vector m_sourceMapGroup = new Vector();

    public boolean isTime()
    {
        return m_time;
    }

    public void setTime(boolean time)
    {
        m_time = time;
    }

    public String getDataType()
    {
        return m_dataType;
    }

    public Vector getLevels()
    {
        return m_levels;
    }

    public Vector getHierarchies()
    {
        return m_hierarchies;
    }

    public Vector getAttributes()
    {
        return m_attributes;
    }

    public Vector getSourceMapGroup()
    {
        return m_sourceMapGroup;
    }

    public Level createLevel(String name)
    {
        Level level = new Level();
        level.setName(name);
        return (Level) adopt(m_levels, level);
    }

    public Hierarchy createHierarchy(String name)
    {
        Hierarchy hierarchy = new Hierarchy();
        hierarchy.setName(name);
        return (Hierarchy) adopt(m_hierarchies, hierarchy);
    }

    public DimensionMapGroup createSourceDimensionMapGroup()
    {
        return (DimensionMapGroup) adopt(m_sourceMapGroup, new DimensionMapGroup());
    }

    public Level FindLevel(String name)
    {
        for (Iterator i = m_levels.iterator(); i.hasNext(); )
        {
            Level level = (Level) i.next();
            if (level.getName().equalsIgnoreCase(name))
            {
                return level;
            }
        }
        return null;
    }

    public boolean DataRead()
    {
        return m_read;
    }

    /**
     * Reads this dimension's definition from its AW on the server. AW.readAWDefinitions reads every
     * object whole, so only an object made here and not yet read needs it: it must be in its AW.
     */
    public void readAWDefinitions(AWConnection connection, boolean full)
    {
        AW stored = AW.readAWDefinitions(connection, getAW().getSchema(), getAW().getName());
        if (null == stored || !(stored.findObject(getName()) instanceof Dimension))
        {
            throw new AWException("Dimension " + getName() + " is not in AW " + getAW().getName());
        }
        m_read = true;
    }

    protected void content(Content c)
    {
        m_time = c.bool("IsTime", m_time);
        m_dataType = c.attr("DataType", m_dataType);
        c.list("Levels", m_levels);
        c.list("Hierarchies", m_hierarchies);
        c.list("Attributes", m_attributes);
        c.list("SourceMapGroups", m_sourceMapGroup);
    }
}
