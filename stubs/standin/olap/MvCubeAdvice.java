/*
 * Stand-in for the OLAP server's table function DBMS_CUBE_ADVISE.MV_CUBE_ADVICE (not available here),
 * which AWM's relational schema advisor (UMVRunAdvice) reads as
 *   SELECT ... FROM TABLE(dbms_cube_advise.mv_cube_advice(owner, mvName, type, replace))
 * OlapEngine.translate turns that into the H2 function STANDIN_OLAP.MV_CUBE_ADVICE(...), which this class
 * computes from the cube of the materialized view CB$<cube> and the user's tables: for each dimension
 * column of the cube's fact table (its CubeDimensionalityMap) a NOT NULL constraint (advice type 1) when
 * the column takes nulls, a primary key on the mapped level's key column of the dimension table (type 2)
 * and a foreign key from the fact column to it (type 4), each when the table has none yet. The rows are
 * OWNER, APIOBJECT (the cube or dimension), SQLOBJOWN, SQLOBJECT (the table), ADVICETYPE, DISPOSITION
 * (null: no conflict), SQLTEXT (the DDL) and DROPTEXT (the DDL that undoes it).
 */
package standin.olap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashSet;
import java.util.Set;

import org.h2.tools.SimpleResultSet;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class MvCubeAdvice
{
    private static final int NOT_NULL = 1;
    private static final int PK_ON_TAB = 2;
    private static final int FK_ON_TAB = 4;

    private MvCubeAdvice()
    {
    }

    /** The H2 function: the advice rows for the cube whose materialized view is mvName. */
    public static ResultSet advice(Connection conn, String owner, String mvName, String type, Integer replace)
        throws SQLException
    {
        SimpleResultSet rs = new SimpleResultSet();
        String[] names = { "OWNER", "APIOBJECT", "SQLOBJOWN", "SQLOBJECT" };
        for (int i = 0; i < names.length; i++)
        {
            rs.addColumn(names[i], Types.VARCHAR, 128, 0);
        }
        rs.addColumn("ADVICETYPE", Types.NUMERIC, 10, 0);
        rs.addColumn("DISPOSITION", Types.CLOB, 0, 0);
        rs.addColumn("SQLTEXT", Types.CLOB, 0, 0);
        rs.addColumn("DROPTEXT", Types.CLOB, 0, 0);
        if (conn.getMetaData().getURL().startsWith("jdbc:columnlist:") || null == owner || null == mvName)
        {
            return rs;
        }
        owner = owner.toUpperCase();
        String cube = mvName.toUpperCase().startsWith("CB$") ? mvName.substring(3).toUpperCase() : mvName.toUpperCase();
        Element definition = definition(conn, owner + "." + cube);
        if (null == definition)
        {
            throw new SQLException("ORA-34492: Analytic workspace object " + cube + " does not exist.", "72000", 34492);
        }
        Set advised = new HashSet();
        NodeList maps = definition.getElementsByTagName("CubeDimensionalityMap");
        for (int i = 0; i < maps.getLength(); i++)
        {
            Element map = (Element) maps.item(i);
            String[] fact = column(map.getAttribute("Expression"), owner);
            if (null == fact)
            {
                continue;
            }
            String factTable = fact[0] + "." + fact[1];
            if (nullable(conn, fact) && advised.add(factTable + "." + fact[2] + " NOT NULL"))
            {
                add(rs, owner, cube, fact, NOT_NULL,
                    "ALTER TABLE " + factTable + " MODIFY (" + fact[2] + " NOT NULL)",
                    "ALTER TABLE " + factTable + " MODIFY (" + fact[2] + " NULL)");
            }
            NodeList mapped = map.getElementsByTagName("MappedDimension");
            if (mapped.getLength() == 0)
            {
                continue;
            }
            String level = ((Element) mapped.item(0)).getAttribute("Name");   // DIM.LEVEL or DIM.HIER.LEVEL
            String dimension = level.substring(0, level.indexOf('.'));
            String[] key = column(levelKey(definition(conn, owner + "." + dimension), level.substring(level.lastIndexOf('.') + 1)),
                                  owner);
            if (null == key)
            {
                continue;
            }
            String keyTable = key[0] + "." + key[1];
            if (!constrained(conn, key, "PRIMARY KEY") && advised.add(keyTable + " PK"))
            {
                String pk = key[1] + "_PK";
                add(rs, owner, dimension, key, PK_ON_TAB,
                    "ALTER TABLE " + keyTable + " ADD CONSTRAINT " + pk + " PRIMARY KEY (" + key[2]
                        + ") RELY DISABLE NOVALIDATE",
                    "ALTER TABLE " + keyTable + " DROP CONSTRAINT " + pk);
            }
            if (!constrained(conn, fact, "FOREIGN KEY") && advised.add(factTable + "." + fact[2] + " FK"))
            {
                String fk = fact[1] + "_" + fact[2] + "_FK";
                add(rs, owner, cube, fact, FK_ON_TAB,
                    "ALTER TABLE " + factTable + " ADD CONSTRAINT " + fk + " FOREIGN KEY (" + fact[2]
                        + ") REFERENCES " + keyTable + " (" + key[2] + ") RELY DISABLE NOVALIDATE",
                    "ALTER TABLE " + factTable + " DROP CONSTRAINT " + fk);
            }
        }
        return rs;
    }

    private static void add(SimpleResultSet rs, String owner, String apiObject, String[] table, int type, String sql,
                            String drop)
    {
        rs.addRow(new Object[] { owner, apiObject, table[0], table[1], Integer.valueOf(type), null, sql, drop });
    }

    private static Element definition(Connection conn, String id) throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement("SELECT XML FROM " + OlapCatalog.OBJECTS
                                                     + " WHERE ID = ? AND PARENT_ID IS NULL");
        try
        {
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            return rs.next() ? MetadataStore.parse(rs.getString(1)).getDocumentElement() : null;
        }
        catch (SQLException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new SQLException("ORA-34492: The definition of " + id + " cannot be read: " + e, "72000", 34492);
        }
        finally
        {
            ps.close();
        }
    }

    /** The key expression of the level's map in the dimension's definition, null if none. */
    private static String levelKey(Element dimension, String level)
    {
        if (null == dimension)
        {
            return null;
        }
        NodeList levels = dimension.getElementsByTagName("HierarchyLevel");
        for (int i = 0; i < levels.getLength(); i++)
        {
            Element hierarchyLevel = (Element) levels.item(i);
            NodeList maps = hierarchyLevel.getElementsByTagName("HierarchyLevelMap");
            if (level.equals(hierarchyLevel.getAttribute("DimensionLevel")) && maps.getLength() > 0)
            {
                return ((Element) maps.item(0)).getAttribute("KeyExpression");
            }
        }
        return null;
    }

    /** SCHEMA, TABLE, COLUMN of a column expression ([schema.]table.column), null if it is none. */
    private static String[] column(String expression, String owner)
    {
        if (null == expression || !expression.matches("\\w+(\\.\\w+){1,2}"))
        {
            return null;
        }
        String[] parts = expression.toUpperCase().split("\\.");
        return (parts.length == 3) ? parts : new String[] { owner, parts[0], parts[1] };
    }

    private static boolean nullable(Connection conn, String[] column) throws SQLException
    {
        return exists(conn, "SELECT 1 FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? "
                            + "AND COLUMN_NAME = ? AND IS_NULLABLE = 'YES'", column);
    }

    /** Whether a constraint of the type names the column alone among its table's constraints. */
    private static boolean constrained(Connection conn, String[] column, String type) throws SQLException
    {
        return exists(conn, "SELECT 1 FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C JOIN "
                            + "INFORMATION_SCHEMA.KEY_COLUMN_USAGE K ON K.CONSTRAINT_SCHEMA = C.CONSTRAINT_SCHEMA "
                            + "AND K.CONSTRAINT_NAME = C.CONSTRAINT_NAME WHERE C.TABLE_SCHEMA = ? AND C.TABLE_NAME = ? "
                            + "AND K.COLUMN_NAME = ? AND C.CONSTRAINT_TYPE = '" + type + "'", column);
    }

    private static boolean exists(Connection conn, String sql, String[] column) throws SQLException
    {
        PreparedStatement ps = conn.prepareStatement(sql);
        try
        {
            for (int i = 0; i < 3; i++)
            {
                ps.setString(i + 1, column[i]);
            }
            return ps.executeQuery().next();
        }
        finally
        {
            ps.close();
        }
    }
}
