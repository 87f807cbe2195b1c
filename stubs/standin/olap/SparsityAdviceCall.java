/*
 * Stand-in for the OLAP server's sparsity advice procedures of DBMS_AW (not available here), which
 * the sparsity advisors (SparsityAdvise.SparsityAdvisor, olapi.USparsityAdvisor) call:
 *   { call [sys.]dbms_aw.sparsity_advice_table[(name)] }   makes the advice table (default
 *        AW_SPARSITY_ADVICE) in the user's schema if it has none: CUBENAME, DIMENSION, ADVICE,
 *        POSITION, DENSITY, MEMBERCOUNT, PARTNUM, PARTBY
 *   { call [sys.]dbms_aw.advise_sparsity(fact, cube, sources, advice, partby) }
 *        advises each dimension of the cube from the fact table's data: its density is the share
 *        of its members that a combination of the other dimensions' values has on average; a
 *        dimension of density 1/2 or more is DENSE, else SPARSE. Dense dimensions come first (the
 *        densest first), then the sparse ones (the fewest members first). Unless partby is
 *        PARTBY_NONE (1), of the level-hierarchy dimensions (DIMTYPE 3) allowed to partition
 *        (PARTBY 0) that have a partitioning level (below), the one with the most members is
 *        advised to partition the cube (PARTBY 1 on its row).
 *   { ? = call [sys.]dbms_aw.advise_partitioning_dimension(cube, sources) }
 *        the dimension that the cube's advice partitions by; ORA-01403 if none
 *   { ? = call [sys.]dbms_aw.advise_partitioning_level(cube, sources) }
 *        the HIERCOLS column (as given) of that dimension's partitioning level, null if none: of
 *        the columns of its SOURCEVALUE query but the leaf one (the most distinct values), those
 *        with two values or more; the one whose count is nearest the square root of the leaves'
 *        count (as many partitions as members in each)
 * The sources are a collection (ORAData giving an oracle.sql.ARRAY) of java.sql.Struct values with
 * the attributes DIMNAME, COLUMNNAME, SOURCEVALUE, DIMTYPE, HIERCOLS, PARTBY.
 */
package standin.olap;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.jdbc.OracleConnection;
import oracle.sql.ORAData;

final class SparsityAdviceCall extends ProxyCall
{
    static final Pattern CALL = Pattern.compile(
        "\\{?\\s*(\\?\\s*=\\s*)?call\\s+(?:sys\\.)?dbms_aw\\.(sparsity_advice_table|advise_sparsity|"
        + "advise_partitioning_dimension|advise_partitioning_level)\\s*(?:\\((.*)\\))?\\s*\\}?", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    private static final String DEFAULT_TABLE = "AW_SPARSITY_ADVICE";
    private static final int HIER_LEVELS = 3;
    private static final int PARTBY_DEFAULT = 0;
    private static final int PARTBY_NONE = 1;

    private final String m_procedure;
    private final Map m_in = new HashMap();
    private String m_result;

    private SparsityAdviceCall(OracleConnection connection, String procedure)
    {
        super(connection);
        m_procedure = procedure.toUpperCase();
    }

    static CallableStatement create(OracleConnection connection, String procedure)
    {
        return new SparsityAdviceCall(connection, procedure).statement();
    }

    Object call(Object proxy, String name, Method method, Object[] args) throws Throwable
    {
        if (name.startsWith("set") && null != args && 2 == args.length && args[0] instanceof Integer)
        {
            m_in.put(args[0], args[1]);
            return null;
        }
        // registerOutParameter is accepted and ignored, and getString(1) below returns the result
        // whether or not it was registered; JDBC instead requires every OUT parameter to be
        // registered before the statement runs.
        if ("registerOutParameter".equals(name))
        {
            return null;
        }
        if ("execute".equals(name) || "executeUpdate".equals(name))
        {
            run();
            return "execute".equals(name) ? (Object) Boolean.FALSE : (Object) Integer.valueOf(0);
        }
        if ("getString".equals(name) && Integer.valueOf(1).equals(args[0]))
        {
            return m_result;
        }
        throw new SQLException("DBMS_AW." + m_procedure + ": unsupported call " + name, "99999", 17023);
    }

    private void run() throws SQLException
    {
        if ("SPARSITY_ADVICE_TABLE".equals(m_procedure))
        {
            Object table = m_in.get(Integer.valueOf(1));
            adviceTable(m_connection, (null == table) ? DEFAULT_TABLE : table.toString());
        }
        else if ("ADVISE_SPARSITY".equals(m_procedure))
        {
            adviseSparsity(m_connection, (String) m_in.get(Integer.valueOf(1)), (String) m_in.get(Integer.valueOf(2)),
                           sources(m_in.get(Integer.valueOf(3))), number(m_in.get(Integer.valueOf(5)), PARTBY_NONE));
        }
        else
        {
            String cube = (String) m_in.get(Integer.valueOf(2));
            List sources = sources(m_in.get(Integer.valueOf(3)));
            String dimension = partitionDimension(m_connection, cube);
            if ("ADVISE_PARTITIONING_DIMENSION".equals(m_procedure))
            {
                if (null == dimension)
                {
                    throw new SQLException("ORA-01403: no data found", "02000", 1403);
                }
                m_result = dimension;
            }
            else
            {
                m_result = null;
                for (int i = 0; null != dimension && i < sources.size(); i++)
                {
                    Object[] source = (Object[]) sources.get(i);
                    if (dimension.equals(source[0]))
                    {
                        m_result = partitionLevel(m_connection, source);
                    }
                }
            }
        }
    }

    /** The dimension that the cube's advice partitions by (PARTBY set on its row), or null. */
    private static String partitionDimension(Connection connection, String cube) throws SQLException
    {
        adviceTable(connection, DEFAULT_TABLE);
        PreparedStatement st = connection.prepareStatement("SELECT DIMENSION FROM " + DEFAULT_TABLE
            + " WHERE CUBENAME = ? AND PARTBY IS NOT NULL AND PARTNUM = 1");
        try
        {
            st.setString(1, cube);
            ResultSet rs = st.executeQuery();
            return rs.next() ? rs.getString(1) : null;
        }
        finally
        {
            st.close();
        }
    }

    /**
     * The HIERCOLS column of the dimension's partitioning level, or null: see the header. Only a
     * level-hierarchy dimension (DIMTYPE 3) with a SOURCEVALUE query has one.
     */
    private static String partitionLevel(Connection connection, Object[] source) throws SQLException
    {
        if (HIER_LEVELS != number(source[3], -1) || null == source[2] || null == source[4])
        {
            return null;
        }
        Object[] columns = (Object[]) ((java.sql.Array) source[4]).getArray();
        long[] counts = new long[columns.length];
        int leaf = -1;
        for (int i = 0; i < columns.length; i++)
        {
            counts[i] = count(connection, "SELECT COUNT(DISTINCT " + columns[i].toString().trim() + ") FROM ("
                              + source[2] + ")");
            if (leaf < 0 || counts[i] > counts[leaf])
            {
                leaf = i;
            }
        }
        String level = null;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < columns.length; i++)
        {
            double distance = Math.abs(counts[i] - Math.sqrt(counts[leaf]));
            if (i != leaf && counts[i] >= 2 && distance < best)
            {
                level = columns[i].toString();
                best = distance;
            }
        }
        return level;
    }

    private static int number(Object value, int dflt)
    {
        return (value instanceof Number) ? ((Number) value).intValue() : dflt;
    }

    /** The dimension sources' attributes, one Object[] per dimension. */
    private List sources(Object value) throws SQLException
    {
        if (!(value instanceof ORAData))
        {
            throw new SQLException("ORA-06550: PLS-00306: wrong number or types of arguments in call to "
                                   + m_procedure, "65000", 6550);
        }
        Object[] structs = (Object[]) ((java.sql.Array) ((ORAData) value).toDatum(m_connection)).getArray();
        List sources = new ArrayList();
        for (int i = 0; i < structs.length; i++)
        {
            sources.add(((Struct) structs[i]).getAttributes());
        }
        return sources;
    }

    private static void adviceTable(Connection connection, String table) throws SQLException
    {
        if (!table.matches("\\w+"))
        {
            throw new SQLException("ORA-00903: invalid table name", "42000", 903);
        }
        Statement st = connection.createStatement();
        try
        {
            st.execute("CREATE TABLE IF NOT EXISTS " + table + " (CUBENAME VARCHAR2(128), DIMENSION VARCHAR2(128), "
                       + "ADVICE VARCHAR2(16), POSITION NUMBER, DENSITY NUMBER, MEMBERCOUNT NUMBER, PARTNUM NUMBER, "
                       + "PARTBY NUMBER)");
        }
        finally
        {
            st.close();
        }
    }

    private static void adviseSparsity(Connection connection, String fact, String cube, List sources, int partby)
        throws SQLException
    {
        adviceTable(connection, DEFAULT_TABLE);
        int k = sources.size();
        String[] columns = new String[k];
        for (int i = 0; i < k; i++)
        {
            Object[] source = (Object[]) sources.get(i);
            String column = (String) source[1];
            columns[i] = column.substring(column.lastIndexOf('.') + 1).trim();
        }
        long cells = count(connection, "SELECT COUNT(*) FROM (SELECT DISTINCT " + join(columns, -1) + " FROM " + fact + ")");
        final Object[][] rows = new Object[k][];
        int partitionBy = -1;
        long partitionMembers = -1;
        for (int i = 0; i < k; i++)
        {
            Object[] source = (Object[]) sources.get(i);
            long members = count(connection, "SELECT COUNT(DISTINCT " + columns[i] + ") FROM " + fact);
            long others = (1 == k) ? 1
                : count(connection, "SELECT COUNT(*) FROM (SELECT DISTINCT " + join(columns, i) + " FROM " + fact + ")");
            double density = (0 == members || 0 == others) ? 0 : (double) cells / ((double) others * members);
            rows[i] = new Object[] { source[0], (density >= 0.5) ? "DENSE" : "SPARSE", BigDecimal.valueOf(density).setScale(4, java.math.RoundingMode.HALF_UP),
                                     Long.valueOf(members) };
            if (PARTBY_NONE != partby && PARTBY_DEFAULT == number(source[5], -1) && members > partitionMembers
                && null != partitionLevel(connection, source))
            {
                partitionBy = i;
                partitionMembers = members;
            }
        }
        List order = new ArrayList();
        for (int i = 0; i < k; i++)
        {
            order.add(Integer.valueOf(i));
        }
        Collections.sort(order, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                Object[] x = rows[((Integer) a).intValue()];
                Object[] y = rows[((Integer) b).intValue()];
                if (!x[1].equals(y[1]))
                {
                    return "DENSE".equals(x[1]) ? -1 : 1;
                }
                return "DENSE".equals(x[1]) ? ((BigDecimal) y[2]).compareTo((BigDecimal) x[2])
                                            : ((Long) x[3]).compareTo((Long) y[3]);
            }
        });
        PreparedStatement delete = connection.prepareStatement("DELETE FROM " + DEFAULT_TABLE + " WHERE CUBENAME = ?");
        PreparedStatement insert = connection.prepareStatement("INSERT INTO " + DEFAULT_TABLE
            + " (CUBENAME, DIMENSION, ADVICE, POSITION, DENSITY, MEMBERCOUNT, PARTNUM, PARTBY) VALUES (?, ?, ?, ?, ?, ?, 1, ?)");
        try
        {
            delete.setString(1, cube);
            delete.executeUpdate();
            for (int p = 0; p < k; p++)
            {
                int i = ((Integer) order.get(p)).intValue();
                insert.setString(1, cube);
                insert.setString(2, (String) rows[i][0]);
                insert.setString(3, (String) rows[i][1]);
                insert.setInt(4, p + 1);
                insert.setBigDecimal(5, (BigDecimal) rows[i][2]);
                insert.setLong(6, ((Long) rows[i][3]).longValue());
                if (i == partitionBy)
                {
                    insert.setInt(7, 1);
                }
                else
                {
                    insert.setNull(7, java.sql.Types.NUMERIC);
                }
                insert.executeUpdate();
            }
        }
        finally
        {
            delete.close();
            insert.close();
        }
    }

    /** The columns separated by commas, but the one at skip. */
    private static String join(String[] columns, int skip)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < columns.length; i++)
        {
            if (i != skip)
            {
                sb.append((0 == sb.length()) ? "" : ", ").append(columns[i]);
            }
        }
        return sb.toString();
    }

    private static long count(Connection connection, String sql) throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery(sql);
            rs.next();
            return rs.getLong(1);
        }
        finally
        {
            st.close();
        }
    }
}
