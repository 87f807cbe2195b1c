// Stand-in for Oracle BI Beans' MDM query driver in its 10g "AW only" mode (not available): the
// driver of a Connection whose property MetadataReaderMode is "10103AWONLY" (the 10g measure data
// viewer), which names a 10g standard-form AW by the properties AWOwner and AWName. Such an AW has
// no OLAP API metadata; its logical model is the AW XML definition the server keeps
// (AW.readAWDefinitions) and its data are the AW's OLAP DML objects, read with dbms_aw.interp:
// the dimension DIM (its members), the relation DIM_HIER_PARENT (a member's parent in a
// hierarchy) and the variable or formula CUBE_MEASURE (a measure's values, NA when there is none).
// Ids are those the viewer builds: "MDM!M_OWNER.CUBE.MEASURE", "MDM!D_OWNER.DIM" and
// "MDM!D_OWNER.DIM.HIER"; a level id is the hierarchy's id, "." and the level's name.
package oracle.dss.connection.client;

import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.jdbc.OracleConnection;

public class AwDmlQueryDriver implements QueryDriver
{
    private static final String MEASURE = "MDM!M_";
    private static final String DIMENSION = "MDM!D_";

    private final java.sql.Connection m_jdbc;
    private final String m_owner;
    private final String m_awName;
    private AW m_aw;
    /** Per dimension its members in order; per DIM_HIER its parent of each member. */
    private final Map<String, List<String>> m_members = new HashMap<String, List<String>>();
    private final Map<String, Map<String, String>> m_parents = new HashMap<String, Map<String, String>>();

    public AwDmlQueryDriver(Connection connection)
    {
        m_jdbc = connection.getConnectionObject();
        m_owner = connection.getProperty("AWOwner").toUpperCase();
        m_awName = connection.getProperty("AWName").toUpperCase();
    }

    private synchronized AW aw()
    {
        if (null == m_aw)
        {
            m_aw = AW.readAWDefinitions(new AWConnection((OracleConnection)m_jdbc), m_owner, m_awName);
            if (null == m_aw)
                throw new IllegalStateException("No analytic workspace " + m_owner + "." + m_awName);
            try
            {
                if (interp("aw list").indexOf(" " + m_owner + "." + m_awName) < 0)
                    interp("aw attach " + m_owner + "." + m_awName + " ro");
            }
            catch (SQLException e)
            {
                throw new IllegalStateException(e.getMessage(), e);
            }
        }
        return m_aw;
    }

    /** The text the OLAP DML commands print. */
    private String interp(String dml) throws SQLException
    {
        CallableStatement call = m_jdbc.prepareCall("{ ? = call dbms_aw.interp(?) }");
        try
        {
            call.registerOutParameter(1, Types.CLOB);
            call.setString(2, dml);
            call.execute();
            Object out = call.getObject(1);
            return (out instanceof Clob) ? ((Clob)out).getSubString(1, (int)((Clob)out).length())
                                         : (null == out) ? "" : out.toString();
        }
        finally
        {
            call.close();
        }
    }

    /** The value an OLAP DML expression shows, null for NA. */
    private String show(String expression)
    {
        try
        {
            String value = interp("show " + expression).trim();
            return "NA".equals(value) ? null : value;
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    private String qualified(String object)
    {
        return m_awName + "!" + object;
    }

    private static String literal(String member)
    {
        return "'" + member.replace("'", "''") + "'";
    }

    /** The names after the prefix of an id, split at the dots. */
    private static String[] names(String id, String prefix)
    {
        return (null == id || !id.startsWith(prefix)) ? new String[0] : id.substring(prefix.length()).split("\\.");
    }

    private Cube cube(String measureId)
    {
        String[] n = names(measureId, MEASURE);
        return (3 == n.length) ? (Cube)find(aw().getCubes(), n[1]) : null;
    }

    private Dimension dimension(String id)
    {
        String[] n = names(id, DIMENSION);
        return (2 <= n.length) ? (Dimension)find(aw().getDimensions(), n[1]) : null;
    }

    private Hierarchy hierarchy(String id)
    {
        String[] n = names(id, DIMENSION);
        Dimension dim = dimension(id);
        return (3 == n.length && null != dim) ? (Hierarchy)find(dim.getHierarchies(), n[2]) : null;
    }

    private static BaseObject find(List objects, String name)
    {
        for (Iterator it = objects.iterator(); it.hasNext(); )
        {
            BaseObject o = (BaseObject)it.next();
            if (o.getName().equalsIgnoreCase(name))
                return o;
        }
        return null;
    }

    /** The stored and derived measures of each cube of the AW. */
    public String[] getMeasures()
    {
        List<String> ids = new ArrayList<String>();
        for (Iterator it = aw().getCubes().iterator(); it.hasNext(); )
        {
            Cube cube = (Cube)it.next();
            List measures = new ArrayList(cube.getMeasures());
            measures.addAll(cube.getDerivedMeasures());
            for (Iterator m = measures.iterator(); m.hasNext(); )
                ids.add(MEASURE + m_owner + "." + cube.getName() + "." + ((BaseObject)m.next()).getName());
        }
        return ids.toArray(new String[ids.size()]);
    }

    public String[] getDimensions(String[] measures)
    {
        Set<String> ids = new LinkedHashSet<String>();
        if (null == measures)
        {
            for (Iterator it = aw().getDimensions().iterator(); it.hasNext(); )
                ids.add(DIMENSION + m_owner + "." + ((Dimension)it.next()).getName());
        }
        for (int m = 0; null != measures && m < measures.length; m++)
        {
            Cube cube = cube(measures[m]);
            for (Iterator it = (null == cube) ? new ArrayList().iterator() : cube.getCubeDimRefs().iterator(); it.hasNext(); )
                ids.add(DIMENSION + m_owner + "." + ((CubeDimRef)it.next()).getDimension().getName());
        }
        return ids.toArray(new String[ids.size()]);
    }

    /** The dimension's hierarchies, the default one first. */
    public String[] getHierarchies(String dimension)
    {
        Dimension dim = dimension(dimension);
        List<String> ids = new ArrayList<String>();
        for (Iterator it = (null == dim) ? new ArrayList().iterator() : dim.getHierarchies().iterator(); it.hasNext(); )
        {
            Hierarchy hier = (Hierarchy)it.next();
            String id = DIMENSION + m_owner + "." + dim.getName() + "." + hier.getName();
            if (hier.getIsDefault())
                ids.add(0, id);
            else
                ids.add(id);
        }
        return ids.toArray(new String[ids.size()]);
    }

    /** The members of the dimension, in the order of the OLAP DML dimension (REPORT lists them). */
    private List<String> members(Dimension dim)
    {
        List<String> members = m_members.get(dim.getName());
        if (null != members)
            return members;
        members = new ArrayList<String>();
        try
        {
            String[] lines = interp("report " + qualified(dim.getName())).split("\r?\n");
            boolean listed = false;
            for (String line : lines)
            {
                if (listed && 0 < line.trim().length())
                    members.add(line.trim());
                listed |= line.startsWith("---");
            }
        }
        catch (SQLException e)
        {
            throw new IllegalStateException(e.getMessage(), e);
        }
        m_members.put(dim.getName(), members);
        return members;
    }

    /** Each member's parent in the hierarchy (relation DIM_HIER_PARENT), null at the top. */
    private Map<String, String> parents(Dimension dim, Hierarchy hier)
    {
        String relation = dim.getName() + "_" + hier.getName() + "_PARENT";
        Map<String, String> parents = m_parents.get(relation);
        if (null != parents)
            return parents;
        parents = new HashMap<String, String>();
        for (String member : members(dim))
            parents.put(member, show(qualified(relation) + "(" + qualified(dim.getName()) + " " + literal(member) + ")"));
        m_parents.put(relation, parents);
        return parents;
    }

    /**
     * The hierarchy's members whose parent is the given one (the top ones for null); the
     * dimension's members when there is no hierarchy.
     */
    public List<String> getChildren(String dimension, String hierarchy, String parent)
    {
        Dimension dim = dimension(dimension);
        if (null == dim)
            return new ArrayList<String>();
        Hierarchy hier = hierarchy(hierarchy);
        if (null == hier)
            return members(dim);
        Map<String, String> parents = parents(dim, hier);
        List<String> children = new ArrayList<String>();
        for (String member : members(dim))
        {
            String p = parents.get(member);
            if ((null == parent) ? null == p : parent.equals(p))
                children.add(member);
        }
        return children;
    }

    /** The level of the member's depth in the hierarchy (its levels listed from the top). */
    public String getLevel(String dimension, String hierarchy, String member)
    {
        Dimension dim = dimension(dimension);
        Hierarchy hier = hierarchy(hierarchy);
        if (null == dim || null == hier || !members(dim).contains(member))
            return null;
        Map<String, String> parents = parents(dim, hier);
        int depth = 0;
        for (String p = parents.get(member); null != p && depth <= parents.size(); p = parents.get(p))
            depth++;
        List levels = hier.getHierarchyLevels();
        return (depth < levels.size())
               ? hierarchy + "." + ((HierarchyLevelAssociation)levels.get(depth)).getLevel().getName() : null;
    }

    /** A member is its own label; an object's label is its name. */
    public String getLabel(String dimension, String id)
    {
        if (null != dimension)
            return id;
        String[] n = names(id, id.startsWith(MEASURE) ? MEASURE : DIMENSION);
        return (0 == n.length) ? id : n[n.length - 1];
    }

    /**
     * Each value is the measure's variable (or formula) CUBE_MEASURE qualified by the tuple's
     * members of the cube's dimensions; null where it is NA or a cube dimension is not given.
     */
    public Object[][] getValues(String[] measures, String[] dimensions, List<String[]> tuples)
    {
        Object[][] result = new Object[tuples.size()][measures.length];
        for (int m = 0; m < measures.length; m++)
        {
            Cube cube = cube(measures[m]);
            if (null == cube)
                continue;
            String object = cube.getName() + "_" + names(measures[m], MEASURE)[2];
            List<Integer> positions = new ArrayList<Integer>();
            List<String> dimNames = new ArrayList<String>();
            for (Iterator it = cube.getCubeDimRefs().iterator(); it.hasNext(); )
            {
                String name = ((CubeDimRef)it.next()).getDimension().getName();
                for (int d = 0; d < dimensions.length; d++)
                    if ((DIMENSION + m_owner + "." + name).equals(dimensions[d]))
                    {
                        positions.add(Integer.valueOf(d));
                        dimNames.add(name);
                    }
            }
            if (positions.size() < cube.getCubeDimRefs().size())
                continue;
            for (int t = 0; t < tuples.size(); t++)
            {
                StringBuffer expression = new StringBuffer(qualified(object)).append('(');
                for (int i = 0; i < positions.size(); i++)
                    expression.append((0 == i) ? "" : " ").append(qualified(dimNames.get(i))).append(' ')
                        .append(literal(tuples.get(t)[positions.get(i).intValue()]));
                String value = show(expression.append(')').toString());
                result[t][m] = (null == value) ? null : number(value);
            }
        }
        return result;
    }

    /** A shown number as a Double; other values as shown. */
    private static Object number(String value)
    {
        try
        {
            return Double.valueOf(value.replace(",", ""));
        }
        catch (NumberFormatException e)
        {
            return value;
        }
    }

    public void close()
    {
        m_members.clear();
        m_parents.clear();
    }
}
