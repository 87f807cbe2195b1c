/*
 * Stand-in for the OLAP server's AW XML interface (PL/SQL package DBMS_AW_XML; not available here),
 * which the AW XML library (oracle.AWXML.AWConnection) calls to read and change 10g standard-form
 * workspaces:
 *   { ? = call DBMS_AW_XML.EXECUTE(?) }           carries out an interaction document:
 *        <Interaction><Create [AW="SCHEMA.AW"]><AW|Dimension|Cube .../></Create>
 *                     <BuildDatabase AW="SCHEMA.AW" BuildList="names"/>
 *                     <Upgrade AW="SCHEMA.AW"/></Interaction>
 *        and answers a line of status per action
 *   { ? = call DBMS_AW_XML.READAWMETADATA(?, ?) } answers the <AW> element of AW (2) of owner (1),
 *                                                  or null if the owner has none of that name
 * The definitions live in STANDIN_OLAP.AWXML_DEFINITIONS, one row (owner, AW name, XML) per AW; their
 * cubes, dimensions, measures and levels are listed in STANDIN_OLAP.AWXML_OBJECTS, which the OLAP
 * catalog views ALL_OLAP2_AW_CUBES, _DIMENSIONS, _CUBE_DIM_USES, _CUBE_MEASURES and _DIM_LEVELS show.
 * A Create of a dimension or cube replaces the object of the same name in the stored AW (or adds it).
 * The AW is an OLAP DML workspace of the same name (see DmlSession): a Create makes it if need be
 * and defines what its objects are in OLAP DML: a dimension is a TEXT dimension, a stored measure
 * of a cube a variable CUBE_MEASURE dimensioned by the cube's dimensions, a derived measure a
 * formula CUBE_MEASURE of its expression. A definition the AW cannot hold is not stored.
 * BuildDatabase loads the listed dimensions (or all) and then cubes from their mapped source
 * tables: a dimension's members are the values of its key columns (of all its levels), a level
 * hierarchy's parents go to the relation DIM_HIER_PARENT, and a cube's measures get the sums of
 * their fact columns by the key columns of the cube's dimensions.
 * Upgrade makes an OLAP DML AW one in the 10g standard form (version 10.2): an AW without an AW XML
 * definition gets one holding its OLAP DML dimensions.
 * Errors answer as the server does, with an ORA error.
 */
package standin.olap;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.AWXML.AW;
import oracle.AWXML.AWException;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeDimRef;
import oracle.AWXML.CubeDimensionSourceExpression;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.DerivedMeasure;
import oracle.AWXML.Dimension;
import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.MeasureSourceExpression;
import oracle.AWXML.OlapMeasure;
import oracle.AWXML.SourceColumn;
import oracle.jdbc.OracleConnection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class AwXmlCall extends ProxyCall
{
    static final Pattern EXECUTE = Pattern.compile(
        "\\{\\s*\\?\\s*=\\s*call\\s+DBMS_AW_XML\\.EXECUTE\\s*\\(\\s*\\?\\s*\\)\\s*\\}", Pattern.CASE_INSENSITIVE);
    static final Pattern READ = Pattern.compile(
        "\\{\\s*\\?\\s*=\\s*call\\s+DBMS_AW_XML\\.READAWMETADATA\\s*\\(\\s*\\?\\s*,\\s*\\?\\s*\\)\\s*\\}",
        Pattern.CASE_INSENSITIVE);

    static final String TABLE = OlapCatalog.SCHEMA + ".AWXML_DEFINITIONS";

    /**
     * The logical objects of the stored definitions, one row each (KIND CUBE, DIMENSION, DIM_USE (a cube's
     * dimension), MEASURE or LEVEL; OWNER_OBJECT the cube or dimension of the last three), over which the
     * OLAP catalog's views of standard-form AWs (ALL_OLAP2_AW_*) are defined. An AW made through AW XML
     * has no source in the relational OLAP catalog (SOURCE_OWNER and SOURCE_NAME are null).
     */
    static final String OBJECTS = OlapCatalog.SCHEMA + ".AWXML_OBJECTS";

    /**
     * The source in the relational OLAP catalog of an AW's dimension or cube made from it (see DbmsAwmCall),
     * which ALL_OLAP2_AW_CUBES and _DIMENSIONS show as SOURCE_OWNER and SOURCE_NAME.
     */
    static final String SOURCES = OlapCatalog.SCHEMA + ".AWM_SOURCES";

    private static final String SOURCES_OF = SOURCES + " S ON S.OWNER = O.OWNER AND S.AW_NAME = O.AW_NAME "
        + "AND S.NAME = O.NAME AND S.KIND = O.KIND WHERE O.KIND = ";

    private static final String[] CATALOG_VIEWS = {
        "ALL_OLAP2_AW_CUBES AS SELECT O.OWNER AS AW_OWNER, O.AW_NAME, O.NAME AS AW_LOGICAL_NAME, "
            + "S.SOURCE_OWNER, S.SOURCE_NAME FROM " + OBJECTS + " O LEFT JOIN " + SOURCES_OF + "'CUBE'",
        "ALL_OLAP2_AW_DIMENSIONS AS SELECT O.OWNER AS AW_OWNER, O.AW_NAME, O.NAME AS AW_LOGICAL_NAME, "
            + "S.SOURCE_OWNER, S.SOURCE_NAME FROM " + OBJECTS + " O LEFT JOIN " + SOURCES_OF + "'DIMENSION'",
        "ALL_OLAP2_AW_CUBE_DIM_USES AS SELECT OWNER AS AW_OWNER, AW_NAME, OWNER_OBJECT AS AW_LOGICAL_NAME, "
            + "NAME AS AW_DIMENSION_NAME FROM " + OBJECTS + " WHERE KIND = 'DIM_USE'",
        "ALL_OLAP2_AW_CUBE_MEASURES AS SELECT OWNER AS AW_OWNER, AW_NAME, OWNER_OBJECT AS AW_CUBE_NAME, "
            + "NAME AS AW_MEASURE_NAME FROM " + OBJECTS + " WHERE KIND = 'MEASURE'",
        "ALL_OLAP2_AW_DIM_LEVELS AS SELECT OWNER AS AW_OWNER, AW_NAME, OWNER_OBJECT AS AW_DIMENSION_NAME, "
            + "NAME AS AW_LEVEL_NAME FROM " + OBJECTS + " WHERE KIND = 'LEVEL'"
    };

    /** The AW version of a workspace that AW XML makes (10g standard form). */
    static final String STANDARD_FORM_VERSION = "10.2";

    private final boolean m_read;
    private final Map m_in = new HashMap();
    private String m_answer;

    private AwXmlCall(OracleConnection connection, boolean read)
    {
        super(connection);
        m_read = read;
    }

    static CallableStatement create(OracleConnection connection, boolean read)
    {
        return new AwXmlCall(connection, read).statement();
    }

    /**
     * Of the calls passed here, only these are answered: parameters bound with setString,
     * registerOutParameter (its type is ignored), execute or executeUpdate, and getString(1). Any
     * other getter or setter, such as getClob on the answer, raises an unsupported-feature
     * SQLException, unlike a real CallableStatement.
     */
    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if ("setString".equals(name))
        {
            m_in.put(args[0], args[1]);
            return null;
        }
        if ("registerOutParameter".equals(name))
        {
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            m_answer = m_read ? read(m_connection, (String) m_in.get(Integer.valueOf(2)), (String) m_in.get(Integer.valueOf(3)))
                              : execute(m_connection, (String) m_in.get(Integer.valueOf(2)));
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if ("getString".equals(name) && 1 == ((Integer) args[0]).intValue())
        {
            return m_answer;
        }
        throw new SQLException("DBMS_AW_XML: unsupported call " + name, "99999", 17023);
    }

    private static void install(Connection connection) throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            st.execute("CREATE TABLE IF NOT EXISTS " + TABLE + " (OWNER VARCHAR(128) NOT NULL, "
                       + "AW_NAME VARCHAR(128) NOT NULL, XML CLOB NOT NULL, PRIMARY KEY (OWNER, AW_NAME))");
            st.execute("CREATE TABLE IF NOT EXISTS " + OBJECTS + " (OWNER VARCHAR(128) NOT NULL, "
                       + "AW_NAME VARCHAR(128) NOT NULL, KIND VARCHAR(16) NOT NULL, OWNER_OBJECT VARCHAR(128), "
                       + "NAME VARCHAR(128) NOT NULL)");
            st.execute("CREATE TABLE IF NOT EXISTS " + SOURCES + " (OWNER VARCHAR(128) NOT NULL, "
                       + "AW_NAME VARCHAR(128) NOT NULL, KIND VARCHAR(16) NOT NULL, NAME VARCHAR(128) NOT NULL, "
                       + "SOURCE_OWNER VARCHAR(128), SOURCE_NAME VARCHAR(128), PRIMARY KEY (OWNER, AW_NAME, KIND, NAME))");
            for (int i = 0; i < CATALOG_VIEWS.length; i++)
            {
                st.execute("CREATE VIEW IF NOT EXISTS " + OlapCatalog.SCHEMA + "." + CATALOG_VIEWS[i]);
            }
        }
        finally
        {
            st.close();
        }
    }

    /** The stored definition of an AW, or null. */
    static String read(Connection connection, String owner, String awName) throws SQLException
    {
        install(connection);
        PreparedStatement ps = connection.prepareStatement(
            "SELECT XML FROM " + TABLE + " WHERE OWNER = ? AND AW_NAME = ?");
        try
        {
            ps.setString(1, upper(owner));
            ps.setString(2, upper(local(awName)));
            ResultSet rs = ps.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            ps.close();
        }
    }

    /** Carries out the actions of an interaction document in order; answers their status lines. */
    static String execute(OracleConnection connection, String xml) throws SQLException
    {
        Element interaction = parse(xml).getDocumentElement();
        StringBuffer status = new StringBuffer();
        String user = connection.getMetaData().getUserName();
        for (Node n = interaction.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (!(n instanceof Element))
            {
                continue;
            }
            Element action = (Element) n;
            if ("Create".equals(action.getTagName()))
            {
                status.append(create(connection, user, action)).append('\n');
            }
            else if ("BuildDatabase".equals(action.getTagName()))
            {
                status.append(build(connection, user, action)).append('\n');
            }
            else if ("Upgrade".equals(action.getTagName()))
            {
                status.append(upgrade(connection, user, action)).append('\n');
            }
            else
            {
                throw new SQLException("ORA-37162: AW XML action " + action.getTagName() + " is not supported",
                                       "72000", 37162);
            }
        }
        return status.toString();
    }

    private static String create(OracleConnection connection, String user, Element action) throws SQLException
    {
        Element object = firstElement(action);
        if (null == object)
        {
            throw new SQLException("ORA-37162: Create names no object", "72000", 37162);
        }
        if ("AW".equals(object.getTagName()))
        {
            String name = object.getAttribute("Name");
            String owner = owner(name, object.hasAttribute("Schema") ? object.getAttribute("Schema") : user);
            check(owner, user);
            String xml = serialize(object);
            define(connection, owner, local(name), xml);
            store(connection, owner, local(name), xml);
            return "Created AW " + owner + "." + upper(local(name));
        }
        String awName = action.getAttribute("AW");
        String owner = owner(awName, user);
        check(owner, user);
        String stored = read(connection, owner, awName);
        if (null == stored)
        {
            throw new SQLException("ORA-34344: analytic workspace " + owner + "." + upper(local(awName))
                                   + " does not exist", "72000", 34344);
        }
        Document doc = parse(stored);
        String list = "Dimension".equals(object.getTagName()) ? "Dimensions"
                    : "Cube".equals(object.getTagName()) ? "Cubes" : null;
        if (null == list)
        {
            throw new SQLException("ORA-37162: cannot create a " + object.getTagName() + " in an AW", "72000", 37162);
        }
        Element wrapper = child(doc.getDocumentElement(), list);
        if (null == wrapper)
        {
            wrapper = (Element) doc.getDocumentElement().appendChild(doc.createElement(list));
        }
        Node copy = doc.importNode(object, true);
        Element old = named(wrapper, object.getAttribute("Name"));
        if (null != old)
        {
            wrapper.replaceChild(copy, old);
        }
        else
        {
            wrapper.appendChild(copy);
        }
        String xml = serialize(doc.getDocumentElement());
        define(connection, owner, local(awName), xml);
        store(connection, owner, local(awName), xml);
        return "Created " + object.getTagName() + " " + object.getAttribute("Name") + " in AW " + owner + "."
               + upper(local(awName));
    }

    /** Marks an OLAP DML AW as 10g standard form, with a definition of its dimensions if it has none. */
    private static String upgrade(Connection connection, String user, Element action) throws SQLException
    {
        String awName = action.getAttribute("AW");
        String owner = owner(awName, user);
        String aw = upper(local(awName));
        check(owner, user);
        PreparedStatement ps = connection.prepareStatement(
            "UPDATE " + AwStore.REGISTRY + " SET AW_VERSION = ? WHERE OWNER = ? AND AW_NAME = ?");
        try
        {
            ps.setString(1, STANDARD_FORM_VERSION);
            ps.setString(2, owner);
            ps.setString(3, aw);
            if (0 == ps.executeUpdate())
            {
                throw new SQLException("ORA-34344: analytic workspace " + owner + "." + aw + " does not exist",
                                       "72000", 34344);
            }
        }
        finally
        {
            ps.close();
        }
        if (null == read(connection, owner, aw))
        {
            AW model = new AW();
            model.setName(owner + "." + aw);
            model.setSchema(owner);
            PreparedStatement dims = connection.prepareStatement("SELECT NAME FROM " + OlapCatalog.SCHEMA
                + ".AW_OBJECTS WHERE OWNER = ? AND AW_NAME = ? AND TYPE = 'DIMENSION' ORDER BY NAME");
            try
            {
                dims.setString(1, owner);
                dims.setString(2, aw);
                ResultSet rs = dims.executeQuery();
                while (rs.next())
                {
                    Dimension d = new Dimension();
                    d.setName(rs.getString(1));
                    model.addDimension(d);
                }
            }
            finally
            {
                dims.close();
            }
            store(connection, owner, aw, model.WriteToXML());
        }
        return "Upgraded AW " + owner + "." + aw + " to version " + STANDARD_FORM_VERSION;
    }

    /** The stored AW definition as AW XML objects. */
    private static AW model(Connection connection, String owner, String awName) throws SQLException
    {
        String xml = read(connection, owner, awName);
        if (null == xml)
        {
            throw new SQLException("ORA-34344: analytic workspace " + owner + "." + upper(local(awName))
                                   + " does not exist", "72000", 34344);
        }
        return parseAW(xml);
    }

    private static AW parseAW(String xml) throws SQLException
    {
        try
        {
            return (AW) AW.readXML(xml).get(0);
        }
        catch (AWException e)
        {
            throw new SQLException("ORA-31011: " + e.getMessage(), "72000", 31011);
        }
    }

    /** Runs OLAP DML in the connection's session with the AW attached read/write first. */
    private static void dml(OracleConnection connection, String owner, String awName, String commands)
        throws SQLException
    {
        DmlSession session = OlapEngine.dml(connection);
        String aw = owner + "." + upper(awName);
        boolean exists = "YES".equals(session.interp("SHOW AW(EXISTS '" + aw + "')").trim());
        boolean attached = exists && "YES".equals(session.interp("SHOW AW(ATTACHED '" + aw + "')").trim());
        boolean readOnly = attached && "YES".equals(session.interp("SHOW AW(RO '" + aw + "')").trim());
        session.interp(exists ? "AW ATTACH " + aw + " RW FIRST" : "AW CREATE " + aw);
        if (!exists)
        {
            // an AW that AW XML makes is in the 10g standard form
            PreparedStatement ps = connection.prepareStatement(
                "UPDATE " + AwStore.REGISTRY + " SET AW_VERSION = ? WHERE OWNER = ? AND AW_NAME = ?");
            try
            {
                ps.setString(1, STANDARD_FORM_VERSION);
                ps.setString(2, owner);
                ps.setString(3, upper(awName));
                ps.executeUpdate();
            }
            finally
            {
                ps.close();
            }
        }
        try
        {
            session.interp(commands + "\nUPDATE " + aw + "\nCOMMIT");
        }
        finally
        {
            // the session keeps the AW as it had it
            if (!attached)
            {
                session.interp("AW DETACH " + aw);
            }
            else if (readOnly)
            {
                session.interp("AW ATTACH " + aw + " RO");
            }
        }
    }

    /**
     * Defines the OLAP DML objects of an AW definition's dimensions and measures not yet defined
     * (before the definition is stored, so that a definition the AW cannot hold is not kept).
     */
    private static void define(OracleConnection connection, String owner, String awName, String xml)
        throws SQLException
    {
        AW aw = parseAW(xml);
        DmlSession session = OlapEngine.dml(connection);
        List defines = new java.util.ArrayList();
        for (Iterator i = aw.getDimensions().iterator(); i.hasNext(); )
        {
            Dimension d = (Dimension) i.next();
            defines.add(new String[] { d.getName(), "DEFINE " + d.getName() + " DIMENSION TEXT" });
            for (Iterator h = d.getHierarchies().iterator(); h.hasNext(); )
            {
                String rel = parentRelation(d, (Hierarchy) h.next());
                defines.add(new String[] { rel, "DEFINE " + rel + " RELATION " + d.getName() + " <" + d.getName() + ">" });
            }
        }
        for (Iterator i = aw.getCubes().iterator(); i.hasNext(); )
        {
            Cube c = (Cube) i.next();
            StringBuffer dims = new StringBuffer();
            for (Iterator r = c.getCubeDimRefs().iterator(); r.hasNext(); )
            {
                CubeDimRef ref = (CubeDimRef) r.next();
                if (null == ref.getDimension())
                {
                    throw new SQLException("ORA-37162: a dimension of cube " + c.getName() + " is not in the AW",
                                           "72000", 37162);
                }
                dims.append((0 == dims.length()) ? "" : " ").append(ref.getDimension().getName());
            }
            for (Iterator m = c.getMeasures().iterator(); m.hasNext(); )
            {
                OlapMeasure measure = (OlapMeasure) m.next();
                defines.add(new String[] { measure.getVariableName(), "DEFINE " + measure.getVariableName()
                    + " VARIABLE " + measure.getDataType() + ((0 == dims.length()) ? "" : " <" + dims + ">") });
            }
            for (Iterator m = c.getDerivedMeasures().iterator(); m.hasNext(); )
            {
                // a derived measure is a formula CUBE_MEASURE of its expression
                DerivedMeasure measure = (DerivedMeasure) m.next();
                String formula = c.getName() + "_" + measure.getName();
                if (measure.isValid())
                {
                    defines.add(new String[] { formula, "DEFINE " + formula + " FORMULA " + measure.getDataType()
                        + ((0 == dims.length()) ? "" : " <" + dims + ">") + " EQ " + measure.getExpressionText() });
                }
            }
        }
        StringBuffer todo = new StringBuffer();
        boolean exists = "YES".equals(session.interp("SHOW AW(EXISTS '" + owner + "." + upper(awName) + "')").trim());
        for (Iterator i = defines.iterator(); i.hasNext(); )
        {
            String[] define = (String[]) i.next();
            if (!exists || !isDefined(connection, owner, awName, define[0]))
            {
                todo.append(define[1]).append('\n');
            }
        }
        dml(connection, owner, awName, todo.toString());
    }

    /** Whether the AW holds an object of that name (AW_OBJECTS of the OLAP DML store). */
    private static boolean isDefined(Connection connection, String owner, String awName, String name)
        throws SQLException
    {
        PreparedStatement ps = connection.prepareStatement("SELECT COUNT(*) FROM " + OlapCatalog.SCHEMA
            + ".AW_OBJECTS WHERE OWNER = ? AND AW_NAME = ? AND NAME = ?");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, upper(awName));
            ps.setString(3, upper(name));
            ResultSet rs = ps.executeQuery();
            rs.next();
            return 0 < rs.getInt(1);
        }
        finally
        {
            ps.close();
        }
    }

    private static String parentRelation(Dimension d, Hierarchy h)
    {
        return d.getName() + "_" + h.getName() + "_PARENT";
    }

    /** Loads the listed objects of an AW (all of them if none is listed) from their source tables. */
    private static String build(OracleConnection connection, String user, Element action) throws SQLException
    {
        String awName = action.getAttribute("AW");
        String owner = owner(awName, user);
        check(owner, user);
        AW aw = model(connection, owner, awName);
        String list = action.getAttribute("BuildList").trim();
        java.util.Set names = new java.util.HashSet();
        if (0 < list.length())
        {
            names.addAll(java.util.Arrays.asList(list.toUpperCase().split("\\s+")));
        }
        StringBuffer commands = new StringBuffer();
        int built = 0;
        for (Iterator i = aw.getDimensions().iterator(); i.hasNext(); )
        {
            Dimension d = (Dimension) i.next();
            if (names.isEmpty() || names.contains(d.getName().toUpperCase()))
            {
                buildDimension(connection, d, commands);
                built++;
            }
        }
        for (Iterator i = aw.getCubes().iterator(); i.hasNext(); )
        {
            Cube c = (Cube) i.next();
            if (names.isEmpty() || names.contains(c.getName().toUpperCase()))
            {
                buildCube(connection, c, commands);
                built++;
            }
        }
        if (0 == built)
        {
            throw new SQLException("ORA-34344: AW " + owner + "." + upper(local(awName)) + " has no object " + list,
                                   "72000", 34344);
        }
        dml(connection, owner, local(awName), commands.toString());
        return "Built " + built + " object(s) of AW " + owner + "." + upper(local(awName));
    }

    private static void buildDimension(Connection connection, Dimension d, StringBuffer commands)
        throws SQLException
    {
        java.util.Set members = new java.util.LinkedHashSet();
        for (Iterator g = d.getSourceMapGroup().iterator(); g.hasNext(); )
        {
            DimensionMapGroup group = (DimensionMapGroup) g.next();
            if (null != group.getKeyMap())
            {
                members.addAll(column(connection, firstColumn(group.getKeyMap().getSourceColumns())));
            }
        }
        List parents = new java.util.ArrayList();
        for (Iterator h = d.getHierarchies().iterator(); h.hasNext(); )
        {
            Hierarchy hier = (Hierarchy) h.next();
            String parentColumn = null;
            for (Iterator l = hier.getHierarchyLevels().iterator(); l.hasNext(); )
            {
                HierarchyLevelAssociation level = (HierarchyLevelAssociation) l.next();
                if (level.getSourceMapGroup().isEmpty())
                {
                    continue;
                }
                DimensionMapGroup group = (DimensionMapGroup) level.getSourceMapGroup().get(0);
                String keyColumn = (null == group.getKeyMap()) ? null : firstColumn(group.getKeyMap().getSourceColumns());
                if (null == keyColumn)
                {
                    continue;
                }
                String parent = (null != group.getParentMap()) ? firstColumn(group.getParentMap().getSourceColumns())
                              : parentColumn;
                if (null == parent)
                {
                    members.addAll(column(connection, keyColumn));
                }
                else
                {
                    List rows = pairs(connection, keyColumn, parent);
                    for (Iterator r = rows.iterator(); r.hasNext(); )
                    {
                        String[] row = (String[]) r.next();
                        members.add(row[1]);
                        members.add(row[0]);
                        parents.add(new String[] { parentRelation(d, hier), row[0], row[1] });
                    }
                }
                parentColumn = keyColumn;
            }
        }
        StringBuffer merge = new StringBuffer();
        for (Iterator m = members.iterator(); m.hasNext(); )
        {
            Object member = m.next();
            if (null != member)
            {
                merge.append(' ').append(quote(member.toString()));
            }
        }
        if (0 < merge.length())
        {
            commands.append("MAINTAIN ").append(d.getName()).append(" MERGE").append(merge).append('\n');
        }
        for (Iterator p = parents.iterator(); p.hasNext(); )
        {
            String[] row = (String[]) p.next();
            commands.append(row[0]).append('(').append(d.getName()).append(' ').append(quote(row[1]))
                    .append(") = ").append(quote(row[2])).append('\n');
        }
    }

    private static void buildCube(Connection connection, Cube c, StringBuffer commands) throws SQLException
    {
        for (Iterator g = c.getSourceMapGroup().iterator(); g.hasNext(); )
        {
            CubeMapGroup group = (CubeMapGroup) g.next();
            List dims = new java.util.ArrayList();
            List keys = new java.util.ArrayList();
            for (Iterator k = group.getKeyMaps().iterator(); k.hasNext(); )
            {
                CubeDimensionSourceExpression key = (CubeDimensionSourceExpression) k.next();
                Dimension d = key.getDimension();
                if (null == d && !key.getLevels().isEmpty())
                {
                    d = (Dimension) ((Level) key.getLevels().get(0)).getOwner();
                }
                if (null == d && key.getTargetObject() instanceof Dimension)
                {
                    d = (Dimension) key.getTargetObject();
                }
                dims.add(d.getName());
                keys.add(firstColumn(key.getSourceColumns()));
            }
            List measures = new java.util.ArrayList();
            List values = new java.util.ArrayList();
            for (Iterator m = group.getMeasureMaps().iterator(); m.hasNext(); )
            {
                MeasureSourceExpression map = (MeasureSourceExpression) m.next();
                measures.add(((OlapMeasure) map.getTargetObject()).getVariableName());
                values.add(firstColumn(map.getSourceColumns()));
            }
            if (keys.isEmpty() || measures.isEmpty())
            {
                continue;
            }
            StringBuffer sql = new StringBuffer("SELECT ");
            for (int i = 0; i < keys.size(); i++)
            {
                sql.append(columnOf((String) keys.get(i))).append(", ");
            }
            for (int i = 0; i < values.size(); i++)
            {
                sql.append((0 == i) ? "" : ", ").append("SUM(").append(columnOf((String) values.get(i))).append(')');
            }
            sql.append(" FROM ").append(tableOf((String) keys.get(0))).append(" GROUP BY ");
            for (int i = 0; i < keys.size(); i++)
            {
                sql.append((0 == i) ? "" : ", ").append(columnOf((String) keys.get(i)));
            }
            Statement st = connection.createStatement();
            try
            {
                ResultSet rs = st.executeQuery(sql.toString());
                while (rs.next())
                {
                    StringBuffer qualifier = new StringBuffer();
                    for (int i = 0; i < keys.size(); i++)
                    {
                        String member = rs.getString(i + 1);
                        commands.append("MAINTAIN ").append(dims.get(i)).append(" MERGE ").append(quote(member))
                                .append('\n');
                        qualifier.append((0 == i) ? "" : ", ").append(dims.get(i)).append(' ').append(quote(member));
                    }
                    for (int i = 0; i < measures.size(); i++)
                    {
                        java.math.BigDecimal v = rs.getBigDecimal(keys.size() + i + 1);
                        commands.append(measures.get(i)).append('(').append(qualifier).append(") = ")
                                .append((null == v) ? "NA" : v.toPlainString()).append('\n');
                    }
                }
            }
            finally
            {
                st.close();
            }
        }
    }

    private static String firstColumn(java.util.Vector columns) throws SQLException
    {
        if (columns.isEmpty())
        {
            return null;
        }
        return ((SourceColumn) columns.get(0)).getColumn();
    }

    /** SCHEMA.TABLE of SCHEMA.TABLE.COLUMN. */
    private static String tableOf(String qualifiedColumn)
    {
        return qualifiedColumn.substring(0, qualifiedColumn.lastIndexOf('.'));
    }

    private static String columnOf(String qualifiedColumn)
    {
        return qualifiedColumn.substring(qualifiedColumn.lastIndexOf('.') + 1);
    }

    /** The distinct values of a source column. */
    private static List column(Connection connection, String qualifiedColumn) throws SQLException
    {
        List values = new java.util.ArrayList();
        if (null == qualifiedColumn)
        {
            return values;
        }
        Statement st = connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery("SELECT DISTINCT " + columnOf(qualifiedColumn) + " FROM "
                + tableOf(qualifiedColumn) + " ORDER BY 1");
            while (rs.next())
            {
                values.add(rs.getString(1));
            }
            return values;
        }
        finally
        {
            st.close();
        }
    }

    /** The distinct (child, parent) rows of two columns of one table. */
    private static List pairs(Connection connection, String childColumn, String parentColumn) throws SQLException
    {
        List rows = new java.util.ArrayList();
        Statement st = connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery("SELECT DISTINCT " + columnOf(childColumn) + ", " + columnOf(parentColumn)
                + " FROM " + tableOf(childColumn) + " ORDER BY 2, 1");
            while (rs.next())
            {
                rows.add(new String[] { rs.getString(1), rs.getString(2) });
            }
            return rows;
        }
        finally
        {
            st.close();
        }
    }

    static String quote(String text)
    {
        return "'" + text.replace("'", "''") + "'";
    }

    private static void store(Connection connection, String owner, String awName, String xml) throws SQLException
    {
        install(connection);
        PreparedStatement ps = connection.prepareStatement(
            "MERGE INTO " + TABLE + " (OWNER, AW_NAME, XML) KEY (OWNER, AW_NAME) VALUES (?, ?, ?)");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, upper(awName));
            ps.setString(3, xml);
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
        storeObjects(connection, owner, upper(awName), (AW) AW.readXML(xml).get(0));
    }

    /** Lists the AW's cubes (their dimensions and measures) and dimensions (their levels) in OBJECTS. */
    private static void storeObjects(Connection connection, String owner, String awName, AW aw) throws SQLException
    {
        PreparedStatement ps = connection.prepareStatement("DELETE FROM " + OBJECTS + " WHERE OWNER = ? AND AW_NAME = ?");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, awName);
            ps.executeUpdate();
        }
        finally
        {
            ps.close();
        }
        ps = connection.prepareStatement("INSERT INTO " + OBJECTS + " VALUES (?, ?, ?, ?, ?)");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, awName);
            for (Iterator it = aw.getCubes().iterator(); it.hasNext(); )
            {
                Cube cube = (Cube) it.next();
                insertObject(ps, "CUBE", null, cube.getName());
                for (Iterator d = cube.getCubeDimRefs().iterator(); d.hasNext(); )
                {
                    insertObject(ps, "DIM_USE", cube.getName(), ((CubeDimRef) d.next()).getDimension().getName());
                }
                List measures = new java.util.ArrayList(cube.getMeasures());
                measures.addAll(cube.getDerivedMeasures());
                for (Iterator m = measures.iterator(); m.hasNext(); )
                {
                    insertObject(ps, "MEASURE", cube.getName(), ((oracle.AWXML.BaseObject) m.next()).getName());
                }
            }
            for (Iterator it = aw.getDimensions().iterator(); it.hasNext(); )
            {
                Dimension dim = (Dimension) it.next();
                insertObject(ps, "DIMENSION", null, dim.getName());
                for (Iterator l = dim.getLevels().iterator(); l.hasNext(); )
                {
                    insertObject(ps, "LEVEL", dim.getName(), ((Level) l.next()).getName());
                }
            }
        }
        finally
        {
            ps.close();
        }
    }

    private static void insertObject(PreparedStatement ps, String kind, String ownerObject, String name)
        throws SQLException
    {
        ps.setString(3, kind);
        ps.setString(4, upper(ownerObject));
        ps.setString(5, upper(name));
        ps.executeUpdate();
    }

    private static void check(String owner, String user) throws SQLException
    {
        if (!owner.equalsIgnoreCase(user))
        {
            throw new SQLException("ORA-01031: insufficient privileges to change an AW of " + owner, "42000", 1031);
        }
    }

    /** The schema of a name SCHEMA.AW, else the default. */
    private static String owner(String name, String dflt)
    {
        int dot = (null == name) ? -1 : name.indexOf('.');
        return upper((dot < 0) ? dflt : name.substring(0, dot));
    }

    private static String local(String name)
    {
        return (null == name) ? null : name.substring(name.indexOf('.') + 1);
    }

    private static String upper(String s)
    {
        return (null == s) ? null : s.toUpperCase();
    }

    static Document parse(String xml) throws SQLException
    {
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            return f.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        }
        catch (Exception e)
        {
            throw new SQLException("ORA-31011: XML parsing failed: " + e.getMessage(), "72000", 31011);
        }
    }

    private static String serialize(Element e) throws SQLException
    {
        try
        {
            StringWriter out = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(e), new StreamResult(out));
            return out.toString();
        }
        catch (Exception ex)
        {
            throw new SQLException("ORA-31011: " + ex.getMessage(), "72000", 31011);
        }
    }

    private static Element firstElement(Element parent)
    {
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element child(Element parent, String tag)
    {
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element && tag.equals(((Element) n).getTagName()))
            {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element named(Element parent, String name)
    {
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element && name.equalsIgnoreCase(((Element) n).getAttribute("Name")))
            {
                return (Element) n;
            }
        }
        return null;
    }
}
