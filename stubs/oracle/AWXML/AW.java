// Stand-in for Oracle's oracle.AWXML.AW (the AW XML library, not available): an analytic workspace's 10g
// standard-form model: its dimensions, cubes, measure folders and calculation plans (solve groups). Its
// name is qualified by its schema (SCHEMA.AW). It remembers the AWConnection it was read through, which
// its objects' actions use.
package oracle.AWXML;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class AW extends BaseObject
{
    private String m_schema;
    private final Vector m_dimensions = new Vector();
    private final Vector m_cubes = new Vector();
    private final Vector m_measureFolders = new Vector();
    private final Vector m_solveGroups = new Vector();
    private AWConnection m_connection;

    public AW()
    {
    }

    /** Reads the definition of the owner's AW from the server; null if it holds none. */
    public static AW readAWDefinitions(AWConnection connection, String owner, String awName)
    {
        String xml = connection.read(owner, awName);
        if (null == xml)
        {
            return null;
        }
        List objects = parse(xml);
        AW aw = (AW) objects.get(0);
        aw.m_connection = connection;
        if (null == aw.getSchema())
        {
            aw.setSchema(owner.toUpperCase());   // the AW read is the owner's
        }
        return aw;
    }

    /** Reads the AWs, cubes and dimensions that an interaction or export document holds. */
    public static List readXML(String xml)
    {
        return parse(xml);
    }

    public String getId()
    {
        return getName();
    }

    public String getSchema()
    {
        return m_schema;
    }

    public void setSchema(String schema)
    {
        m_schema = schema;
    }

    public AWConnection getAWConnection()
    {
        return m_connection;
    }

    public void setAWConnection(AWConnection connection)
    {
        m_connection = connection;
    }

    public Vector getDimensions()
    {
        return m_dimensions;
    }

    public Vector getCubes()
    {
        return m_cubes;
    }

    public Vector getMeasureFolders()
    {
        return m_measureFolders;
    }

    public Vector getSolveGroups()
    {
        return m_solveGroups;
    }

    public SolveGroup createSolveGroup(String name)
    {
        SolveGroup group = new SolveGroup();
        group.setName(name);
        return (SolveGroup) adopt(m_solveGroups, group);
    }

    public void addDimension(Dimension dimension)
    {
        replace(m_dimensions, dimension);
    }

    public void addCube(Cube cube)
    {
        replace(m_cubes, cube);
    }

    /** Adds an object, in place of one of the same name. */
    private void replace(Vector list, BaseObject o)
    {
        for (int i = 0; i < list.size(); i++)
        {
            if (((BaseObject) list.get(i)).getName().equalsIgnoreCase(o.getName()))
            {
                list.set(i, o);
                o.setOwner(this);
                resolveAll();
                return;
            }
        }
        adopt(list, o);
        resolveAll();
    }

    /** The dimension or cube of that name, or null. */
    public BaseObject findObject(String name)
    {
        Vector[] lists = { m_dimensions, m_cubes, m_measureFolders, m_solveGroups };
        for (int l = 0; l < lists.length; l++)
        {
            for (Iterator i = lists[l].iterator(); i.hasNext(); )
            {
                BaseObject o = (BaseObject) i.next();
                if (o.getName().equalsIgnoreCase(name))
                {
                    return o;
                }
            }
        }
        return null;
    }

    protected void content(Content c)
    {
        m_schema = c.attr("Schema", m_schema);
        c.list("Dimensions", m_dimensions);
        c.list("Cubes", m_cubes);
        c.list("MeasureFolders", m_measureFolders);
        c.list("SolveGroups", m_solveGroups);
    }
}
