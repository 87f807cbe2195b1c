/*
 * Stand-in for the Oracle database's PL/SQL package DBMS_AWM (the 10g OLAP catalog's manager of
 * analytic workspaces; not available here): a call BEGIN DBMS_AWM.proc(args); END; or
 * [{] call DBMS_AWM.proc(args) [}], each argument a literal or a bind variable:
 *   CREATE_AWDIMENSION_ACCESS_FULL(run_id, aw_owner, aw_name, dimension)
 *   CREATE_AWCUBE_ACCESS_FULL(run_id, aw_owner, aw_name, cube)
 *       write, under the run id, the script that enables the AW's dimension or cube for the OLAP
 *       API (OLAPSYS.AWDIMCREATEACCESS / AWCUBECREATEACCESS, column QUERY_TEXT: the statements,
 *       each on one line, each ended by a backslash and a slash):
 *         a view <AW>_<DIM>_VIEW (MEMBER, PARENT) over the dimension's members and the parents of
 *         its first hierarchy, a view <AW>_<CUBE>_VIEW (one column per dimension, one per stored
 *         measure) over the cells of the cube's measures, and the rows that describe them in the
 *         relational OLAP catalog (STANDIN_OLAP.OLAP2_CATALOG: the views ALL_OLAP2_DIMENSIONS,
 *         ALL_OLAP2_CUBES, ALL_OLAP2_CUBE_DIM_USES, ALL_OLAP2_CUBE_MEASURES)
 *   CREATE_AWDIMENSION_ACCESS(aw_owner, aw_name, dimension, type)
 *   CREATE_AWCUBE_ACCESS(aw_owner, aw_name, cube, type)   run the same statements at once
 *   CREATE_AWDIMENSION(dim_owner, dim_name, aw_owner, aw_name, aw_dim_name)
 *   CREATE_AWCUBE(cube_owner, cube_name, aw_owner, aw_name, aw_cube_name)
 *       define a dimension or cube of the relational OLAP catalog in a 10g AW through the AW XML
 *       stand-in (see AwXmlCall): its members (its measures by the cube's dimensions, which the AW
 *       must hold under the catalog dimensions' names) are mapped to the catalog object's source
 *       view; an AW without an AW XML definition is first upgraded to the 10g standard form.
 *       The source is recorded (AWM_SOURCES), shown by ALL_OLAP2_AW_DIMENSIONS / _CUBES.
 *   CREATE_AWDIMLOAD_SPEC(spec, dim_owner, dim_name, type)
 *   CREATE_AWCUBELOAD_SPEC(spec, cube_owner, cube_name, type)
 *       record a load specification (AWM_LOAD_SPECS) of the user; one of the same name is replaced.
 *       Its source (if given) must be in the relational OLAP catalog.
 *   REFRESH_AWDIMENSION(aw_owner, aw_name, aw_dim_name, spec)
 *   REFRESH_AWCUBE(aw_owner, aw_name, aw_cube_name, spec)
 *       load the AW object from its mapped source (AW XML BuildDatabase of that object).
 *   CREATE_AWCUBEAGG_SPEC(spec, aw_owner, aw_name, aw_cube)      an aggregation plan of the user for a
 *                                                                cube of a 10g AW (AWM_AGG_SPECS)
 *   DELETE_AWCUBEAGG_SPEC(spec, aw_owner, aw_name, aw_cube)      drops the plan
 *   ADD_AWCUBEAGG_SPEC_LEVEL(spec, aw_owner, aw_name, aw_cube, aw_dim, aw_level)
 *   ADD_AWCUBEAGG_SPEC_MEASURE(spec, aw_owner, aw_name, aw_cube, aw_measure)
 *       add a level of one of the cube's dimensions, or a stored measure of the cube, to the plan;
 *       ALL_OLAP2_AW_CUBE_AGG_SPECS, _AGG_LVL and _AGG_MEAS show the plans.
 *   AGGREGATE_AWCUBE(aw_owner, aw_name, aw_cube, spec)
 *       aggregates the plan's measures from their leaf cells up each hierarchy of each dimension
 *       that has a level in the plan (the AW's DIM_HIER_PARENT relation; a member's level is the
 *       hierarchy's level at its depth) with the operator of the cube's default aggregation
 *       definition (SUM if it has none), and stores the aggregates of the members at the plan's
 *       levels as cells of the measures' variables.
 * Other procedures, and errors, answer with an ORA error as the server does.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import oracle.AWXML.AW;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.OlapMeasure;
import oracle.jdbc.OracleConnection;

import static standin.olap.AwXmlCall.quote;

final class DbmsAwmCall extends ProxyCall
{
    static final Pattern CALL = Pattern.compile(
        "(?:begin|\\{?\\s*call)\\s+(?:sys\\.)?dbms_awm\\.(\\w+)\\s*\\((.*)\\)\\s*(?:;\\s*end\\s*;?|\\})?",
        Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final String S = OlapCatalog.SCHEMA + ".";
    static final String ACCESS = S + "AWM_ACCESS_SCRIPTS";
    static final String CATALOG = S + "OLAP2_CATALOG";
    static final String SPECS = S + "AWM_LOAD_SPECS";
    /** The aggregation plans: a row of KIND SPEC per plan, one of KIND LEVEL or MEASURE per level or measure. */
    static final String AGG_SPECS = S + "AWM_AGG_SPECS";
    private static final String AGG_VIEW = " AS SELECT OWNER, SPEC_NAME AS AGGREGATIONSPEC_NAME, AW_OWNER, AW_NAME, "
        + "CUBE_NAME AS AW_CUBE_NAME";

    /** The end of each statement in an access script (DispatchADTThread splits the script there). */
    private static final String END = "\\/";

    static final String[] DDL = {
        "CREATE SCHEMA IF NOT EXISTS OLAPSYS",
        "CREATE TABLE IF NOT EXISTS " + ACCESS + " (RUN_ID INT NOT NULL, KIND VARCHAR(16) NOT NULL, "
            + "AW_OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, NAME VARCHAR(128) NOT NULL, "
            + "PROCESSACTION VARCHAR(16) NOT NULL, QUERY_TEXT CLOB NOT NULL)",
        "CREATE TABLE IF NOT EXISTS " + CATALOG + " (OWNER VARCHAR(128) NOT NULL, KIND VARCHAR(16) NOT NULL, "
            + "OWNER_OBJECT VARCHAR(128), NAME VARCHAR(128) NOT NULL, SOURCE_NAME VARCHAR(128), COLUMN_NAME VARCHAR(128))",
        "CREATE TABLE IF NOT EXISTS " + SPECS + " (OWNER VARCHAR(128) NOT NULL, SPEC_NAME VARCHAR(128) NOT NULL, "
            + "KIND VARCHAR(16) NOT NULL, SOURCE_OWNER VARCHAR(128), SOURCE_NAME VARCHAR(128), LOAD_TYPE VARCHAR(40), "
            + "PRIMARY KEY (OWNER, SPEC_NAME, KIND))",
        "CREATE OR REPLACE VIEW OLAPSYS.AWDIMCREATEACCESS AS SELECT RUN_ID AS \"RUNID#\", AW_OWNER, AW_NAME, "
            + "NAME AS DIM_NAME, PROCESSACTION, QUERY_TEXT FROM " + ACCESS + " WHERE KIND = 'DIMENSION'",
        "CREATE OR REPLACE VIEW OLAPSYS.AWCUBECREATEACCESS AS SELECT RUN_ID AS \"RUNID#\", AW_OWNER, AW_NAME, "
            + "NAME AS CUBE_NAME, PROCESSACTION, QUERY_TEXT FROM " + ACCESS + " WHERE KIND = 'CUBE'",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_DIMENSIONS AS SELECT OWNER, NAME AS DIMENSION_NAME FROM " + CATALOG
            + " WHERE KIND = 'DIMENSION'",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_CUBES AS SELECT OWNER, NAME AS CUBE_NAME FROM " + CATALOG
            + " WHERE KIND = 'CUBE'",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_CUBE_DIM_USES AS SELECT OWNER, OWNER_OBJECT AS CUBE_NAME, "
            + "OWNER AS DIMENSION_OWNER, NAME AS DIMENSION_NAME FROM " + CATALOG + " WHERE KIND = 'DIM_USE'",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_CUBE_MEASURES AS SELECT OWNER, OWNER_OBJECT AS CUBE_NAME, "
            + "NAME AS MEASURE_NAME FROM " + CATALOG + " WHERE KIND = 'MEASURE'",
        "CREATE TABLE IF NOT EXISTS " + AGG_SPECS + " (OWNER VARCHAR(128) NOT NULL, SPEC_NAME VARCHAR(128) NOT NULL, "
            + "AW_OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, CUBE_NAME VARCHAR(128) NOT NULL, "
            + "KIND VARCHAR(16) NOT NULL, DIMENSION_NAME VARCHAR(128), NAME VARCHAR(128))",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_AW_CUBE_AGG_SPECS" + AGG_VIEW + " FROM " + AGG_SPECS
            + " WHERE KIND = 'SPEC'",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_AW_CUBE_AGG_LVL" + AGG_VIEW + ", DIMENSION_NAME AS AW_DIMENSION_NAME, "
            + "NAME AS AW_LEVEL_NAME FROM " + AGG_SPECS + " WHERE KIND = 'LEVEL'",
        "CREATE OR REPLACE VIEW " + S + "ALL_OLAP2_AW_CUBE_AGG_MEAS" + AGG_VIEW + ", NAME AS AW_MEASURE_NAME FROM "
            + AGG_SPECS + " WHERE KIND = 'MEASURE'",
    };

    private final String m_procedure;
    /** The argument values by position; a bind variable's is set by its parameter index. */
    private final String[] m_values;
    /** The argument position of each bind variable (parameter index - 1). */
    private final List m_binds = new ArrayList();

    private DbmsAwmCall(OracleConnection connection, String procedure, String arguments)
    {
        super(connection);
        m_procedure = procedure.toUpperCase();
        List args = CubeBuildCall.split(arguments);
        m_values = new String[args.size()];
        for (int i = 0; i < args.size(); i++)
        {
            String arg = ((String) args.get(i)).trim();
            if ("?".equals(arg))
            {
                m_binds.add(Integer.valueOf(i));
            }
            else if (arg.length() > 1 && arg.startsWith("'") && arg.endsWith("'"))
            {
                m_values[i] = arg.substring(1, arg.length() - 1).replace("''", "'");
            }
            else if (!"null".equalsIgnoreCase(arg))
            {
                m_values[i] = arg;
            }
        }
    }

    static CallableStatement create(OracleConnection connection, String procedure, String arguments)
    {
        return new DbmsAwmCall(connection, procedure, arguments).statement();
    }

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if (name.startsWith("set") && null != args && 2 == args.length && args[0] instanceof Integer)
        {
            int index = ((Integer) args[0]).intValue() - 1;
            if (index < 0 || index >= m_binds.size())
            {
                throw new SQLException("Invalid column index", "99999", 17003);
            }
            m_values[((Integer) m_binds.get(index)).intValue()] = (null == args[1]) ? null : args[1].toString();
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            run();
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if ("getUpdateCount".equals(name))
        {
            return Integer.valueOf(-1);
        }
        throw new SQLException("DBMS_AWM: unsupported call " + name, "99999", 17023);
    }

    private String arg(int i) throws SQLException
    {
        if (i >= m_values.length || null == m_values[i])
        {
            throw new SQLException("ORA-06550: DBMS_AWM." + m_procedure + ": argument " + (i + 1) + " is missing",
                                   "65000", 6550);
        }
        return m_values[i].trim().toUpperCase();
    }

    private String optional(int i)
    {
        return (i >= m_values.length || null == m_values[i]) ? null : m_values[i].trim().toUpperCase();
    }

    private void run() throws SQLException
    {
        String user = m_connection.getMetaData().getUserName().toUpperCase();
        if ("CREATE_AWDIMENSION_ACCESS_FULL".equals(m_procedure) || "CREATE_AWCUBE_ACCESS_FULL".equals(m_procedure))
        {
            boolean dimension = m_procedure.startsWith("CREATE_AWDIMENSION");
            int runId;
            try
            {
                runId = Integer.parseInt(arg(0));
            }
            catch (NumberFormatException e)
            {
                throw new SQLException("ORA-06502: the run id is not a number", "65000", 6502);
            }
            List script = access(arg(1), arg(2), arg(3), dimension);
            StringBuffer text = new StringBuffer();
            for (Iterator i = script.iterator(); i.hasNext(); )
            {
                text.append(i.next()).append(END);
            }
            update("INSERT INTO " + ACCESS + " VALUES (?, ?, ?, ?, ?, 'CREATE', ?)", new String[] {
                String.valueOf(runId), dimension ? "DIMENSION" : "CUBE", arg(1), arg(2), arg(3), text.toString() });
        }
        else if ("CREATE_AWDIMENSION_ACCESS".equals(m_procedure) || "CREATE_AWCUBE_ACCESS".equals(m_procedure))
        {
            List script = access(arg(0), arg(1), arg(2), m_procedure.startsWith("CREATE_AWDIMENSION"));
            Statement st = m_connection.createStatement();
            try
            {
                for (Iterator i = script.iterator(); i.hasNext(); )
                {
                    st.execute((String) i.next());
                }
            }
            finally
            {
                st.close();
            }
        }
        else if ("CREATE_AWDIMENSION".equals(m_procedure))
        {
            createDimension(arg(0), arg(1), arg(2), arg(3), arg(4));
        }
        else if ("CREATE_AWCUBE".equals(m_procedure))
        {
            createCube(arg(0), arg(1), arg(2), arg(3), arg(4));
        }
        else if ("CREATE_AWDIMLOAD_SPEC".equals(m_procedure) || "CREATE_AWCUBELOAD_SPEC".equals(m_procedure))
        {
            String kind = "CREATE_AWDIMLOAD_SPEC".equals(m_procedure) ? "DIMENSION" : "CUBE";
            String owner = optional(1);
            String source = optional(2);
            if (null != source && null == catalogSource(null == owner ? user : owner, kind, source))
            {
                throw new SQLException("ORA-33000: " + kind.toLowerCase() + " " + owner + "." + source
                                       + " is not in the OLAP catalog", "72000", 33000);
            }
            update("MERGE INTO " + SPECS + " KEY (OWNER, SPEC_NAME, KIND) VALUES (?, ?, ?, ?, ?, ?)", new String[] {
                user, arg(0), kind, null == source ? null : (null == owner ? user : owner), source, optional(3) });
        }
        else if ("REFRESH_AWDIMENSION".equals(m_procedure) || "REFRESH_AWCUBE".equals(m_procedure))
        {
            String kind = "REFRESH_AWDIMENSION".equals(m_procedure) ? "DIMENSION" : "CUBE";
            if (null == queryString("SELECT SPEC_NAME FROM " + SPECS + " WHERE OWNER = ? AND SPEC_NAME = ? AND KIND = ?",
                                    new String[] { user, arg(3), kind }))
            {
                throw new SQLException("ORA-33000: no " + kind.toLowerCase() + " load specification " + arg(3),
                                       "72000", 33000);
            }
            // The load specification is only checked to exist, and its source and load type are
            // not used: this stub always builds the AW object from its mapped source, whereas the
            // database package loads according to the specification.
            AwXmlCall.execute(m_connection, "<Interaction><BuildDatabase AW=\"" + arg(0) + "." + arg(1)
                              + "\" BuildList=\"" + arg(2) + "\"/></Interaction>");
        }
        else if ("CREATE_AWCUBEAGG_SPEC".equals(m_procedure))
        {
            cube(arg(1), arg(2), arg(3));
            if (null != queryString("SELECT SPEC_NAME FROM " + AGG_SPECS + " WHERE OWNER = ? AND SPEC_NAME = ?",
                                    new String[] { user, arg(0) }))
            {
                throw new SQLException("ORA-33000: aggregation specification " + arg(0) + " already exists",
                                       "72000", 33000);
            }
            update("INSERT INTO " + AGG_SPECS + " VALUES (?, ?, ?, ?, ?, 'SPEC', NULL, NULL)",
                   new String[] { user, arg(0), arg(1), arg(2), arg(3) });
        }
        else if ("DELETE_AWCUBEAGG_SPEC".equals(m_procedure))
        {
            aggSpec(user);
            update("DELETE FROM " + AGG_SPECS + " WHERE OWNER = ? AND SPEC_NAME = ?", new String[] { user, arg(0) });
        }
        else if ("ADD_AWCUBEAGG_SPEC_LEVEL".equals(m_procedure))
        {
            Cube c = aggSpec(user);
            Dimension d = null;
            for (Iterator i = c.getCubeDimRefs().iterator(); i.hasNext(); )
            {
                Dimension dim = ((CubeDimRef) i.next()).getDimension();
                d = (null != dim && dim.getName().equalsIgnoreCase(arg(4))) ? dim : d;
            }
            if (null == d || null == d.FindLevel(arg(5)))
            {
                throw new SQLException("ORA-33000: cube " + arg(3) + " has no dimension " + arg(4) + " with level "
                                       + arg(5), "72000", 33000);
            }
            addToSpec(user, "LEVEL", arg(4), arg(5));
        }
        else if ("ADD_AWCUBEAGG_SPEC_MEASURE".equals(m_procedure))
        {
            if (null == measure(aggSpec(user), arg(4)))
            {
                throw new SQLException("ORA-33000: cube " + arg(3) + " has no stored measure " + arg(4), "72000", 33000);
            }
            addToSpec(user, "MEASURE", null, arg(4));
        }
        else if ("AGGREGATE_AWCUBE".equals(m_procedure))
        {
            aggregate(user, arg(0), arg(1), arg(2), arg(3));
        }
        else
        {
            // Any procedure not matched above fails here with ORA-06550, unlike the database's
            // DBMS_AWM package, which also serves procedures such as DELETE_AWDIMLOAD_SPEC and
            // DELETE_AWCUBELOAD_SPEC.
            throw new SQLException("ORA-06550: DBMS_AWM." + m_procedure + " is not served by the stand-in server",
                                   "65000", 6550);
        }
    }

    /** The stored definition of an AW (AW XML), or null. */
    private AW model(String owner, String awName) throws SQLException
    {
        String xml = AwXmlCall.read(m_connection, owner, awName);
        return (null == xml) ? null : (AW) AW.readXML(xml).get(0);
    }

    /** The statements that make the AW's dimension or cube visible to the OLAP API through the OLAP catalog. */
    private List access(String owner, String awName, String name, boolean dimension) throws SQLException
    {
        AW aw = model(owner, awName);
        if (null == aw || null == aw.findObject(name)
            || (dimension ? !(aw.findObject(name) instanceof Dimension) : !(aw.findObject(name) instanceof Cube)))
        {
            throw new SQLException("ORA-33000: " + (dimension ? "dimension " : "cube ") + name + " is not in AW "
                                   + owner + "." + awName, "72000", 33000);
        }
        String where = " WHERE OWNER = " + quote(owner) + " AND ";
        String insert = "INSERT INTO " + CATALOG + " (OWNER, KIND, OWNER_OBJECT, NAME, SOURCE_NAME, COLUMN_NAME) VALUES ("
                        + quote(owner) + ", ";
        String view = awName + "_" + name + "_VIEW";
        List script = new ArrayList();
        if (dimension)
        {
            Dimension d = (Dimension) aw.findObject(name);
            String parent = "CAST(NULL AS VARCHAR(4000))";
            String join = "";
            if (!d.getHierarchies().isEmpty())
            {
                parent = "P.CELL_VALUE";
                join = " LEFT JOIN " + AwStore.CELLS + " P ON P.OWNER = M.OWNER AND P.AW_NAME = M.AW_NAME"
                       + " AND P.VARIABLE_NAME = " + quote(name + "_" + ((Hierarchy) d.getHierarchies().get(0)).getName()
                       .toUpperCase() + "_PARENT") + " AND P.CELL_KEY = M.MEMBER";
            }
            script.add("CREATE OR REPLACE VIEW " + owner + "." + view + " AS SELECT M.MEMBER AS MEMBER, " + parent
                       + " AS PARENT FROM " + AwStore.MEMBERS + " M" + join + " WHERE M.OWNER = " + quote(owner)
                       + " AND M.AW_NAME = " + quote(awName) + " AND M.DIMENSION_NAME = " + quote(name));
            script.add("DELETE FROM " + CATALOG + where + "KIND = 'DIMENSION' AND NAME = " + quote(name));
            script.add(insert + "'DIMENSION', NULL, " + quote(name) + ", " + quote(view) + ", 'MEMBER')");
        }
        else
        {
            Cube c = (Cube) aw.findObject(name);
            if (c.getMeasures().isEmpty())
            {
                throw new SQLException("ORA-33000: cube " + name + " has no stored measure", "72000", 33000);
            }
            StringBuffer columns = new StringBuffer();
            StringBuffer from = new StringBuffer();
            StringBuffer key = new StringBuffer();
            List dims = new ArrayList();
            for (Iterator i = c.getCubeDimRefs().iterator(); i.hasNext(); )
            {
                String dim = ((CubeDimRef) i.next()).getDimension().getName().toUpperCase();
                String alias = "X" + dims.size();
                dims.add(dim);
                columns.append(alias).append(".MEMBER AS ").append(dim).append(", ");
                from.append(from.length() == 0 ? "" : " CROSS JOIN ").append(AwStore.MEMBERS).append(' ').append(alias);
                key.append(key.length() == 0 ? "" : " || CHAR(9) || ").append(alias).append(".MEMBER");
            }
            StringBuffer where2 = new StringBuffer();
            for (int i = 0; i < dims.size(); i++)
            {
                where2.append(0 == i ? " WHERE " : " AND ").append('X').append(i).append(".OWNER = ").append(quote(owner))
                      .append(" AND X").append(i).append(".AW_NAME = ").append(quote(awName)).append(" AND X").append(i)
                      .append(".DIMENSION_NAME = ").append(quote((String) dims.get(i)));
            }
            StringBuffer joins = new StringBuffer();
            int v = 0;
            for (Iterator i = c.getMeasures().iterator(); i.hasNext(); v++)
            {
                OlapMeasure m = (OlapMeasure) i.next();
                String alias = "V" + v;
                String value = alias + ".CELL_VALUE";
                if (java.util.Arrays.asList(new String[] { "NUMBER", "DECIMAL", "SHORTDECIMAL", "INTEGER",
                    "SHORTINTEGER", "LONGINTEGER" }).contains(m.getDataType().toUpperCase()))
                {
                    value = "CAST(" + value + " AS DECIMAL)";
                }
                columns.append(0 == v ? "" : ", ").append(value).append(" AS ").append(m.getName().toUpperCase());
                joins.append(0 == v ? " JOIN " : " LEFT JOIN ").append(AwStore.CELLS).append(' ').append(alias)
                     .append(" ON ").append(alias).append(".OWNER = ").append(quote(owner)).append(" AND ").append(alias)
                     .append(".AW_NAME = ").append(quote(awName)).append(" AND ").append(alias)
                     .append(".VARIABLE_NAME = ").append(quote(m.getVariableName().toUpperCase())).append(" AND ")
                     .append(alias).append(".CELL_KEY = ").append(dims.isEmpty() ? quote(AwStore.SCALAR_KEY) : key.toString());
            }
            String source = dims.isEmpty() ? "(SELECT 1 AS ONE)" : from.toString();
            script.add("CREATE OR REPLACE VIEW " + owner + "." + view + " AS SELECT " + columns + " FROM " + source
                       + joins + where2);
            script.add("DELETE FROM " + CATALOG + where + "((KIND = 'CUBE' AND NAME = " + quote(name)
                       + ") OR (KIND IN ('DIM_USE', 'MEASURE') AND OWNER_OBJECT = " + quote(name) + "))");
            script.add(insert + "'CUBE', NULL, " + quote(name) + ", " + quote(view) + ", NULL)");
            for (Iterator i = dims.iterator(); i.hasNext(); )
            {
                String dim = (String) i.next();
                script.add(insert + "'DIM_USE', " + quote(name) + ", " + quote(dim) + ", NULL, " + quote(dim) + ")");
            }
            for (Iterator i = c.getMeasures().iterator(); i.hasNext(); )
            {
                String measure = ((OlapMeasure) i.next()).getName().toUpperCase();
                script.add(insert + "'MEASURE', " + quote(name) + ", " + quote(measure) + ", NULL, " + quote(measure) + ")");
            }
        }
        script.add("COMMIT");
        return script;
    }

    /** The cube of a 10g AW's definition. */
    private Cube cube(String owner, String awName, String name) throws SQLException
    {
        AW aw = model(owner, awName);
        Object c = (null == aw) ? null : aw.findObject(name);
        if (!(c instanceof Cube))
        {
            throw new SQLException("ORA-33000: cube " + name + " is not in AW " + owner + "." + awName, "72000", 33000);
        }
        return (Cube) c;
    }

    /** The cube of the user's aggregation plan (arguments spec, AW owner, AW, cube). */
    private Cube aggSpec(String user) throws SQLException
    {
        if (null == queryString("SELECT SPEC_NAME FROM " + AGG_SPECS + " WHERE OWNER = ? AND SPEC_NAME = ? AND "
                                + "AW_OWNER = ? AND AW_NAME = ? AND CUBE_NAME = ? AND KIND = 'SPEC'",
                                new String[] { user, arg(0), arg(1), arg(2), arg(3) }))
        {
            throw new SQLException("ORA-33000: no aggregation specification " + arg(0) + " of cube " + arg(1) + "."
                                   + arg(2) + "." + arg(3), "72000", 33000);
        }
        return cube(arg(1), arg(2), arg(3));
    }

    private void addToSpec(String user, String kind, String dimension, String name) throws SQLException
    {
        String[] key = { user, arg(0), kind, null == dimension ? "" : dimension, name };
        update("DELETE FROM " + AGG_SPECS + " WHERE OWNER = ? AND SPEC_NAME = ? AND KIND = ? "
               + "AND COALESCE(DIMENSION_NAME, '') = ? AND NAME = ?", key);
        update("INSERT INTO " + AGG_SPECS + " VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
               new String[] { user, arg(0), arg(1), arg(2), arg(3), kind, dimension, name });
    }

    private static OlapMeasure measure(Cube c, String name)
    {
        for (Iterator i = c.getMeasures().iterator(); i.hasNext(); )
        {
            OlapMeasure m = (OlapMeasure) i.next();
            if (m.getName().equalsIgnoreCase(name))
            {
                return m;
            }
        }
        return null;
    }

    /**
     * AGGREGATE_AWCUBE: the plan's measures aggregated from their leaf cells over the dimensions with a
     * level in the plan (see CubeBuild.aggregate); the aggregates of members at the plan's levels are stored.
     */
    private void aggregate(String user, String awOwner, String awName, String cubeName, String spec)
        throws SQLException
    {
        Cube c = cube(awOwner, awName, cubeName);
        if (null == queryString("SELECT SPEC_NAME FROM " + AGG_SPECS + " WHERE OWNER = ? AND SPEC_NAME = ? AND "
                                + "AW_OWNER = ? AND AW_NAME = ? AND CUBE_NAME = ? AND KIND = 'SPEC'",
                                new String[] { user, spec, awOwner, awName, cubeName }))
        {
            throw new SQLException("ORA-33000: no aggregation specification " + spec + " of cube " + cubeName,
                                   "72000", 33000);
        }
        java.util.Set levels = new java.util.HashSet();
        List measures = new ArrayList();
        PreparedStatement ps = m_connection.prepareStatement("SELECT KIND, DIMENSION_NAME, NAME FROM " + AGG_SPECS
            + " WHERE OWNER = ? AND SPEC_NAME = ? AND KIND <> 'SPEC'");
        try
        {
            ps.setString(1, user);
            ps.setString(2, spec);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                if ("LEVEL".equals(rs.getString(1)))
                {
                    levels.add(rs.getString(2) + "." + rs.getString(3));
                }
                else
                {
                    measures.add(measure(c, rs.getString(3)));
                }
            }
        }
        finally
        {
            ps.close();
        }
        if (measures.isEmpty())
        {
            throw new SQLException("ORA-33000: aggregation specification " + spec + " has no measure", "72000", 33000);
        }
        String op = (null == c.getDefaultAggregationDefinition()) ? "SUM"
            : c.getDefaultAggregationDefinition().getOperator().toUpperCase();
        op = "AVG".equals(op) ? "AVERAGE" : "HFIRST".equals(op) ? "FIRST" : "HLAST".equals(op) ? "LAST" : op;
        if (!java.util.Arrays.asList(new String[] { "SUM", "AVERAGE", "MAX", "MIN", "FIRST", "LAST" }).contains(op))
        {
            throw new SQLException("ORA-36804: The aggregation operator " + op + " is not available", "72000", 36804);
        }
        AwStore store = new AwStore(m_connection);
        List dims = new ArrayList();
        List order = new ArrayList();
        String[] operators = new String[c.getCubeDimRefs().size()];
        java.util.Set[] parents = new java.util.Set[operators.length];
        java.util.Set[] targets = new java.util.Set[operators.length];
        for (int i = 0; i < operators.length; i++)
        {
            Dimension d = ((CubeDimRef) c.getCubeDimRefs().get(i)).getDimension();
            CubeBuild.Dimension dim = new CubeBuild.Dimension();
            dim.m_name = d.getName().toUpperCase();
            AwStore.AwObject object = store.object(awOwner, awName, dim.m_name);
            if (null == object)
            {
                throw new SQLException("ORA-34492: Analytic workspace object " + dim.m_name + " does not exist",
                                       "72000", 34492);
            }
            dim.m_members.addAll(store.members(object));
            operators[i] = op;
            parents[i] = new java.util.HashSet();
            targets[i] = new java.util.HashSet();
            for (Iterator h = d.getHierarchies().iterator(); h.hasNext(); )
            {
                Hierarchy hier = (Hierarchy) h.next();
                AwStore.AwObject relation = store.object(awOwner, awName,
                    (d.getName() + "_" + hier.getName() + "_PARENT").toUpperCase());
                java.util.Map up = (null == relation) ? new java.util.HashMap() : store.cells(relation);
                dim.m_hierarchies.put(hier.getName(), up);
                parents[i].addAll(up.values());
                for (Iterator m = dim.m_members.iterator(); m.hasNext(); )
                {
                    Object member = m.next();
                    int depth = 0;
                    for (Object p = up.get(member); null != p && depth <= up.size(); p = up.get(p))
                    {
                        depth++;
                    }
                    if (depth < hier.getHierarchyLevels().size() && levels.contains(dim.m_name + "."
                        + ((HierarchyLevelAssociation) hier.getHierarchyLevels().get(depth)).getLevel().getName()
                        .toUpperCase()))
                    {
                        targets[i].add(member);
                    }
                }
            }
            dims.add(dim);
            if (!targets[i].isEmpty())
            {
                order.add(Integer.valueOf(i));
            }
        }
        for (Iterator i = measures.iterator(); i.hasNext(); )
        {
            OlapMeasure measure = (OlapMeasure) i.next();
            AwStore.AwObject variable = (null == measure) ? null
                : store.object(awOwner, awName, measure.getVariableName().toUpperCase());
            if (null == variable)
            {
                continue;
            }
            java.util.Map leaves = new java.util.LinkedHashMap();
            for (Iterator e = store.cells(variable).entrySet().iterator(); e.hasNext(); )
            {
                java.util.Map.Entry cell = (java.util.Map.Entry) e.next();
                String[] members = ((String) cell.getKey()).split("\t", -1);
                boolean leaf = members.length == operators.length;
                for (int d = 0; leaf && d < members.length; d++)
                {
                    leaf = order.contains(Integer.valueOf(d)) ? !parents[d].contains(members[d]) : true;
                }
                if (leaf)
                {
                    try
                    {
                        leaves.put(cell.getKey(), new java.math.BigDecimal((String) cell.getValue()));
                    }
                    catch (NumberFormatException x)
                    {
                        // a value that is no number is not aggregated
                    }
                }
            }
            java.util.Map write = new java.util.LinkedHashMap();
            java.util.Map all = CubeBuild.aggregate(leaves, dims, operators, order);
            for (Iterator e = all.entrySet().iterator(); e.hasNext(); )
            {
                java.util.Map.Entry cell = (java.util.Map.Entry) e.next();
                String[] members = ((String) cell.getKey()).split("\t", -1);
                boolean planned = !leaves.containsKey(cell.getKey());
                for (int d = 0; planned && d < members.length; d++)
                {
                    planned = !parents[d].contains(members[d]) || targets[d].contains(members[d])
                              || !order.contains(Integer.valueOf(d));
                }
                if (planned)
                {
                    write.put(cell.getKey(), ((java.math.BigDecimal) cell.getValue()).stripTrailingZeros().toPlainString());
                }
            }
            store.writeCells(variable, write);
        }
    }

    /** The source view of a catalog dimension or cube, or null if the catalog has none of that name. */
    private String catalogSource(String owner, String kind, String name) throws SQLException
    {
        return queryString("SELECT SOURCE_NAME FROM " + CATALOG + " WHERE OWNER = ? AND KIND = ? AND NAME = ?",
                           new String[] { owner, kind, name });
    }

    private String required(String owner, String kind, String name) throws SQLException
    {
        String view = catalogSource(owner, kind, name);
        if (null == view)
        {
            throw new SQLException("ORA-33000: " + kind.toLowerCase() + " " + owner + "." + name
                                   + " is not in the OLAP catalog", "72000", 33000);
        }
        return owner + "." + view;
    }

    /** The AW's definition, the AW first made a 10g standard-form AW if it has none. */
    private AW standardForm(String awOwner, String awName) throws SQLException
    {
        AW aw = model(awOwner, awName);
        if (null == aw)
        {
            AwXmlCall.execute(m_connection, "<Interaction><Upgrade AW=\"" + awOwner + "." + awName + "\"/></Interaction>");
            aw = model(awOwner, awName);
        }
        return aw;
    }

    private void createDimension(String dimOwner, String dimName, String awOwner, String awName, String awDim)
        throws SQLException
    {
        String view = required(dimOwner, "DIMENSION", dimName);
        String keyColumn = queryString("SELECT COLUMN_NAME FROM " + CATALOG + " WHERE OWNER = ? AND KIND = 'DIMENSION' "
                                       + "AND NAME = ?", new String[] { dimOwner, dimName });
        standardForm(awOwner, awName);
        Dimension d = new Dimension();
        d.setName(awDim);
        d.createSourceDimensionMapGroup().createKeyMap().CreateSourceColumn().setColumn(view + "." + keyColumn);
        AwXmlCall.execute(m_connection, "<Interaction><Create AW=\"" + awOwner + "." + awName + "\">" + d.WriteToXML()
                          + "</Create></Interaction>");
        source(awOwner, awName, "DIMENSION", awDim, dimOwner, dimName);
    }

    private void createCube(String cubeOwner, String cubeName, String awOwner, String awName, String awCube)
        throws SQLException
    {
        String view = required(cubeOwner, "CUBE", cubeName);
        AW aw = standardForm(awOwner, awName);
        Cube c = new Cube();
        c.setName(awCube);
        CubeMapGroup group = c.createSourceCubeMapGroup();
        for (Iterator i = catalogRows(cubeOwner, "DIM_USE", cubeName).iterator(); i.hasNext(); )
        {
            String[] use = (String[]) i.next();
            Object dim = aw.findObject(use[0]);
            if (!(dim instanceof Dimension))
            {
                throw new SQLException("ORA-33000: AW " + awOwner + "." + awName + " has no dimension " + use[0]
                                       + " of cube " + cubeName, "72000", 33000);
            }
            c.createCubeDimRef().setDimension((Dimension) dim);
            CubeDimensionSourceExpression keyMap = group.CreateKeyMap();
            keyMap.setDimension((Dimension) dim);
            keyMap.CreateSourceColumn().setColumn(view + "." + use[1]);
        }
        for (Iterator i = catalogRows(cubeOwner, "MEASURE", cubeName).iterator(); i.hasNext(); )
        {
            String[] measure = (String[]) i.next();
            OlapMeasure m = c.createMeasure(measure[0]);
            MeasureSourceExpression map = group.CreateAttributeMap();
            map.setTargetObject(m);
            map.CreateSourceColumn().setColumn(view + "." + measure[1]);
        }
        AwXmlCall.execute(m_connection, "<Interaction><Create AW=\"" + awOwner + "." + awName + "\">" + c.WriteToXML()
                          + "</Create></Interaction>");
        source(awOwner, awName, "CUBE", awCube, cubeOwner, cubeName);
    }

    /** NAME and COLUMN_NAME of a catalog cube's dimension uses or measures. */
    private List catalogRows(String owner, String kind, String cube) throws SQLException
    {
        List rows = new ArrayList();
        PreparedStatement ps = m_connection.prepareStatement("SELECT NAME, COLUMN_NAME FROM " + CATALOG
            + " WHERE OWNER = ? AND KIND = ? AND OWNER_OBJECT = ?");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, kind);
            ps.setString(3, cube);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                rows.add(new String[] { rs.getString(1), rs.getString(2) });
            }
            return rows;
        }
        finally
        {
            ps.close();
        }
    }

    private void source(String awOwner, String awName, String kind, String name, String owner, String source)
        throws SQLException
    {
        update("MERGE INTO " + AwXmlCall.SOURCES + " KEY (OWNER, AW_NAME, KIND, NAME) VALUES (?, ?, ?, ?, ?, ?)",
               new String[] { awOwner, awName, kind, name, owner, source });
    }

    private String queryString(String sql, String[] args) throws SQLException
    {
        return StatementCall.queryString(m_connection, sql, args);
    }

    private void update(String sql, String[] args) throws SQLException
    {
        StatementCall.update(m_connection, sql, args);
    }
}
