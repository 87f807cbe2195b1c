/*
 * Stand-in for the Oracle database's PL/SQL procedure DBMS_CUBE.BUILD (not available here): it
 * loads the 11g dimensions and cubes of a build script from their mapped source tables into the
 * AWs they are deployed in (see AwStore), so that OLAP DML and the data viewers read them.
 *   script  the build items without the word BUILD, e.g. "SCOTT.TIME, SCOTT.SALES USING (LOAD, SOLVE)";
 *           an item is a dimension's or cube's ID (OWNER.NAME) as the metadata store holds it
 *   dimension  its members are the keys of its hierarchy levels' maps (HierarchyLevelMap, or the
 *           dimension level's MemberListMap: Query and KeyExpression), the top level first; a level's
 *           parent is the key of the level above it in the same row of the same query. The AW
 *           object is a TEXT dimension of the dimension's name.
 *   cube    its dimensions are loaded first; each measure's values are read through the cube map
 *           (the CubeDimensionalityMap expressions give the leaf members, the MeasureMap
 *           expressions the values), summed per cell and then summed up the first hierarchy of each
 *           dimension (with SOLVE, or without a USING clause). The AW object is a NUMBER variable
 *           <CUBE>_<MEASURE> dimensioned by the cube's dimensions.
 * Each build gets the next value of the user's sequence CUBE_BUILD_ID and writes its steps to the
 * user's table CUBE_BUILD_LOG (both made on the first build, with the columns AWM's build wizard
 * makes): STARTED and COMPLETED rows for the build and for each item's LOAD and SOLVE, or FAILED
 * with the error in OUTPUT. An error is an SQLException ORA-nnnnn.
 */
package standin.olap;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class CubeBuild
{
    private static final String LOG_COLUMNS = "BUILD_ID NUMBER, SLAVE_NUMBER NUMBER, STATUS VARCHAR2(10), "
        + "COMMAND VARCHAR2(20), BUILD_OBJECT VARCHAR2(500), BUILD_OBJECT_TYPE VARCHAR2(10), OUTPUT CLOB, "
        + "AW VARCHAR2(30), OWNER VARCHAR2(30), PARTITION VARCHAR2(10), SCHEDULER_JOB VARCHAR2(100), TIME TIMESTAMP, "
        + "BUILD_SCRIPT CLOB, BUILD_TYPE VARCHAR2(22), COMMAND_DEPTH NUMBER(2), BUILD_SUB_OBJECT VARCHAR2(30), "
        + "REFRESH_METHOD VARCHAR2(1), SEQ_NUMBER NUMBER, COMMAND_NUMBER NUMBER";

    /** A loaded dimension: its members in order and the parent of each member of its first hierarchy. */
    private static final class Dimension
    {
        final List m_members = new ArrayList();
        final Map m_parents = new HashMap();
    }

    private final Connection m_connection;
    private final String m_user;
    private final Map m_loaded = new HashMap();
    private String m_script;
    private String m_refreshMethod;
    private String m_schedulerJob;
    private int m_buildId;
    private int m_seq;

    CubeBuild(Connection connection) throws SQLException
    {
        m_connection = connection;
        m_user = connection.getMetaData().getUserName();
    }

    /**
     * Runs a build script.
     * @return the build's ID
     */
    int run(String script, String refreshMethod, String schedulerJob) throws SQLException
    {
        if (null == script || 0 == script.trim().length())
        {
            throw new SQLException("ORA-37162: The build script is empty", "72000", 37162);
        }
        m_script = script.trim();
        m_refreshMethod = (null == refreshMethod || 0 == refreshMethod.length()) ? null : refreshMethod.substring(0, 1);
        m_schedulerJob = schedulerJob;
        m_buildId = nextBuildId();
        log("STARTED", "BUILD", null, null, null, null);
        try
        {
            List items = items(m_script);
            for (int i = 0; i < items.size(); i++)
            {
                String item = ((String) items.get(i)).trim();
                String id = item.split("\\s+")[0].replace("\"", "").toUpperCase();
                String using = item.substring(item.split("\\s+")[0].length()).toUpperCase();
                boolean solve = using.indexOf("USING") < 0 || using.indexOf("SOLVE") >= 0;
                build(id.indexOf('.') < 0 ? m_user + "." + id : id, solve);
            }
        }
        catch (SQLException e)
        {
            log("FAILED", "BUILD", null, null, null, e.getMessage());
            throw e;
        }
        log("COMPLETED", "BUILD", null, null, null, null);
        return m_buildId;
    }

    /** The items of a script: its parts between commas outside parentheses and quotes. */
    private static List items(String script)
    {
        List items = new ArrayList();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < script.length(); i++)
        {
            char c = script.charAt(i);
            if ('\'' == c || '"' == c)
            {
                quoted = !quoted;
            }
            else if (!quoted && '(' == c)
            {
                depth++;
            }
            else if (!quoted && ')' == c)
            {
                depth--;
            }
            else if (!quoted && 0 == depth && ',' == c)
            {
                items.add(script.substring(start, i));
                start = i + 1;
            }
        }
        items.add(script.substring(start));
        return items;
    }

    private void build(String id, boolean solve) throws SQLException
    {
        Element definition = definition(id);
        String type = definition.getLocalName();
        if ("Cube".equals(type))
        {
            buildCube(id, definition, solve);
        }
        else
        {
            dimension(id);
        }
    }

    /** The stored definition of a cube or dimension. */
    private Element definition(String id) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT TYPE, XML FROM " + OlapCatalog.OBJECTS
            + " WHERE ID = ? AND PARENT_ID IS NULL");
        try
        {
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            if (!rs.next() || !("Cube".equals(rs.getString(1)) || rs.getString(1).endsWith("Dimension")))
            {
                throw new SQLException("ORA-37162: " + id + " is not a cube or dimension", "72000", 37162);
            }
            return MetadataStore.parse(rs.getString(2)).getDocumentElement();
        }
        catch (SQLException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new SQLException("ORA-37162: The definition of " + id + " cannot be read: " + e, "72000", 37162);
        }
        finally
        {
            ps.close();
        }
    }

    // ------------------------------------------------------------------
    // Dimensions
    // ------------------------------------------------------------------

    /** Loads a dimension once per build. */
    private Dimension dimension(String id) throws SQLException
    {
        Dimension dimension = (Dimension) m_loaded.get(id);
        if (null != dimension)
        {
            return dimension;
        }
        Element definition = definition(id);
        String owner = id.substring(0, id.indexOf('.'));
        String name = definition.getAttribute("Name");
        String aw = awOf(id, definition);
        log("STARTED", "LOAD", id, "DIMENSION", aw, null);
        dimension = new Dimension();
        Set members = new LinkedHashSet();
        Map levelMaps = levelMaps(definition);
        List hierarchies = descendants(definition, "LevelHierarchy");
        for (int h = 0; h < hierarchies.size(); h++)
        {
            List levels = descendants((Element) hierarchies.get(h), "HierarchyLevel");
            Element above = null;
            for (int l = 0; l < levels.size(); l++)
            {
                Element level = (Element) levels.get(l);
                Element map = first(level, "HierarchyLevelMap");
                if (null == map)
                {
                    map = (Element) levelMaps.get(level.getAttribute("DimensionLevel"));
                }
                if (null == map)
                {
                    continue;
                }
                String parentKey = (null != above && map.getAttribute("Query").equals(above.getAttribute("Query")))
                    ? above.getAttribute("KeyExpression") : null;
                List rows = query(owner, map.getAttribute("Query"), new String[] {
                    map.getAttribute("KeyExpression"), parentKey });
                for (int r = 0; r < rows.size(); r++)
                {
                    String[] row = (String[]) rows.get(r);
                    if (null != row[0])
                    {
                        members.add(row[0]);
                        if (0 == h && null != row[1])
                        {
                            dimension.m_parents.put(row[0], row[1]);
                        }
                    }
                }
                above = map;
            }
        }
        for (Iterator it = levelMaps.values().iterator(); it.hasNext(); )
        {
            Element map = (Element) it.next();
            List rows = query(owner, map.getAttribute("Query"), new String[] { map.getAttribute("KeyExpression"), null });
            for (int r = 0; r < rows.size(); r++)
            {
                if (null != ((String[]) rows.get(r))[0])
                {
                    members.add(((String[]) rows.get(r))[0]);
                }
            }
        }
        dimension.m_members.addAll(members);
        AwStore store = new AwStore(m_connection);
        AwStore.AwObject object = awObject(store, owner, aw, name, "DIMENSION", "TEXT", null);
        store.setMembers(object, dimension.m_members);
        log("COMPLETED", "LOAD", id, "DIMENSION", aw, members.size() + " members loaded into " + aw + "." + name);
        m_loaded.put(id, dimension);
        return dimension;
    }

    /** The MemberListMaps of the dimension levels, by level name. */
    private static Map levelMaps(Element definition)
    {
        Map maps = new LinkedHashMap();
        List levels = children(definition, "DimensionLevel");
        for (int i = 0; i < levels.size(); i++)
        {
            Element map = first((Element) levels.get(i), "MemberListMap");
            if (null != map)
            {
                maps.put(((Element) levels.get(i)).getAttribute("Name"), map);
            }
        }
        return maps;
    }

    // ------------------------------------------------------------------
    // Cubes
    // ------------------------------------------------------------------

    private void buildCube(String id, Element definition, boolean solve) throws SQLException
    {
        String owner = id.substring(0, id.indexOf('.'));
        String cube = definition.getAttribute("Name");
        String aw = awOf(id, definition);
        List dimensionNames = new ArrayList();  // the dimensionality names, which the maps name
        List awDimensions = new ArrayList();    // the dimensions' names, the AW's dimension objects
        List dimensions = new ArrayList();
        List dimensionalities = children(definition, "Dimensionality");
        for (int i = 0; i < dimensionalities.size(); i++)
        {
            Element dim = first((Element) dimensionalities.get(i), "Dimension");
            String dimName = (null != dim) ? dim.getAttribute("Name") : ((Element) dimensionalities.get(i)).getAttribute("Name");
            String dimOwner = (null != dim && dim.hasAttribute("Owner")) ? dim.getAttribute("Owner") : owner;
            dimensionNames.add(((Element) dimensionalities.get(i)).getAttribute("Name"));
            awDimensions.add(dimName);
            dimensions.add(dimension(dimOwner + "." + dimName));
        }
        log("STARTED", "LOAD", id, "CUBE", aw, null);
        Map values = new LinkedHashMap();   // measure name -> (cell key -> BigDecimal)
        List measures = descendants(definition, "BaseMeasure");
        for (int i = 0; i < measures.size(); i++)
        {
            values.put(((Element) measures.get(i)).getAttribute("Name"), new LinkedHashMap());
        }
        int rowCount = 0;
        List maps = descendants(definition, "CubeMap");
        for (int m = 0; m < maps.size(); m++)
        {
            Element map = (Element) maps.get(m);
            String[] keyExpressions = new String[dimensions.size()];
            List dimensionMaps = children(map, "CubeDimensionalityMap");
            for (int i = 0; i < dimensionMaps.size(); i++)
            {
                Element dimMap = (Element) dimensionMaps.get(i);
                int index = dimensionNames.indexOf(lastPart(referenceName(dimMap, "Dimensionality", dimMap.getAttribute("Name"))));
                if (index >= 0)
                {
                    keyExpressions[index] = dimMap.getAttribute("Expression");
                }
            }
            for (int i = 0; i < keyExpressions.length; i++)
            {
                if (null == keyExpressions[i])
                {
                    throw new SQLException("ORA-37162: The map of cube " + id + " does not map dimension "
                                           + dimensionNames.get(i), "72000", 37162);
                }
            }
            List measureMaps = children(map, "MeasureMap");
            String[] columns = new String[keyExpressions.length + measureMaps.size()];
            System.arraycopy(keyExpressions, 0, columns, 0, keyExpressions.length);
            for (int i = 0; i < measureMaps.size(); i++)
            {
                columns[keyExpressions.length + i] = ((Element) measureMaps.get(i)).getAttribute("Expression");
            }
            List rows = query(owner, map.getAttribute("Query"), columns);
            rowCount += rows.size();
            for (int r = 0; r < rows.size(); r++)
            {
                String[] row = (String[]) rows.get(r);
                StringBuffer key = new StringBuffer();
                for (int i = 0; i < keyExpressions.length; i++)
                {
                    key.append(i > 0 ? "\t" : "").append(row[i]);
                }
                for (int i = 0; i < measureMaps.size(); i++)
                {
                    Element measureMap = (Element) measureMaps.get(i);
                    String measure = lastPart(referenceName(measureMap, "Measure", measureMap.getAttribute("Name")));
                    Map cells = (Map) values.get(measure);
                    String value = row[keyExpressions.length + i];
                    if (null != cells && null != value)
                    {
                        add(cells, key.toString(), new BigDecimal(value));
                    }
                }
            }
        }
        log("COMPLETED", "LOAD", id, "CUBE", aw, rowCount + " rows loaded");
        AwStore store = new AwStore(m_connection);
        StringBuffer dims = new StringBuffer();
        for (int i = 0; i < awDimensions.size(); i++)
        {
            dims.append(i > 0 ? " " : "").append(awDimensions.get(i));
        }
        if (solve)
        {
            log("STARTED", "SOLVE", id, "CUBE", aw, null);
        }
        for (Iterator it = values.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            Map cells = solve ? aggregate((Map) e.getValue(), dimensions) : (Map) e.getValue();
            AwStore.AwObject variable = awObject(store, owner, aw, cube + "_" + e.getKey(), "VARIABLE", "NUMBER",
                                                 dims.toString());
            Map text = new LinkedHashMap();
            for (Iterator c = store.cells(variable).keySet().iterator(); c.hasNext(); )
            {
                text.put(c.next(), null);
            }
            for (Iterator c = cells.entrySet().iterator(); c.hasNext(); )
            {
                Map.Entry cell = (Map.Entry) c.next();
                text.put(cell.getKey(), ((BigDecimal) cell.getValue()).stripTrailingZeros().toPlainString());
            }
            store.writeCells(variable, text);
        }
        if (solve)
        {
            log("COMPLETED", "SOLVE", id, "CUBE", aw, "summed up the hierarchies");
        }
    }

    private static void add(Map cells, String key, BigDecimal value)
    {
        BigDecimal sum = (BigDecimal) cells.get(key);
        cells.put(key, (null == sum) ? value : sum.add(value));
    }

    /** The leaf cells summed into every combination of their members' ancestors. */
    private static Map aggregate(Map leaves, List dimensions)
    {
        Map cells = new LinkedHashMap();
        for (Iterator it = leaves.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            String[] members = ((String) e.getKey()).split("\t", -1);
            List keys = new ArrayList();
            keys.add("");
            for (int d = 0; d < members.length; d++)
            {
                List chain = new ArrayList();
                Set seen = new TreeSet();
                for (String m = members[d]; null != m && seen.add(m); m = (String) ((Dimension) dimensions.get(d)).m_parents.get(m))
                {
                    chain.add(m);
                }
                List next = new ArrayList();
                for (int k = 0; k < keys.size(); k++)
                {
                    for (int c = 0; c < chain.size(); c++)
                    {
                        next.add((0 == d ? "" : keys.get(k) + "\t") + chain.get(c));
                    }
                }
                keys = next;
            }
            for (int k = 0; k < keys.size(); k++)
            {
                add(cells, (String) keys.get(k), (BigDecimal) e.getValue());
            }
        }
        return cells;
    }

    // ------------------------------------------------------------------
    // Helpers
    // ------------------------------------------------------------------

    /** The AW object of that name, defined if the AW does not hold it yet. */
    private static AwStore.AwObject awObject(AwStore store, String owner, String aw, String name, String type,
                                             String datatype, String dimensions) throws SQLException
    {
        AwStore.AwObject object = store.object(owner, aw, name);
        if (null == object)
        {
            object = new AwStore.AwObject();
            object.m_owner = owner;
            object.m_aw = aw;
            object.m_name = name;
            object.m_type = type;
            object.m_datatype = datatype;
            object.m_dimensions = dimensions;
            store.insertObject(object);
        }
        else if (!object.is(type))
        {
            throw new SQLException("ORA-34340: " + aw + "." + name + " already exists as a " + object.m_type,
                                   "72000", 34340);
        }
        return object;
    }

    /** The AW an object is deployed in (its AW organization's AW), which must exist. */
    private String awOf(String id, Element definition) throws SQLException
    {
        List organizations = descendants(definition, "Organization");
        Element aw = organizations.isEmpty() ? null : descendant((Element) organizations.get(0), "AW");
        if (null == aw)
        {
            throw new SQLException("ORA-37162: " + id + " is not deployed in an analytic workspace", "72000", 37162);
        }
        String owner = id.substring(0, id.indexOf('.'));
        String name = aw.getAttribute("Name");
        if (!new AwStore(m_connection).awExists(owner, name))
        {
            throw new SQLException("ORA-34344: Analytic workspace " + owner + "." + name + " does not exist",
                                   "72000", 34344);
        }
        return name;
    }

    /**
     * Reads the columns (SQL expressions, null for none) from the rows of a source table or view
     * (a name without owner is in the owner's schema).
     */
    private List query(String owner, String table, String[] columns) throws SQLException
    {
        String from = table.trim();
        if (from.indexOf('.') < 0)
        {
            from = "\"" + owner + "\"." + from + " " + from;
        }
        StringBuffer sql = new StringBuffer("SELECT DISTINCT ");
        int n = 0;
        for (int i = 0; i < columns.length; i++)
        {
            if (null != columns[i])
            {
                sql.append(n++ > 0 ? ", " : "").append(columns[i]);
            }
        }
        if (0 == n)
        {
            return new ArrayList();
        }
        sql.append(" FROM ").append(from);
        List rows = new ArrayList();
        Statement st = m_connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery(sql.toString());
            while (rs.next())
            {
                String[] row = new String[columns.length];
                int c = 1;
                for (int i = 0; i < columns.length; i++)
                {
                    if (null != columns[i])
                    {
                        row[i] = rs.getString(c++);
                    }
                }
                rows.add(row);
            }
            return rows;
        }
        catch (SQLException e)
        {
            throw new SQLException("ORA-37162: The source data cannot be read (" + sql + "): " + e.getMessage(),
                                   "72000", 37162);
        }
        finally
        {
            st.close();
        }
    }

    private int nextBuildId() throws SQLException
    {
        Statement st = m_connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = '"
                                           + m_user.replace("'", "''") + "' AND TABLE_NAME = 'CUBE_BUILD_LOG'");
            rs.next();
            if (0 == rs.getInt(1))
            {
                st.execute("CREATE TABLE \"" + m_user + "\".CUBE_BUILD_LOG (" + LOG_COLUMNS + ")");
            }
            st.execute("CREATE SEQUENCE IF NOT EXISTS \"" + m_user + "\".CUBE_BUILD_ID MINVALUE 1");
            rs = st.executeQuery("SELECT \"" + m_user + "\".CUBE_BUILD_ID.NEXTVAL FROM DUAL");
            rs.next();
            return rs.getInt(1);
        }
        finally
        {
            st.close();
        }
    }

    private void log(String status, String command, String object, String objectType, String aw, String output)
        throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("INSERT INTO \"" + m_user + "\".CUBE_BUILD_LOG "
            + "(BUILD_ID, STATUS, COMMAND, BUILD_OBJECT, BUILD_OBJECT_TYPE, OUTPUT, AW, OWNER, SCHEDULER_JOB, TIME, "
            + "BUILD_SCRIPT, BUILD_TYPE, COMMAND_DEPTH, REFRESH_METHOD, SEQ_NUMBER, COMMAND_NUMBER) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?)");
        try
        {
            ps.setInt(1, m_buildId);
            ps.setString(2, status);
            ps.setString(3, command);
            ps.setString(4, (null == object) ? null : object.substring(object.indexOf('.') + 1));
            ps.setString(5, objectType);
            ps.setString(6, output);
            ps.setString(7, aw);
            ps.setString(8, (null == object) ? m_user : object.substring(0, object.indexOf('.')));
            ps.setString(9, m_schedulerJob);
            ps.setString(10, "BUILD " + m_script);
            ps.setString(11, (null == m_schedulerJob) ? "DBMS_CUBE" : "JOB");
            ps.setInt(12, "BUILD".equals(command) ? 0 : 1);
            ps.setString(13, m_refreshMethod);
            ps.setInt(14, ++m_seq);
            ps.setInt(15, m_seq);
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
    }

    private static String lastPart(String name)
    {
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** The Name of the reference child element of that name, or the default. */
    private static String referenceName(Element e, String child, String otherwise)
    {
        Element ref = first(e, child);
        return (null != ref && ref.hasAttribute("Name")) ? ref.getAttribute("Name") : otherwise;
    }

    private static Element first(Element e, String name)
    {
        List list = children(e, name);
        return list.isEmpty() ? null : (Element) list.get(0);
    }

    private static List children(Element e, String name)
    {
        List list = new ArrayList();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (Node.ELEMENT_NODE == n.getNodeType() && name.equals(n.getLocalName()))
            {
                list.add(n);
            }
        }
        return list;
    }

    private static Element descendant(Element e, String name)
    {
        List list = descendants(e, name);
        return list.isEmpty() ? null : (Element) list.get(0);
    }

    /** The descendant elements of that name, in document order. */
    private static List descendants(Element e, String name)
    {
        List list = new ArrayList();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (Node.ELEMENT_NODE == n.getNodeType())
            {
                if (name.equals(n.getLocalName()))
                {
                    list.add(n);
                }
                list.addAll(descendants((Element) n, name));
            }
        }
        return list;
    }
}
