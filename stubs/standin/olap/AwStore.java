/*
 * Part of the stand-in OLAP server (see OlapEngine): the analytic workspaces (AWs) of the
 * database and what OLAP DML (see DmlSession) or a build stores in them, kept in H2 tables of
 * the schema STANDIN_OLAP (see OlapCatalog). Layout (names are upper case as OLAP DML keeps
 * them; OWNER is the Oracle user that owns the AW):
 *
 *   AW_REGISTRY (OWNER, AW_NAME, AW_VERSION)
 *       One row per AW, the only list of AWs: ALL_AWS / USER_AWS are views over it. AW CREATE
 *       adds a row, AW DELETE drops it with all the AW's rows below (and the 11g metadata
 *       objects deployed in the AW); the metadata store's commit of an 11g AW adds its row and
 *       the AW's removal drops it (see metadataStored).
 *   AW_OBJECTS (OWNER, AW_NAME, NAME, TYPE, DATATYPE, DIMENSIONS, BASE, TEXT, METADATA_ID)
 *       One row per object defined in an AW.
 *       TYPE: DIMENSION, VARIABLE, FORMULA, PROGRAM, VALUESET, RELATION, COMPOSITE, SURROGATE,
 *       AGGMAP or MODEL.
 *       DATATYPE: TEXT, ID, NTEXT, NUMBER, INTEGER, SHORTINTEGER, LONGINTEGER, DECIMAL,
 *       SHORTDECIMAL, BOOLEAN or DATE for a dimension, variable, formula, surrogate or program
 *       (NULL for a program without one and the other types).
 *       DIMENSIONS: the dimension list as DEFINE wrote it between < and >, names separated by
 *       blanks; a composite's name, or SPARSE <d1 d2>, stands for its base dimensions.
 *       BASE: the dimension of a valueset or surrogate, the related dimension of a relation.
 *       TEXT: a program's, aggmap's or model's code, a formula's EQ expression.
 *       METADATA_ID: the ID of the 11g metadata object that the object stands for, NULL for an
 *       object defined with OLAP DML: an 11g dimension deployed in the AW is a DIMENSION (TEXT)
 *       of its name, each base measure of an 11g cube a VARIABLE CUBE_MEASURE (e.g.
 *       SALES_AMOUNT) of the measure's data type dimensioned by the cube's dimensions in its
 *       order, each base attribute of an 11g dimension a VARIABLE DIMENSION_ATTRIBUTE (e.g.
 *       TIME_LONG_DESCRIPTION) of the attribute's data type dimensioned by the dimension. The
 *       metadata store's commits define and drop these (see metadataStored).
 *   AW_MEMBERS (OWNER, AW_NAME, DIMENSION_NAME, POSITION, MEMBER)
 *       The values of a dimension in order (POSITION 1, 2, ...); likewise the values a
 *       valueset holds (DIMENSION_NAME is then the valueset's name). A NUMBER or INTEGER
 *       dimension's values are written as plain numbers (12, 0.5).
 *   AW_CELLS (OWNER, AW_NAME, VARIABLE_NAME, CELL_KEY, CELL_VALUE)
 *       The cells of a variable or relation that are not NA. CELL_KEY: the cell's dimension
 *       values in the order of the variable's base dimensions (its dimension list with the
 *       composites spread out), joined by a TAB character; '.' for a variable without
 *       dimensions. CELL_VALUE: the value as text: numbers plain (12, 0.5), BOOLEAN as YES or
 *       NO, a relation's value a value of its related dimension.
 *   AW_HIERARCHIES (OWNER, AW_NAME, DIMENSION_NAME, HIERARCHY_NAME, MEMBER, LEVEL_NAME, PARENT)
 *       The hierarchies that a build loads for an 11g dimension: one row per member of each
 *       hierarchy with the level it belongs to and its parent in that hierarchy (NULL for a
 *       member at the top). Dropped and renamed with the dimension.
 *
 * A build (DBMS_CUBE.BUILD, see CubeBuild) loads an 11g AW through the same tables: it writes
 * the members of a dimension into AW_MEMBERS under the dimension's name, its hierarchies into
 * AW_HIERARCHIES and the values of a cube's measure (the loaded and the aggregated cells) into
 * AW_CELLS under CUBE_MEASURE, so that OLAP DML (LISTNAMES, REPORT, SHOW) and the data viewers
 * read them.
 */
package standin.olap;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

final class AwStore
{
    static final String REGISTRY = OlapCatalog.SCHEMA + ".AW_REGISTRY";
    static final String OBJECTS = OlapCatalog.SCHEMA + ".AW_OBJECTS";
    static final String MEMBERS = OlapCatalog.SCHEMA + ".AW_MEMBERS";
    static final String CELLS = OlapCatalog.SCHEMA + ".AW_CELLS";
    static final String HIERARCHIES = OlapCatalog.SCHEMA + ".AW_HIERARCHIES";

    /** The version an AW made here gets: the compatible setting's release (see V$PARAMETER in OlapCatalog). */
    static final String AW_VERSION = "11.1";

    private static final Pattern SQL_DATA_TYPE = Pattern.compile("SQLDataType=\"([A-Za-z_0-9]+)");

    /** The CELL_KEY of a variable without dimensions. */
    static final String SCALAR_KEY = ".";

    static final String[] DDL = {
        "CREATE TABLE IF NOT EXISTS " + REGISTRY + " (OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, "
            + "AW_VERSION VARCHAR(16) NOT NULL, PRIMARY KEY (OWNER, AW_NAME))",
        "CREATE TABLE IF NOT EXISTS " + OBJECTS + " (OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, "
            + "NAME VARCHAR(128) NOT NULL, TYPE VARCHAR(16) NOT NULL, DATATYPE VARCHAR(16), DIMENSIONS VARCHAR(4000), "
            + "BASE VARCHAR(128), TEXT CLOB, METADATA_ID VARCHAR(1000), PRIMARY KEY (OWNER, AW_NAME, NAME))",
        "CREATE TABLE IF NOT EXISTS " + MEMBERS + " (OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, "
            + "DIMENSION_NAME VARCHAR(128) NOT NULL, POSITION INT NOT NULL, MEMBER VARCHAR(4000) NOT NULL, "
            + "PRIMARY KEY (OWNER, AW_NAME, DIMENSION_NAME, MEMBER))",
        "CREATE TABLE IF NOT EXISTS " + CELLS + " (OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, "
            + "VARIABLE_NAME VARCHAR(128) NOT NULL, CELL_KEY VARCHAR(4000) NOT NULL, CELL_VALUE VARCHAR(4000) NOT NULL, "
            + "PRIMARY KEY (OWNER, AW_NAME, VARIABLE_NAME, CELL_KEY))",
        "CREATE TABLE IF NOT EXISTS " + HIERARCHIES + " (OWNER VARCHAR(128) NOT NULL, AW_NAME VARCHAR(128) NOT NULL, "
            + "DIMENSION_NAME VARCHAR(128) NOT NULL, HIERARCHY_NAME VARCHAR(128) NOT NULL, MEMBER VARCHAR(4000) NOT NULL, "
            + "LEVEL_NAME VARCHAR(128), PARENT VARCHAR(4000), PRIMARY KEY (OWNER, AW_NAME, DIMENSION_NAME, HIERARCHY_NAME, MEMBER))",
        "ALTER TABLE " + OBJECTS + " ADD COLUMN IF NOT EXISTS METADATA_ID VARCHAR(1000)",
        // AWs that the metadata store holds from before the registry
        registerMetadataAws(),
    };

    private final Connection m_connection;

    AwStore(Connection connection)
    {
        m_connection = connection;
    }

    private static String registerMetadataAws()
    {
        return "INSERT INTO " + REGISTRY + " (OWNER, AW_NAME, AW_VERSION) SELECT OWNER, NAME, '" + AW_VERSION
            + "' FROM " + OlapCatalog.OBJECTS + " M WHERE TYPE = 'AW' AND PARENT_ID IS NULL AND NOT EXISTS "
            + "(SELECT 1 FROM " + REGISTRY + " R WHERE R.OWNER = M.OWNER AND R.AW_NAME = M.NAME)";
    }

    /**
     * The metadata store's hook, called in its commit after it wrote its rows: the AWs it holds
     * get their registry row, the removed AWs (IDs OWNER.NAME.AW among the removed IDs) lose
     * theirs and all they held.
     */
    static void metadataStored(Connection connection, Set removedIds) throws Exception
    {
        AwStore store = new AwStore(connection);
        for (Iterator it = removedIds.iterator(); it.hasNext(); )
        {
            String id = (String) it.next();
            String[] parts = id.split("\\.");
            if (3 == parts.length && "AW".equals(parts[2]))
            {
                store.dropAw(parts[0], parts[1]);
            }
            store.dropDeployed(id, null);
        }
        store.update(registerMetadataAws());
        store.defineDeployed();
    }

    /** Drops the AW objects that stand for a metadata object, but those of the names kept. */
    private void dropDeployed(String metadataId, Set keep) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement(
            "SELECT OWNER, AW_NAME, NAME FROM " + OBJECTS + " WHERE METADATA_ID = ?");
        List drop = new ArrayList();
        try
        {
            ps.setString(1, metadataId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                if (null == keep || !keep.contains(rs.getString(2) + "!" + rs.getString(3)))
                {
                    drop.add(object(rs.getString(1), rs.getString(2), rs.getString(3)));
                }
            }
            rs.close();
        }
        finally
        {
            ps.close();
        }
        for (int i = 0; i < drop.size(); i++)
        {
            deleteObject((AwObject) drop.get(i));
        }
    }

    /**
     * Defines in their AWs the objects that the 11g dimensions and cubes deployed there stand
     * for (see AW_OBJECTS), dropping those of a cube whose measures or dimensions changed.
     */
    private void defineDeployed() throws Exception
    {
        Statement st = m_connection.createStatement();
        List rows = new ArrayList();
        try
        {
            ResultSet rs = st.executeQuery("SELECT ID, OWNER, NAME, TYPE, AW_NAME, XML FROM " + OlapCatalog.OBJECTS
                + " WHERE PARENT_ID IS NULL AND AW_NAME IS NOT NULL AND TYPE IN ('StandardDimension', 'TimeDimension', "
                + "'Cube') ORDER BY CASE TYPE WHEN 'Cube' THEN 1 ELSE 0 END, ID");
            while (rs.next())
            {
                rows.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4),
                                        rs.getString(5), rs.getString(6) });
            }
            rs.close();
        }
        finally
        {
            st.close();
        }
        for (int i = 0; i < rows.size(); i++)
        {
            String[] row = (String[]) rows.get(i);
            if (!awExists(row[1], row[4]))
            {
                continue;
            }
            List wanted = new ArrayList();
            if (!"Cube".equals(row[3]))
            {
                wanted.add(deployed(row, row[2], "DIMENSION", "TEXT", null));
                NodeList attributes = parse(row[5]).getElementsByTagName("BaseAttribute");
                for (int a = 0; a < attributes.getLength(); a++)
                {
                    Element attribute = (Element) attributes.item(a);
                    wanted.add(deployed(row, row[2] + "_" + attribute.getAttribute("Name"), "VARIABLE",
                                        dmlType(attribute.getAttribute("SQLDataType")), row[2].toUpperCase()));
                }
            }
            else
            {
                String dims = cubeDimensions(row);
                List measures = baseMeasures(row[0]);
                for (int m = 0; null != dims && m < measures.size(); m++)
                {
                    String[] measure = (String[]) measures.get(m);
                    wanted.add(deployed(row, row[2] + "_" + measure[0], "VARIABLE", measure[1], dims));
                }
            }
            Set keep = new HashSet();
            for (int w = 0; w < wanted.size(); w++)
            {
                AwObject o = (AwObject) wanted.get(w);
                AwObject old = object(o.m_owner, o.m_aw, o.m_name);
                if (null != old && row[0].equals(old.m_metadataId) && String.valueOf(o.m_dimensions).equals(
                    String.valueOf(old.m_dimensions)) && String.valueOf(o.m_datatype).equals(String.valueOf(old.m_datatype)))
                {
                    keep.add(o.m_aw + "!" + o.m_name);
                }
            }
            dropDeployed(row[0], keep);
            for (int w = 0; w < wanted.size(); w++)
            {
                AwObject o = (AwObject) wanted.get(w);
                if (null == object(o.m_owner, o.m_aw, o.m_name))
                {
                    insertObject(o);
                }
            }
        }
    }

    private static AwObject deployed(String[] row, String name, String type, String datatype, String dims)
    {
        AwObject o = new AwObject();
        o.m_owner = row[1];
        o.m_aw = row[4];
        o.m_name = name.toUpperCase();
        o.m_type = type;
        o.m_datatype = datatype;
        o.m_dimensions = dims;
        o.m_metadataId = row[0];
        return o;
    }

    /** The dimensions of a cube as an AW dimension list, or null when one is not a dimension of its AW. */
    private String cubeDimensions(String[] row) throws Exception
    {
        Element cube = parse(row[5]);
        StringBuffer dims = new StringBuffer();
        NodeList list = cube.getElementsByTagName("Dimensionality");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element dimensionality = (Element) list.item(i);
            NodeList refs = dimensionality.getElementsByTagName("Dimension");
            String name = ((0 < refs.getLength()) ? (Element) refs.item(0) : dimensionality).getAttribute("Name")
                .toUpperCase();
            AwObject dim = object(row[1], row[4], name);
            if (null == dim || !"DIMENSION".equals(dim.m_type))
            {
                return null;
            }
            dims.append((0 == dims.length()) ? "" : " ").append(name);
        }
        return (0 == dims.length()) ? null : dims.toString();
    }

    /** The OLAP DML data type of an SQL data type (NUMBER when none). */
    private static String dmlType(String sqlType)
    {
        String type = (0 == sqlType.length()) ? "NUMBER" : sqlType.toUpperCase();
        return type.startsWith("VARCHAR") || type.startsWith("CHAR") || type.startsWith("NVARCHAR") ? "TEXT"
            : type.startsWith("BINARY_") || type.startsWith("FLOAT") ? "DECIMAL"
            : type.startsWith("INTEGER") ? "INTEGER" : type.startsWith("DATE") ? "DATE" : "NUMBER";
    }

    private static Element parse(String xml) throws Exception
    {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new InputSource(new StringReader(xml))).getDocumentElement();
    }

    /** The base measures of a cube: name and OLAP DML data type (from its SQLDataType). */
    private List baseMeasures(String cubeId) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT NAME, XML FROM " + OlapCatalog.OBJECTS
            + " WHERE PARENT_ID = ? AND TYPE = 'BaseMeasure' ORDER BY NAME");
        List measures = new ArrayList();
        try
        {
            ps.setString(1, cubeId);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                Matcher m = SQL_DATA_TYPE.matcher(rs.getString(2));
                measures.add(new String[] { rs.getString(1), dmlType(m.find() ? m.group(1) : "NUMBER") });
            }
            rs.close();
        }
        finally
        {
            ps.close();
        }
        return measures;
    }

    // ------------------------------------------------------------------
    // AWs
    // ------------------------------------------------------------------

    boolean awExists(String owner, String aw) throws SQLException
    {
        return null != queryString("SELECT AW_NAME FROM " + REGISTRY + " WHERE OWNER = ? AND AW_NAME = ?",
                                   new String[] { owner, aw });
    }

    void createAw(String owner, String aw) throws SQLException
    {
        update("INSERT INTO " + REGISTRY + " (OWNER, AW_NAME, AW_VERSION) VALUES (?, ?, ?)",
               new String[] { owner, aw, AW_VERSION });
    }

    /** Drops an AW with its objects and data, and the 11g metadata objects deployed in it. */
    void deleteAw(String owner, String aw) throws SQLException
    {
        dropAw(owner, aw);
        String[] awId = { owner, aw, owner + "." + aw + ".AW" };
        update("DELETE FROM " + OlapCatalog.OBJECTS + " WHERE PARENT_ID IN (SELECT ID FROM " + OlapCatalog.OBJECTS
               + " WHERE OWNER = ? AND AW_NAME = ?)", new String[] { owner, aw });
        update("DELETE FROM " + OlapCatalog.OBJECTS + " WHERE (OWNER = ? AND AW_NAME = ?) OR ID = ?", awId);
    }

    private void dropAw(String owner, String aw) throws SQLException
    {
        String[] key = { owner, aw };
        update("DELETE FROM " + CELLS + " WHERE OWNER = ? AND AW_NAME = ?", key);
        update("DELETE FROM " + HIERARCHIES + " WHERE OWNER = ? AND AW_NAME = ?", key);
        update("DELETE FROM " + MEMBERS + " WHERE OWNER = ? AND AW_NAME = ?", key);
        update("DELETE FROM " + OBJECTS + " WHERE OWNER = ? AND AW_NAME = ?", key);
        update("DELETE FROM " + REGISTRY + " WHERE OWNER = ? AND AW_NAME = ?", key);
    }

    // ------------------------------------------------------------------
    // Objects
    // ------------------------------------------------------------------

    /** An object defined in an AW (a row of AW_OBJECTS). */
    static final class AwObject
    {
        String m_owner;
        String m_aw;
        String m_name;
        String m_type;
        String m_datatype;
        String m_dimensions;
        String m_base;
        String m_text;
        String m_metadataId;

        boolean is(String type)
        {
            return type.equals(m_type);
        }
    }

    /** The object of that name in the AW, or null. */
    AwObject object(String owner, String aw, String name) throws SQLException
    {
        List list = objects(owner, aw, name, null);
        return list.isEmpty() ? null : (AwObject) list.get(0);
    }

    /** The AW's objects (of a type, or all when type is null), by name. */
    List objects(String owner, String aw, String type) throws SQLException
    {
        return objects(owner, aw, null, type);
    }

    private List objects(String owner, String aw, String name, String type) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement(
            "SELECT NAME, TYPE, DATATYPE, DIMENSIONS, BASE, TEXT, METADATA_ID FROM " + OBJECTS + " WHERE OWNER = ? AND AW_NAME = ?"
            + ((null != name) ? " AND NAME = ?" : "") + ((null != type) ? " AND TYPE = ?" : "") + " ORDER BY NAME");
        try
        {
            ps.setString(1, owner);
            ps.setString(2, aw);
            if (null != name || null != type)
            {
                ps.setString(3, (null != name) ? name : type);
            }
            List list = new ArrayList();
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                AwObject o = new AwObject();
                o.m_owner = owner;
                o.m_aw = aw;
                o.m_name = rs.getString(1);
                o.m_type = rs.getString(2);
                o.m_datatype = rs.getString(3);
                o.m_dimensions = rs.getString(4);
                o.m_base = rs.getString(5);
                o.m_text = rs.getString(6);
                o.m_metadataId = rs.getString(7);
                list.add(o);
            }
            rs.close();
            return list;
        }
        finally
        {
            ps.close();
        }
    }

    void insertObject(AwObject o) throws SQLException
    {
        update("INSERT INTO " + OBJECTS + " (OWNER, AW_NAME, NAME, TYPE, DATATYPE, DIMENSIONS, BASE, TEXT, METADATA_ID) "
               + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", new String[] {
                   o.m_owner, o.m_aw, o.m_name, o.m_type, o.m_datatype, o.m_dimensions, o.m_base, o.m_text, o.m_metadataId });
    }

    /** Stores the object's dimension list, base and text. */
    void updateObject(AwObject o) throws SQLException
    {
        update("UPDATE " + OBJECTS + " SET DIMENSIONS = ?, BASE = ?, TEXT = ? WHERE OWNER = ? AND AW_NAME = ? AND NAME = ?",
               new String[] { o.m_dimensions, o.m_base, o.m_text, o.m_owner, o.m_aw, o.m_name });
    }

    /** Renames an object with its members or cells. */
    void renameObject(AwObject o, String newName) throws SQLException
    {
        String[] args = { newName, o.m_owner, o.m_aw, o.m_name };
        update("UPDATE " + OBJECTS + " SET NAME = ? WHERE OWNER = ? AND AW_NAME = ? AND NAME = ?", args);
        update("UPDATE " + MEMBERS + " SET DIMENSION_NAME = ? WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ?",
               args);
        update("UPDATE " + CELLS + " SET VARIABLE_NAME = ? WHERE OWNER = ? AND AW_NAME = ? AND VARIABLE_NAME = ?", args);
        update("UPDATE " + HIERARCHIES + " SET DIMENSION_NAME = ? WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ?",
               args);
        o.m_name = newName;
    }

    void deleteObject(AwObject o) throws SQLException
    {
        String[] key = { o.m_owner, o.m_aw, o.m_name };
        update("DELETE FROM " + CELLS + " WHERE OWNER = ? AND AW_NAME = ? AND VARIABLE_NAME = ?", key);
        update("DELETE FROM " + HIERARCHIES + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ?", key);
        update("DELETE FROM " + MEMBERS + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ?", key);
        update("DELETE FROM " + OBJECTS + " WHERE OWNER = ? AND AW_NAME = ? AND NAME = ?", key);
    }

    // ------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------

    /** The values of a dimension (or valueset) in order. */
    List members(AwObject dimension) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT MEMBER FROM " + MEMBERS
            + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? ORDER BY POSITION");
        try
        {
            ps.setString(1, dimension.m_owner);
            ps.setString(2, dimension.m_aw);
            ps.setString(3, dimension.m_name);
            List list = new ArrayList();
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                list.add(rs.getString(1));
            }
            rs.close();
            return list;
        }
        finally
        {
            ps.close();
        }
    }

    /** Replaces the values of a dimension (or valueset) by the list, in its order. */
    void setMembers(AwObject dimension, List members) throws SQLException
    {
        update("DELETE FROM " + MEMBERS + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ?",
               new String[] { dimension.m_owner, dimension.m_aw, dimension.m_name });
        PreparedStatement ps = m_connection.prepareStatement("INSERT INTO " + MEMBERS
            + " (OWNER, AW_NAME, DIMENSION_NAME, POSITION, MEMBER) VALUES (?, ?, ?, ?, ?)");
        try
        {
            for (int i = 0; i < members.size(); i++)
            {
                ps.setString(1, dimension.m_owner);
                ps.setString(2, dimension.m_aw);
                ps.setString(3, dimension.m_name);
                ps.setInt(4, i + 1);
                ps.setString(5, (String) members.get(i));
                ps.executeUpdate();
            }
        }
        finally
        {
            ps.close();
        }
    }

    /**
     * The hierarchies of a dimension: hierarchy name to its rows String[] { member, level,
     * parent }, in the order they were stored.
     */
    Map hierarchies(AwObject dimension) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT HIERARCHY_NAME, MEMBER, LEVEL_NAME, PARENT FROM "
            + HIERARCHIES + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? ORDER BY _ROWID_");
        try
        {
            ps.setString(1, dimension.m_owner);
            ps.setString(2, dimension.m_aw);
            ps.setString(3, dimension.m_name);
            Map hierarchies = new LinkedHashMap();
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                List rows = (List) hierarchies.get(rs.getString(1));
                if (null == rows)
                {
                    rows = new ArrayList();
                    hierarchies.put(rs.getString(1), rows);
                }
                rows.add(new String[] { rs.getString(2), rs.getString(3), rs.getString(4) });
            }
            rs.close();
            return hierarchies;
        }
        finally
        {
            ps.close();
        }
    }

    /** Replaces a hierarchy of a dimension by the rows String[] { member, level, parent }. */
    void setHierarchy(AwObject dimension, String hierarchy, List rows) throws SQLException
    {
        update("DELETE FROM " + HIERARCHIES + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? "
               + "AND HIERARCHY_NAME = ?", new String[] { dimension.m_owner, dimension.m_aw, dimension.m_name, hierarchy });
        for (int i = 0; i < rows.size(); i++)
        {
            String[] row = (String[]) rows.get(i);
            update("INSERT INTO " + HIERARCHIES + " (OWNER, AW_NAME, DIMENSION_NAME, HIERARCHY_NAME, MEMBER, LEVEL_NAME, "
                   + "PARENT) VALUES (?, ?, ?, ?, ?, ?, ?)", new String[] {
                       dimension.m_owner, dimension.m_aw, dimension.m_name, hierarchy, row[0], row[1], row[2] });
        }
    }

    // ------------------------------------------------------------------
    // Cells
    // ------------------------------------------------------------------

    /** The cells of a variable that hold a value: CELL_KEY to CELL_VALUE. */
    Map cells(AwObject variable) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT CELL_KEY, CELL_VALUE FROM " + CELLS
            + " WHERE OWNER = ? AND AW_NAME = ? AND VARIABLE_NAME = ?");
        try
        {
            ps.setString(1, variable.m_owner);
            ps.setString(2, variable.m_aw);
            ps.setString(3, variable.m_name);
            Map cells = new LinkedHashMap();
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                cells.put(rs.getString(1), rs.getString(2));
            }
            rs.close();
            return cells;
        }
        finally
        {
            ps.close();
        }
    }

    /** Stores cells: CELL_KEY to CELL_VALUE, a null CELL_VALUE (NA) removing the cell. */
    void writeCells(AwObject variable, Map cells) throws SQLException
    {
        PreparedStatement delete = m_connection.prepareStatement("DELETE FROM " + CELLS
            + " WHERE OWNER = ? AND AW_NAME = ? AND VARIABLE_NAME = ? AND CELL_KEY = ?");
        PreparedStatement insert = m_connection.prepareStatement("INSERT INTO " + CELLS
            + " (OWNER, AW_NAME, VARIABLE_NAME, CELL_KEY, CELL_VALUE) VALUES (?, ?, ?, ?, ?)");
        try
        {
            for (Iterator it = cells.entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry e = (Map.Entry) it.next();
                delete.setString(1, variable.m_owner);
                delete.setString(2, variable.m_aw);
                delete.setString(3, variable.m_name);
                delete.setString(4, (String) e.getKey());
                delete.executeUpdate();
                if (null != e.getValue())
                {
                    insert.setString(1, variable.m_owner);
                    insert.setString(2, variable.m_aw);
                    insert.setString(3, variable.m_name);
                    insert.setString(4, (String) e.getKey());
                    insert.setString(5, (String) e.getValue());
                    insert.executeUpdate();
                }
            }
        }
        finally
        {
            delete.close();
            insert.close();
        }
    }

    // ------------------------------------------------------------------

    private String queryString(String sql, String[] args) throws SQLException
    {
        return StatementCall.queryString(m_connection, sql, args);
    }

    private void update(String sql, String[] args) throws SQLException
    {
        StatementCall.update(m_connection, sql, args);
    }

    private void update(String sql) throws SQLException
    {
        Statement st = m_connection.createStatement();
        try
        {
            st.executeUpdate(sql);
        }
        finally
        {
            st.close();
        }
    }
}
