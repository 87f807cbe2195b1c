/*
 * Stand-in for the Oracle database's PL/SQL procedure DBMS_CUBE.BUILD (not available here): it
 * loads the 11g dimensions and cubes of a build script from their mapped source tables into the
 * AWs they are deployed in (see AwStore), so that OLAP DML and the data viewers read them.
 *   script  the build items without the word BUILD, e.g. "SCOTT.TIME, SCOTT.SALES USING (LOAD, SOLVE)";
 *           an item is a dimension's or cube's ID (OWNER.NAME) as the metadata store holds it, with
 *           the commands it runs in order: USING (command, ...), USING SPEC name (the cube's
 *           BuildSpecification Value="&quot;name&quot; USING (...)"), else its organization's
 *           DefaultBuildSpecification ([name] USING (...)), else LOAD for a dimension, LOAD and SOLVE for a cube: LOAD [options] (a cube's load loads its dimensions first,
 *           unless add_dimensions is FALSE, and replaces its cells by the loaded ones), SOLVE, CLEAR VALUES|LEAVES|AGGREGATES (a cube's
 *           cells, or those at a parent member), COMPILE (a dimension's hierarchies have no cycle),
 *           ANALYZE (counts members or leaf and aggregate cells into the log), EXECUTE OLAP DML 'text'
 *           (in the connection's OLAP DML session), EXECUTE PLSQL 'text' (a call the server knows or
 *           SQL, or the statements of a block BEGIN ...; END; in turn); others are ORA-37162
 *   dimension  per hierarchy (LevelHierarchy), its members are the keys of its levels' maps
 *           (HierarchyLevelMap, or the dimension level's MemberListMap: Query, KeyExpression and
 *           JoinCondition), the top level first; a member's parent is the map's
 *           ParentKeyExpression, or else the key of the level above in the same row when both
 *           levels read the same query. The AW object is a TEXT dimension of the dimension's
 *           name; its hierarchies go to AW_HIERARCHIES (member, level, parent); the values of its
 *           attributes (the maps' AttributeMap expressions) go to the variables <DIM>_<ATTRIBUTE>.
 *   cube    its dimensions are loaded first; each measure's values are read through the cube map
 *           (the CubeDimensionalityMap expressions give the leaf members, the MeasureMap
 *           expressions the values, rows of the Query that meet its JoinCondition), summed per
 *           cell (a row naming a member that its dimension has not is rejected, as the log says); SOLVE aggregates them (those loaded in the same build, else the stored cells at
 *           the leaves of every hierarchy) up every
 *           hierarchy of each dimension with the operator that the cube's ConsistentSolve names
 *           for it (SOLVE (op OVER dim, ...); SUM for a dimension it does not name), one
 *           dimension after another in the order the specification names them:
 *           SUM, AVERAGE|AVG, MAX, MIN, FIRST|HFIRST, LAST|HLAST (first/last child in member
 *           order), COUNT; a parent's value is computed from its children's values, bottom up.
 *           The AW object is a variable <CUBE>_<MEASURE> dimensioned by the cube's dimensions.
 * Each build gets the next value of the user's sequence CUBE_BUILD_ID and writes its steps to the
 * user's table CUBE_BUILD_LOG (both made on the first build, with the columns AWM's build wizard
 * makes; REFRESH_METHOD is the item's letter of the method, one per item, the last for the rest,
 * the first for the build's rows): STARTED and COMPLETED rows for the build and for each item's
 * LOAD and SOLVE (the two rows of a step share its SEQ_NUMBER and COMMAND_NUMBER, each row has a
 * later TIME); a step that fails gets a FAILED row with the error in OUTPUT (e.g. ORA-00942 for a
 * mapped table that does not exist), then the build a FAILED row, and the call raises the error
 * (ORA-nnnnn).
 */
package standin.olap;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class CubeBuild
{
    private static final String LOG_COLUMNS = "BUILD_ID NUMBER, SLAVE_NUMBER NUMBER, STATUS VARCHAR2(10), "
        + "COMMAND VARCHAR2(20), BUILD_OBJECT VARCHAR2(500), BUILD_OBJECT_TYPE VARCHAR2(10), OUTPUT CLOB, "
        + "AW VARCHAR2(30), OWNER VARCHAR2(30), PARTITION VARCHAR2(10), SCHEDULER_JOB VARCHAR2(100), TIME TIMESTAMP, "
        + "BUILD_SCRIPT CLOB, BUILD_TYPE VARCHAR2(22), COMMAND_DEPTH NUMBER(2), BUILD_SUB_OBJECT VARCHAR2(30), "
        + "REFRESH_METHOD VARCHAR2(1), SEQ_NUMBER NUMBER, COMMAND_NUMBER NUMBER";

    /** A step of a ConsistentSolve: op [WEIGHTBY measure] OVER dimension. */
    private static final Pattern SOLVE_STEP = Pattern.compile(
        "(\\w+)(?:\\s+WEIGHTBY\\s+\\S+)?\\s+OVER\\s+((?:\"[^\"]*\"|[\\w$#]+)(?:\\.(?:\"[^\"]*\"|[\\w$#]+))*)",
        Pattern.CASE_INSENSITIVE);

    /** A loaded dimension: its name, its members in order, and per hierarchy the parent of each member. */
    static final class Dimension
    {
        String m_name;
        final List m_members = new ArrayList();
        final Map m_hierarchies = new LinkedHashMap();
    }

    private final Connection m_connection;
    private final String m_user;
    private final Map m_loaded = new HashMap();
    private String m_script;
    /** The refresh method letters, one per item in order (the last for the rest); null for none. */
    private String m_refreshMethod;
    /** The index of the item being built. */
    private int m_item;
    private String m_schedulerJob;
    private boolean m_addDimensions;
    private int m_buildId;
    private int m_seq;
    /** The number of the build's own step (its STARTED and COMPLETED/FAILED rows share it, as each step's do). */
    private int m_buildStep;
    /** The time of the last row written: each row's is later, so that a row is known by its time. */
    private long m_lastTime;
    /** The step under way: command, object ID, object type, AW; null when none is. */
    private String[] m_step;

    CubeBuild(Connection connection) throws SQLException
    {
        m_connection = connection;
        m_user = connection.getMetaData().getUserName();
    }

    /**
     * Runs a build script.
     * @return the build's ID
     */
    int run(String script, String refreshMethod, String schedulerJob, boolean addDimensions) throws SQLException
    {
        if (null == script || 0 == script.trim().length())
        {
            throw new SQLException("ORA-37162: The build script is empty", "72000", 37162);
        }
        m_script = script.trim();
        m_refreshMethod = (null == refreshMethod || 0 == refreshMethod.length()) ? null : refreshMethod;
        m_schedulerJob = schedulerJob;
        m_addDimensions = addDimensions;
        m_buildId = nextBuildId();
        m_buildStep = ++m_seq;
        log("STARTED", "BUILD", null, null, null, null);
        try
        {
            List items = items(m_script);
            for (int i = 0; i < items.size(); i++)
            {
                String item = ((String) items.get(i)).trim();
                m_item = i;
                String id = item.split("\\s+")[0].replace("\"", "").toUpperCase();
                build(id.indexOf('.') < 0 ? m_user + "." + id : id, item.substring(item.split("\\s+")[0].length()).trim());
            }
        }
        catch (SQLException e)
        {
            if (null != m_step)
            {
                log("FAILED", m_step[0], m_step[1], m_step[2], m_step[3], e.getMessage());
                m_step = null;
            }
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

    /**
     * The commands of an item's clause, upper case but for quoted text: USING (command, ...),
     * USING SPEC name (the object's build specification of that name, "name" USING (...)), or
     * none (the object's default build specification; null when it has none).
     */
    private static List commands(Element definition, String clause) throws SQLException
    {
        String text = clause;
        Matcher spec = Pattern.compile("USING\\s+SPEC\\s+\"?([^\"]+)\"?", Pattern.CASE_INSENSITIVE).matcher(text);
        if (spec.matches())
        {
            List specs = descendants(definition, "BuildSpecification");
            text = null;
            for (int i = 0; i < specs.size() && null == text; i++)
            {
                Matcher m = Pattern.compile("\"?([^\"]+?)\"?\\s+(USING\\s*\\(.*\\))", Pattern.DOTALL)
                    .matcher(((Element) specs.get(i)).getAttribute("Value").trim());
                text = (m.matches() && m.group(1).equals(spec.group(1))) ? m.group(2) : null;
            }
            if (null == text)
            {
                throw new SQLException("ORA-37162: " + definition.getAttribute("Name") + " has no build specification "
                                       + spec.group(1), "72000", 37162);
            }
        }
        if (0 == text.length())
        {
            List organizations = descendants(definition, "AWCubeOrganization");
            text = organizations.isEmpty() ? ""
                : ((Element) organizations.get(0)).getAttribute("DefaultBuildSpecification").trim();
            if (0 == text.length())
            {
                return null;
            }
        }
        Matcher m = Pattern.compile("(?:(?:\"[^\"]*\"|[\\w$#]+)\\s+)?USING\\s*\\((.*)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
            .matcher(text);
        if (!m.matches())
        {
            throw new SQLException("ORA-37162: The build clause " + text + " is not available", "72000", 37162);
        }
        List commands = items(m.group(1));
        for (int i = 0; i < commands.size(); i++)
        {
            String command = ((String) commands.get(i)).trim();
            int quote = command.indexOf('\'');
            commands.set(i, (quote < 0) ? command.toUpperCase().replaceAll("\\s+", " ")
                         : command.substring(0, quote).toUpperCase().replaceAll("\\s+", " ") + command.substring(quote));
        }
        return commands;
    }

    /**
     * Builds a cube or dimension with the commands (LOAD and SOLVE for a cube, LOAD for a
     * dimension, when there are none): LOAD [options], SOLVE, CLEAR VALUES|LEAVES|AGGREGATES,
     * COMPILE, ANALYZE, EXECUTE OLAP DML 'text', EXECUTE PLSQL 'text'.
     */
    private void build(String id, String clause) throws SQLException
    {
        Element definition = definition(id);
        List commands = commands(definition, clause);
        boolean cube = "Cube".equals(definition.getLocalName());
        if (null == commands)
        {
            commands = cube ? Arrays.asList(new String[] { "LOAD", "SOLVE" }) : Arrays.asList(new String[] { "LOAD" });
        }
        boolean load = false;
        for (int i = 0; i < commands.size(); i++)
        {
            load |= ((String) commands.get(i)).startsWith("LOAD");
        }
        CubeData data = cube ? cube(id, definition, load && m_addDimensions) : null;
        Map loaded = null;
        for (int i = 0; i < commands.size(); i++)
        {
            String command = (String) commands.get(i);
            String word = command.split(" ")[0];
            if ("LOAD".equals(word))
            {
                if (cube)
                {
                    loaded = loadCube(id, definition, data);
                }
                else
                {
                    dimension(id);
                }
            }
            else if ("SOLVE".equals(word) && cube)
            {
                solveCube(id, definition, data, loaded);
            }
            else if ("CLEAR".equals(word) && cube)
            {
                clearCube(id, data, command.endsWith("AGGREGATES"));
                loaded = null;
            }
            else if ("COMPILE".equals(word) && !cube)
            {
                compileDimension(id, definition);
            }
            else if ("ANALYZE".equals(word))
            {
                analyze(id, definition, cube);
            }
            else if (command.startsWith("EXECUTE OLAP DML '") || command.startsWith("EXECUTE PLSQL '"))
            {
                execute(id, cube, command);
            }
            else
            {
                throw new SQLException("ORA-37162: The build command " + command + " is not available for "
                                       + (cube ? "cube " : "dimension ") + id, "72000", 37162);
            }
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
        started("LOAD", id, "DIMENSION", aw);
        dimension = new Dimension();
        dimension.m_name = name;
        AwStore store = new AwStore(m_connection);
        AwStore.AwObject object = awObject(store, owner, aw, name, "DIMENSION", "TEXT", null);
        Set members = new LinkedHashSet();
        Map attributes = new LinkedHashMap();   // attribute name -> (member -> value)
        Map levelMaps = levelMaps(definition);
        List hierarchies = descendants(definition, "LevelHierarchy");
        for (int h = 0; h < hierarchies.size(); h++)
        {
            Map rows = new LinkedHashMap();     // member -> { member, level, parent }
            Map parents = new HashMap();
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
                String parentKey = map.hasAttribute("ParentKeyExpression") ? map.getAttribute("ParentKeyExpression")
                    : (null != above && map.getAttribute("Query").equals(above.getAttribute("Query"))
                       && map.getAttribute("JoinCondition").equals(above.getAttribute("JoinCondition")))
                    ? above.getAttribute("KeyExpression") : null;
                List found = query(owner, map, columns(map, parentKey), true);
                for (int r = 0; r < found.size(); r++)
                {
                    String[] row = (String[]) found.get(r);
                    addAttributes(attributes, map, row);
                    if (null != row[0] && !rows.containsKey(row[0]))
                    {
                        members.add(row[0]);
                        rows.put(row[0], new String[] { row[0], level.getAttribute("Name"), row[1] });
                        if (null != row[1])
                        {
                            parents.put(row[0], row[1]);
                        }
                    }
                }
                above = map;
            }
            String hierarchy = ((Element) hierarchies.get(h)).getAttribute("Name");
            store.setHierarchy(object, hierarchy, new ArrayList(rows.values()));
            dimension.m_hierarchies.put(hierarchy, parents);
        }
        for (Iterator it = levelMaps.values().iterator(); it.hasNext(); )
        {
            Element map = (Element) it.next();
            List rows = query(owner, map, columns(map, null), true);
            for (int r = 0; r < rows.size(); r++)
            {
                addAttributes(attributes, map, (String[]) rows.get(r));
                if (null != ((String[]) rows.get(r))[0])
                {
                    members.add(((String[]) rows.get(r))[0]);
                }
            }
        }
        dimension.m_members.addAll(members);
        store.setMembers(object, dimension.m_members);
        for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            AwStore.AwObject variable = awObject(store, owner, aw, (name + "_" + e.getKey()).toUpperCase(), "VARIABLE",
                                                 "TEXT", name.toUpperCase());
            Map text = new LinkedHashMap();
            for (Iterator c = store.cells(variable).keySet().iterator(); c.hasNext(); )
            {
                text.put(c.next(), null);
            }
            text.putAll((Map) e.getValue());
            store.writeCells(variable, text);
        }
        completed(members.size() + " members loaded into " + aw + "." + name);
        m_loaded.put(id, dimension);
        return dimension;
    }

    /** The columns a level map reads: its key, the parent key (or null) and its attributes' expressions. */
    private static String[] columns(Element map, String parentKey)
    {
        List attributeMaps = children(map, "AttributeMap");
        String[] columns = new String[2 + attributeMaps.size()];
        columns[0] = map.getAttribute("KeyExpression");
        columns[1] = parentKey;
        for (int i = 0; i < attributeMaps.size(); i++)
        {
            columns[2 + i] = ((Element) attributeMaps.get(i)).getAttribute("Expression");
        }
        return columns;
    }

    /** Adds the attribute values of a row that columns(map, ...) read. */
    private static void addAttributes(Map attributes, Element map, String[] row)
    {
        List attributeMaps = children(map, "AttributeMap");
        for (int i = 0; i < attributeMaps.size() && null != row[0]; i++)
        {
            Element attributeMap = (Element) attributeMaps.get(i);
            String attribute = lastPart(referenceName(attributeMap, "Attribute", attributeMap.getAttribute("Name")));
            Map values = (Map) attributes.get(attribute);
            if (null == values)
            {
                values = new LinkedHashMap();
                attributes.put(attribute, values);
            }
            if (null != row[2 + i])
            {
                values.put(row[0], row[2 + i]);
            }
        }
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

    /** A cube being built: its AW, its dimensions (as stored) and the variables of its base measures. */
    private static final class CubeData
    {
        String m_owner;
        String m_aw;
        final List m_dimensionNames = new ArrayList();  // the dimensionality names, which the maps name
        final List m_awDimensions = new ArrayList();    // the dimensions' names, the AW's dimension objects
        final List m_dimensions = new ArrayList();      // Dimension
        final Map m_variables = new LinkedHashMap();    // measure name -> AW variable
    }

    /** A cube's dimensions (loaded first when load) and measure variables. */
    private CubeData cube(String id, Element definition, boolean load) throws SQLException
    {
        CubeData data = new CubeData();
        data.m_owner = id.substring(0, id.indexOf('.'));
        data.m_aw = awOf(id, definition);
        AwStore store = new AwStore(m_connection);
        StringBuffer dims = new StringBuffer();
        List dimensionalities = children(definition, "Dimensionality");
        for (int i = 0; i < dimensionalities.size(); i++)
        {
            Element dim = first((Element) dimensionalities.get(i), "Dimension");
            String dimName = (null != dim) ? dim.getAttribute("Name") : ((Element) dimensionalities.get(i)).getAttribute("Name");
            String dimOwner = (null != dim && dim.hasAttribute("Owner")) ? dim.getAttribute("Owner") : data.m_owner;
            data.m_dimensionNames.add(((Element) dimensionalities.get(i)).getAttribute("Name"));
            data.m_awDimensions.add(dimName);
            if (load)
            {
                dimension(dimOwner + "." + dimName);
            }
            data.m_dimensions.add(storedDimension(store, data.m_owner, data.m_aw, dimName));
            dims.append(i > 0 ? " " : "").append(dimName);
        }
        List measures = descendants(definition, "BaseMeasure");
        for (int i = 0; i < measures.size(); i++)
        {
            String measure = ((Element) measures.get(i)).getAttribute("Name");
            data.m_variables.put(measure, awObject(store, data.m_owner, data.m_aw,
                (definition.getAttribute("Name") + "_" + measure).toUpperCase(), "VARIABLE", "NUMBER", dims.toString()));
        }
        return data;
    }

    /** A dimension as its AW holds it: members and hierarchies. */
    private static Dimension storedDimension(AwStore store, String owner, String aw, String name) throws SQLException
    {
        AwStore.AwObject object = store.object(owner, aw, name);
        if (null == object || !object.is("DIMENSION"))
        {
            throw new SQLException("ORA-34492: Analytic workspace object " + name + " does not exist", "72000", 34492);
        }
        Dimension dimension = new Dimension();
        dimension.m_name = name;
        dimension.m_members.addAll(store.members(object));
        Map hierarchies = store.hierarchies(object);
        for (Iterator it = hierarchies.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            Map parents = new HashMap();
            List rows = (List) e.getValue();
            for (int r = 0; r < rows.size(); r++)
            {
                String[] row = (String[]) rows.get(r);
                if (null != row[2])
                {
                    parents.put(row[0], row[2]);
                }
            }
            dimension.m_hierarchies.put(e.getKey(), parents);
        }
        return dimension;
    }

    /**
     * LOAD: the measures' values from the cube maps replace the cells of their variables.
     * @return the loaded cells: measure name -> (cell key -> BigDecimal)
     */
    private Map loadCube(String id, Element definition, CubeData data) throws SQLException
    {
        String owner = data.m_owner;
        List dimensionNames = data.m_dimensionNames;
        List dimensions = data.m_dimensions;
        started("LOAD", id, "CUBE", data.m_aw);
        Map values = new LinkedHashMap();   // measure name -> (cell key -> BigDecimal)
        for (Iterator it = data.m_variables.keySet().iterator(); it.hasNext(); )
        {
            values.put(it.next(), new LinkedHashMap());
        }
        int rowCount = 0;
        int rejected = 0;
        List members = new ArrayList();     // the members of each dimension
        for (int i = 0; i < dimensions.size(); i++)
        {
            members.add(new java.util.HashSet(((Dimension) dimensions.get(i)).m_members));
        }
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
            List rows = query(owner, map, columns, false);
            rowCount += rows.size();
            for (int r = 0; r < rows.size(); r++)
            {
                String[] row = (String[]) rows.get(r);
                StringBuffer key = new StringBuffer();
                boolean known = true;
                for (int i = 0; i < keyExpressions.length; i++)
                {
                    key.append(i > 0 ? "\t" : "").append(row[i]);
                    known &= ((Set) members.get(i)).contains(row[i]);
                }
                if (!known)
                {
                    rejected++;     // a row of a member that its dimension has not
                    continue;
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
        AwStore store = new AwStore(m_connection);
        for (Iterator it = values.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            replaceCells(store, (AwStore.AwObject) data.m_variables.get(e.getKey()), (Map) e.getValue());
        }
        completed((rowCount - rejected) + " rows loaded" + (rejected > 0 ? ", " + rejected + " rejected" : ""));
        return values;
    }

    /** Replaces all cells of a variable by the cells (key -> BigDecimal). */
    private static void replaceCells(AwStore store, AwStore.AwObject variable, Map cells) throws SQLException
    {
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

    /**
     * SOLVE: the aggregates computed from the cells loaded in this build, or else from the stored
     * cells at the leaves of every hierarchy.
     */
    private void solveCube(String id, Element definition, CubeData data, Map loaded) throws SQLException
    {
        started("SOLVE", id, "CUBE", data.m_aw);
        String[] operators = new String[data.m_dimensions.size()];
        List order = solveOrder(definition, data.m_dimensionNames, data.m_awDimensions, operators);
        AwStore store = new AwStore(m_connection);
        for (Iterator it = data.m_variables.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            AwStore.AwObject variable = (AwStore.AwObject) e.getValue();
            Map leaves = (null != loaded) ? (Map) loaded.get(e.getKey()) : leafCells(store, variable, data, true);
            replaceCells(store, variable, aggregate(leaves, data.m_dimensions, operators, order));
        }
        StringBuffer done = new StringBuffer();
        for (int i = 0; i < order.size(); i++)
        {
            int d = ((Integer) order.get(i)).intValue();
            done.append(i > 0 ? ", " : "").append(operators[d]).append(" OVER ").append(data.m_awDimensions.get(d));
        }
        completed("aggregated: " + done);
    }

    /** The stored cells of a variable whose members are all leaves (or, not leaves, those with a parent member). */
    private static Map leafCells(AwStore store, AwStore.AwObject variable, CubeData data, boolean leaves)
        throws SQLException
    {
        Map cells = new LinkedHashMap();
        for (Iterator it = store.cells(variable).entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            String[] members = ((String) e.getKey()).split("\t", -1);
            boolean leaf = true;
            for (int d = 0; d < members.length && d < data.m_dimensions.size(); d++)
            {
                Dimension dimension = (Dimension) data.m_dimensions.get(d);
                for (Iterator h = dimension.m_hierarchies.values().iterator(); h.hasNext(); )
                {
                    leaf &= !((Map) h.next()).containsValue(members[d]);
                }
            }
            if (leaf == leaves)
            {
                cells.put(e.getKey(), new BigDecimal((String) e.getValue()));
            }
        }
        return cells;
    }

    /** CLEAR VALUES|LEAVES (all cells of the cube's measures) or AGGREGATES (those at a parent member). */
    private void clearCube(String id, CubeData data, boolean aggregates) throws SQLException
    {
        started("CLEAR", id, "CUBE", data.m_aw);
        AwStore store = new AwStore(m_connection);
        int count = 0;
        for (Iterator it = data.m_variables.values().iterator(); it.hasNext(); )
        {
            AwStore.AwObject variable = (AwStore.AwObject) it.next();
            Map keep = aggregates ? leafCells(store, variable, data, true) : new HashMap();
            count += store.cells(variable).size() - keep.size();
            replaceCells(store, variable, keep);
        }
        completed(count + " cells cleared");
    }

    /** COMPILE: checks that no hierarchy of the dimension has a member that is its own ancestor. */
    private void compileDimension(String id, Element definition) throws SQLException
    {
        String aw = awOf(id, definition);
        started("COMPILE", id, "DIMENSION", aw);
        Dimension dimension = storedDimension(new AwStore(m_connection), id.substring(0, id.indexOf('.')), aw,
                                              definition.getAttribute("Name"));
        for (Iterator h = dimension.m_hierarchies.entrySet().iterator(); h.hasNext(); )
        {
            Map.Entry e = (Map.Entry) h.next();
            Map parents = (Map) e.getValue();
            for (Iterator m = parents.keySet().iterator(); m.hasNext(); )
            {
                Object member = m.next();
                Set seen = new TreeSet();
                for (Object p = member; null != p; p = parents.get(p))
                {
                    if (!seen.add(p))
                    {
                        throw new SQLException("ORA-37162: Member " + member + " of hierarchy " + e.getKey()
                                               + " is its own ancestor", "72000", 37162);
                    }
                }
            }
        }
        completed(dimension.m_members.size() + " members in " + dimension.m_hierarchies.size() + " hierarchies");
    }

    /** ANALYZE: counts the members of a dimension, or the leaf and aggregate cells of a cube's measures. */
    private void analyze(String id, Element definition, boolean cube) throws SQLException
    {
        String aw = awOf(id, definition);
        started("ANALYZE", id, cube ? "CUBE" : "DIMENSION", aw);
        AwStore store = new AwStore(m_connection);
        if (!cube)
        {
            Dimension dimension = storedDimension(store, id.substring(0, id.indexOf('.')), aw,
                                                  definition.getAttribute("Name"));
            completed(dimension.m_members.size() + " members");
            return;
        }
        CubeData data = cube(id, definition, false);
        StringBuffer out = new StringBuffer();
        for (Iterator it = data.m_variables.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            AwStore.AwObject variable = (AwStore.AwObject) e.getValue();
            out.append(out.length() > 0 ? "; " : "").append(e.getKey()).append(": ")
               .append(leafCells(store, variable, data, true).size()).append(" leaf cells, ")
               .append(leafCells(store, variable, data, false).size()).append(" aggregate cells");
        }
        completed(out.toString());
    }

    /** EXECUTE OLAP DML 'text' (in the connection's OLAP DML session) or EXECUTE PLSQL 'text'. */
    private void execute(String id, boolean cube, String command) throws SQLException
    {
        String text = command.substring(command.indexOf('\'') + 1, command.lastIndexOf('\'')).replace("''", "'");
        boolean dml = command.startsWith("EXECUTE OLAP DML");
        started(dml ? "OLAP DML" : "PLSQL", id, cube ? "CUBE" : "DIMENSION", null);
        String output = null;
        if (dml)
        {
            output = OlapEngine.dml((oracle.jdbc.OracleConnection) m_connection).interp(text);
        }
        else
        {
            // an anonymous block's statements one by one: a call the server knows, else SQL
            Matcher block = Pattern.compile("begin\\s+(.*?);?\\s*end\\s*;?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL)
                .matcher(text.trim());
            List statements = block.matches() ? CubeBuildCall.split(block.group(1), ';') : Arrays.asList(new String[] { text });
            for (int i = 0; i < statements.size(); i++)
            {
                String statement = ((String) statements.get(i)).trim();
                if (0 == statement.length() || "null".equalsIgnoreCase(statement))
                {
                    continue;
                }
                java.sql.CallableStatement call = OlapEngine.prepareCall((oracle.jdbc.OracleConnection) m_connection,
                                                                         "begin " + statement + "; end;");
                call = (null != call) ? call : m_connection.prepareCall(statement);
                try
                {
                    call.execute();
                }
                finally
                {
                    call.close();
                }
            }
        }
        completed(output);
    }

    private static void add(Map cells, String key, BigDecimal value)
    {
        BigDecimal sum = (BigDecimal) cells.get(key);
        cells.put(key, (null == sum) ? value : sum.add(value));
    }

    /**
     * The order in which the dimensions (indexes) are aggregated and, into operators, the operator
     * of each: the steps of the cube's ConsistentSolve first, then the other dimensions with SUM.
     */
    private static List solveOrder(Element cube, List dimensionNames, List awDimensions, String[] operators)
        throws SQLException
    {
        List order = new ArrayList();
        Element spec = first(cube, "ConsistentSolve");
        String text = cube.hasAttribute("ConsistentSolve") ? cube.getAttribute("ConsistentSolve")
            : (null != spec) ? spec.getTextContent() : "";
        Matcher m = SOLVE_STEP.matcher(text);
        while (m.find())
        {
            String name = lastPart(m.group(2)).replace("\"", "");
            int d = awDimensions.indexOf(name);
            if (d < 0)
            {
                d = dimensionNames.indexOf(name);
            }
            if (d < 0)
            {
                throw new SQLException("ORA-36804: The aggregation names " + name + ", which is not a dimension of cube "
                                       + cube.getAttribute("Name"), "72000", 36804);
            }
            String op = m.group(1).toUpperCase();
            op = "AVG".equals(op) ? "AVERAGE" : "HFIRST".equals(op) ? "FIRST" : "HLAST".equals(op) ? "LAST" : op;
            if (!("SUM".equals(op) || "AVERAGE".equals(op) || "MAX".equals(op) || "MIN".equals(op)
                  || "FIRST".equals(op) || "LAST".equals(op) || "COUNT".equals(op)))
            {
                throw new SQLException("ORA-36804: The aggregation operator " + op + " is not available", "72000", 36804);
            }
            if (null == operators[d])
            {
                order.add(Integer.valueOf(d));
            }
            operators[d] = op;
        }
        for (int d = 0; d < operators.length; d++)
        {
            if (null == operators[d])
            {
                operators[d] = "SUM";
                order.add(Integer.valueOf(d));
            }
        }
        return order;
    }

    /**
     * The cells with their aggregates: for each dimension in turn, up each of its hierarchies,
     * every parent's value is the operator applied to the values of its children that have one.
     */
    static Map aggregate(Map leaves, List dimensions, String[] operators, List order)
    {
        Map cells = new LinkedHashMap(leaves);
        for (int o = 0; o < order.size(); o++)
        {
            int d = ((Integer) order.get(o)).intValue();
            Dimension dimension = (Dimension) dimensions.get(d);
            for (Iterator h = dimension.m_hierarchies.values().iterator(); h.hasNext(); )
            {
                Map parents = (Map) h.next();
                Map children = new LinkedHashMap();   // parent -> children in member order
                for (int i = 0; i < dimension.m_members.size(); i++)
                {
                    Object parent = parents.get(dimension.m_members.get(i));
                    if (null != parent)
                    {
                        List list = (List) children.get(parent);
                        if (null == list)
                        {
                            list = new ArrayList();
                            children.put(parent, list);
                        }
                        list.add(dimension.m_members.get(i));
                    }
                }
                List bottomUp = new ArrayList(children.keySet());
                final Map depth = new HashMap();
                for (int i = 0; i < bottomUp.size(); i++)
                {
                    int n = 0;
                    Set seen = new TreeSet();
                    for (Object m = parents.get(bottomUp.get(i)); null != m && seen.add(m); m = parents.get(m))
                    {
                        n++;
                    }
                    depth.put(bottomUp.get(i), Integer.valueOf(n));
                }
                java.util.Collections.sort(bottomUp, new java.util.Comparator()
                {
                    public int compare(Object a, Object b)
                    {
                        return ((Integer) depth.get(b)).compareTo((Integer) depth.get(a));
                    }
                });
                // the cells grouped by their members of the other dimensions
                Map groups = new LinkedHashMap();
                for (Iterator it = cells.entrySet().iterator(); it.hasNext(); )
                {
                    Map.Entry e = (Map.Entry) it.next();
                    String[] members = ((String) e.getKey()).split("\t", -1);
                    String member = members[d];
                    members[d] = "";
                    String others = join(members);
                    Map group = (Map) groups.get(others);
                    if (null == group)
                    {
                        group = new HashMap();
                        groups.put(others, group);
                    }
                    group.put(member, e.getValue());
                }
                cells = new LinkedHashMap();
                for (Iterator it = groups.entrySet().iterator(); it.hasNext(); )
                {
                    Map.Entry e = (Map.Entry) it.next();
                    Map group = (Map) e.getValue();
                    for (int p = 0; p < bottomUp.size(); p++)
                    {
                        List values = new ArrayList();
                        List list = (List) children.get(bottomUp.get(p));
                        for (int c = 0; c < list.size(); c++)
                        {
                            if (null != group.get(list.get(c)))
                            {
                                values.add(group.get(list.get(c)));
                            }
                        }
                        if (!values.isEmpty())
                        {
                            group.put(bottomUp.get(p), apply(operators[d], values));
                        }
                    }
                    String[] members = ((String) e.getKey()).split("\t", -1);
                    for (Iterator g = group.entrySet().iterator(); g.hasNext(); )
                    {
                        Map.Entry cell = (Map.Entry) g.next();
                        members[d] = (String) cell.getKey();
                        cells.put(join(members), cell.getValue());
                    }
                }
            }
        }
        return cells;
    }

    /** An aggregation operator applied to the (non-NA) values of a parent's children. */
    private static BigDecimal apply(String op, List values)
    {
        BigDecimal result = (BigDecimal) values.get(0);
        if ("FIRST".equals(op))
        {
            return result;
        }
        if ("LAST".equals(op))
        {
            return (BigDecimal) values.get(values.size() - 1);
        }
        if ("COUNT".equals(op))
        {
            return BigDecimal.valueOf(values.size());
        }
        for (int i = 1; i < values.size(); i++)
        {
            BigDecimal v = (BigDecimal) values.get(i);
            result = "MAX".equals(op) ? result.max(v) : "MIN".equals(op) ? result.min(v) : result.add(v);
        }
        return "AVERAGE".equals(op) ? result.divide(BigDecimal.valueOf(values.size()), MathContext.DECIMAL64) : result;
    }

    private static String join(String[] members)
    {
        StringBuffer key = new StringBuffer();
        for (int i = 0; i < members.length; i++)
        {
            key.append(i > 0 ? "\t" : "").append(members[i]);
        }
        return key.toString();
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
     * Reads the columns (SQL expressions, null for none) from the rows of a map's source: its
     * Query (a table or view, one without owner in the owner's schema, or a join) and its
     * JoinCondition; each distinct row once when distinct.
     */
    private List query(String owner, Element map, String[] columns, boolean distinct) throws SQLException
    {
        String from = map.getAttribute("Query").trim();
        if (from.indexOf('.') < 0)
        {
            from = "\"" + owner + "\"." + from + " " + from;
        }
        StringBuffer sql = new StringBuffer(distinct ? "SELECT DISTINCT " : "SELECT ");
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
        if (0 < map.getAttribute("JoinCondition").trim().length())
        {
            sql.append(" WHERE ").append(map.getAttribute("JoinCondition"));
        }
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
            if (42102 == e.getErrorCode() || 42104 == e.getErrorCode() || 90079 == e.getErrorCode())
            {
                throw new SQLException("ORA-00942: table or view does not exist (" + sql + ")", "42000", 942);
            }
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

    private void started(String command, String id, String type, String aw) throws SQLException
    {
        m_step = new String[] { command, id, type, aw, String.valueOf(++m_seq) };
        log("STARTED", command, id, type, aw, null);
    }

    private void completed(String output) throws SQLException
    {
        log("COMPLETED", m_step[0], m_step[1], m_step[2], m_step[3], output);
        m_step = null;
    }

    private void log(String status, String command, String object, String objectType, String aw, String output)
        throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("INSERT INTO \"" + m_user + "\".CUBE_BUILD_LOG "
            + "(BUILD_ID, STATUS, COMMAND, BUILD_OBJECT, BUILD_OBJECT_TYPE, OUTPUT, AW, OWNER, SCHEDULER_JOB, TIME, "
            + "BUILD_SCRIPT, BUILD_TYPE, COMMAND_DEPTH, REFRESH_METHOD, SEQ_NUMBER, COMMAND_NUMBER) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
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
            long now = Math.max(System.currentTimeMillis() * 1000, m_lastTime + 1);   // microseconds
            m_lastTime = now;
            java.sql.Timestamp time = new java.sql.Timestamp(now / 1000);
            time.setNanos((int) (now % 1000000) * 1000);
            ps.setTimestamp(10, time);
            ps.setString(11, "BUILD " + m_script);
            ps.setString(12, (null == m_schedulerJob) ? "DBMS_CUBE" : "JOB");
            ps.setInt(13, "BUILD".equals(command) ? 0 : 1);
            ps.setString(14, (null == m_refreshMethod) ? null : String.valueOf(m_refreshMethod.charAt(
                Math.min("BUILD".equals(command) ? 0 : m_item, m_refreshMethod.length() - 1))));
            int step = "BUILD".equals(command) ? m_buildStep : Integer.parseInt(m_step[4]);
            ps.setInt(15, step);
            ps.setInt(16, step);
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
