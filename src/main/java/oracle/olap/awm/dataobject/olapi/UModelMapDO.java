package oracle.olap.awm.dataobject.olapi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;
import oracle.olap.awm.util.Logger;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmObject;
import oracle.olapi.syntax.BinaryOperatorExpression;
import oracle.olapi.syntax.ColumnExpression;
import oracle.olapi.syntax.ComparisonCondition;
import oracle.olapi.syntax.Condition;
import oracle.olapi.syntax.Expression;
import oracle.olapi.syntax.Query;
import oracle.olapi.syntax.SyntaxObject;
import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.syntax.ValueComparisonCondition;

/**
 * A UModelMapDO is one node of the mapping of a dimension or cube to source
 * tables: it names an object to map (a dimension, level, hierarchy level,
 * attribute, measure or just a key) and holds the source columns mapped to
 * it. A column is written as SCHEMA.TABLE.COLUMN (or any expression); each
 * column is kept as a child map with that text. A map may also hold the maps
 * of its keys (dimension maps) and parent keys (dimension parent maps).
 * The mapping panels change a clone; update writes it to the metadata and
 * commits.
 */
public class UModelMapDO extends DataObject {
    private WorkspaceDO m_workspaceDO;
    private UModelMapDO m_parentMapDO;
    private MdmObject m_metadataObject;
    private String m_column;
    private Set<UModelMapDO> m_columns = new LinkedHashSet<UModelMapDO>();
    private List<UModelMapDO> m_dimensionMaps = new ArrayList<UModelMapDO>();
    private List<UModelMapDO> m_dimensionParentMaps = new ArrayList<UModelMapDO>();

    public UModelMapDO(WorkspaceDO workspaceDO, UModelMapDO parentMapDO, String name) {
        m_workspaceDO = workspaceDO;
        m_parentMapDO = parentMapDO;
        setName(name);
    }

    public UModelMapDO(WorkspaceDO workspaceDO, UModelMapDO parentMapDO, MdmObject metadataObject) {
        m_workspaceDO = workspaceDO;
        m_parentMapDO = parentMapDO;
        m_metadataObject = metadataObject;
    }

    public WorkspaceDO getWorkspaceDO() {
        return m_workspaceDO;
    }

    public UModelMapDO getParentMapDO() {
        return m_parentMapDO;
    }

    public DatabaseDO getDatabaseDO() {
        return (m_workspaceDO != null) ? m_workspaceDO.getDatabaseDO() : null;
    }

    public MdmMetadataProvider getMetadataProvider() {
        try {
            return (m_workspaceDO != null) ? m_workspaceDO.getMetadataProvider() : null;
        }
        catch (java.sql.SQLException e) {
            oracle.olap.awm.util.Logger.logError("UModelMapDO.getMetadataProvider", e);
            return null;
        }
    }

    public MdmObject getMetadataObject() {
        return m_metadataObject;
    }

    public String getName() {
        String name = super.getName();
        if (name.length() == 0 && m_metadataObject != null && m_metadataObject.getName() != null)
            return m_metadataObject.getName();
        return name;
    }

    // ------------------------------------------------------------------
    // columns
    // ------------------------------------------------------------------

    /**
     * @return the first column mapped, or null when none is
     */
    public String getColumn() {
        if (m_column != null)
            return m_column;
        Iterator<UModelMapDO> it = m_columns.iterator();
        return it.hasNext() ? it.next().getColumn() : null;
    }

    /**
     * @return the columns mapped, each a UModelMapDO
     */
    public Set getColumns() {
        return m_columns;
    }

    /**
     * Maps a column (or expression) to the object, after those mapped already.
     */
    public void setColumn(String column) {
        if (column == null)
            return;
        for (UModelMapDO columnDO : m_columns) {
            if (column.equals(columnDO.m_column))
                return;
        }
        UModelMapDO columnDO = new UModelMapDO(m_workspaceDO, this, getName());
        columnDO.m_column = column;
        m_columns.add(columnDO);
    }

    /**
     * Maps the columns of the given maps (UModelMapDO) instead of those mapped.
     */
    public void setColumn(List columns) {
        m_columns = new LinkedHashSet<UModelMapDO>();
        for (Object o : columns)
            m_columns.add((UModelMapDO)o);
    }

    public void removeColumn(String column) {
        for (Iterator<UModelMapDO> it = m_columns.iterator(); it.hasNext(); ) {
            if (column.equals(it.next().getColumn()))
                it.remove();
        }
    }

    public void clearColumns() {
        m_columns.clear();
        m_column = null;
    }

    /**
     * Whether every column mapped is a plain column (no other expression).
     */
    public boolean isColumnExpression() {
        if (m_column != null) {
            if (m_column.length() == 0)
                return true;
            return getExpression(m_column) instanceof ColumnExpression;
        }
        for (UModelMapDO columnDO : m_columns) {
            if (!columnDO.isColumnExpression())
                return false;
        }
        return true;
    }

    /**
     * The parts of the column: schema, table and column; a column named
     * TABLE.COLUMN is in the user's schema.
     */
    public String[] parseColumnName() {
        String[] parts = new String[] { "", "", "" };
        String column = getColumn();
        if (column == null)
            return parts;
        String[] names = SplitName(column);
        int n = names.length;
        parts[2] = names[n - 1];
        if (n >= 2)
            parts[1] = names[n - 2];
        if (n >= 3)
            parts[0] = names[n - 3];
        else if (getDatabaseDO() != null && getDatabaseDO().getUsername() != null)
            parts[0] = getDatabaseDO().getUsername().toUpperCase();
        return parts;
    }

    public String getSourceSchemaName() {
        return parseColumnName()[0];
    }

    public String getSourceTableName() {
        return parseColumnName()[1];
    }

    public String getSourceColumnName() {
        return parseColumnName()[2];
    }

    /**
     * The names of a dotted name, quotes removed.
     */
    private static String[] SplitName(String name) {
        List<String> names = new ArrayList<String>();
        StringBuffer current = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '"')
                quoted = !quoted;
            else if (c == '.' && !quoted) {
                names.add(current.toString().trim());
                current.setLength(0);
            }
            else
                current.append(c);
        }
        names.add(current.toString().trim());
        return names.toArray(new String[names.size()]);
    }

    /**
     * SCHEMA.TABLE of a column SCHEMA.TABLE.COLUMN (TABLE of TABLE.COLUMN).
     */
    public static String extractQualifiedTableName(String column) {
        if (column == null)
            return null;
        int dot = column.lastIndexOf('.');
        return (dot < 0) ? "" : column.substring(0, dot);
    }

    /**
     * TABLE of a column SCHEMA.TABLE.COLUMN or TABLE.COLUMN.
     */
    public static String extractTableName(String column) {
        String table = extractQualifiedTableName(column);
        if (table == null)
            return null;
        return table.substring(table.lastIndexOf('.') + 1);
    }

    // ------------------------------------------------------------------
    // key and parent maps
    // ------------------------------------------------------------------

    public List getDimensionMaps() {
        return m_dimensionMaps;
    }

    public void addDimensionMap(UModelMapDO map) {
        m_dimensionMaps.add(map);
    }

    public List getDimensionParentMaps() {
        return m_dimensionParentMaps;
    }

    public void addDimensionParentMap(UModelMapDO map) {
        m_dimensionParentMaps.add(map);
    }

    /**
     * The maps of the attributes of the object (none for a plain map).
     */
    public List getAttributeProjectionDOs() {
        return new ArrayList();
    }

    // ------------------------------------------------------------------
    // expressions
    // ------------------------------------------------------------------

    /**
     * The expression of a column text, or null when it is empty or does not
     * read as an expression.
     */
    public Expression getExpression(String column) {
        if (column == null || column.trim().length() == 0)
            return null;
        try {
            SyntaxObject object = SyntaxObject.fromSyntax(column, getMetadataProvider());
            return (object instanceof Expression) ? (Expression)object : null;
        }
        catch (RuntimeException e) {
            Logger.logDebug("UModelMapDO.getExpression", column + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * The condition column1 = column2, or null.
     */
    public Condition getEQCondition(String column1, String column2) {
        Expression expression = getExpression(column1 + " = " + column2);
        return (expression instanceof Condition) ? (Condition)expression : null;
    }

    /**
     * The query (table) of the first column the expression uses: of the
     * expression itself or of the sides of a comparison; with searchOperands
     * also of the operands of operators.
     */
    public Query extractQuery(Expression expression, boolean searchOperands) {
        if (expression instanceof ColumnExpression)
            return ((ColumnExpression)expression).getQuery();
        if (expression instanceof ComparisonCondition) {
            Query query = extractQuery(((ComparisonCondition)expression).getLhsArgument(), searchOperands);
            if (query == null && expression instanceof ValueComparisonCondition)
                query = extractQuery(((ValueComparisonCondition)expression).getRhsArgument(), searchOperands);
            return query;
        }
        if (searchOperands && expression instanceof BinaryOperatorExpression) {
            TypedExpression[] arguments = ((BinaryOperatorExpression)expression).getArguments();
            for (int i = 0; i < arguments.length; i++) {
                Query query = extractQuery(arguments[i], true);
                if (query != null)
                    return query;
            }
        }
        return null;
    }

    /**
     * The SQL data type of the source column of an expression (from the
     * data dictionary), or the given type when the expression is no column.
     */
    public String GetDataTypeForExpression(Connection connection, String dataType, Expression expression)
        throws SQLException {
        if (!(expression instanceof ColumnExpression) || connection == null)
            return dataType;
        String[] names = SplitName(expression.toSyntax());
        if (names.length < 3)
            return dataType;
        PreparedStatement stmt = connection.prepareStatement(
            "SELECT DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE FROM ALL_TAB_COLS " +
            "WHERE OWNER = ? AND TABLE_NAME = ? AND COLUMN_NAME = ?");
        try {
            stmt.setString(1, names[names.length - 3]);
            stmt.setString(2, names[names.length - 2]);
            stmt.setString(3, names[names.length - 1]);
            ResultSet rs = stmt.executeQuery();
            try {
                if (!rs.next())
                    return dataType;
                String type = rs.getString(1);
                if (type.endsWith("CHAR") || type.endsWith("CHAR2") || type.equals("RAW"))
                    return type + "(" + rs.getInt(2) + ")";
                if (type.equals("NUMBER")) {
                    int precision = rs.getInt(3);
                    if (rs.wasNull())
                        return type;
                    return type + "(" + precision + "," + rs.getInt(4) + ")";
                }
                return type;
            }
            finally {
                rs.close();
            }
        }
        finally {
            stmt.close();
        }
    }

    public static boolean getPreference(String name) {
        return UModelDO.getPreference(name);
    }

    // ------------------------------------------------------------------
    // data object
    // ------------------------------------------------------------------

    /**
     * Forgets the maps read, so that the subclass reads them again.
     */
    public void init() {
        m_columns = new LinkedHashSet<UModelMapDO>();
        m_column = null;
        m_dimensionMaps = new ArrayList<UModelMapDO>();
        m_dimensionParentMaps = new ArrayList<UModelMapDO>();
    }

    /**
     * The subclass has written the maps; commit them.
     */
    public void update(Connection conn, DataObject newDataObject) throws Exception {
        commit();
    }

    public void create(Connection conn) throws Exception {
        commit();
    }

    public void delete(Connection conn) throws SQLException {
        commit();
    }

    private void commit() {
        if (getDatabaseDO() != null)
            getDatabaseDO().commitOLAPI();
    }

    /**
     * Map data objects are equal when they map the same metadata object; a
     * map also equals its metadata object.
     */
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (m_metadataObject == null)
            return false;
        if (other instanceof UModelMapDO)
            return m_metadataObject.equals(((UModelMapDO)other).m_metadataObject);
        return m_metadataObject.equals(other);
    }

    public int hashCode() {
        return (m_metadataObject != null) ? m_metadataObject.hashCode() : System.identityHashCode(this);
    }

    /**
     * A copy whose columns and key maps can be changed on their own.
     */
    public Object clone() throws CloneNotSupportedException {
        UModelMapDO copy = (UModelMapDO)super.clone();
        copy.m_columns = new LinkedHashSet<UModelMapDO>();
        for (UModelMapDO columnDO : m_columns)
            copy.m_columns.add((UModelMapDO)columnDO.clone());
        copy.m_dimensionMaps = new ArrayList<UModelMapDO>();
        for (UModelMapDO map : m_dimensionMaps)
            copy.m_dimensionMaps.add((UModelMapDO)map.clone());
        copy.m_dimensionParentMaps = new ArrayList<UModelMapDO>();
        for (UModelMapDO map : m_dimensionParentMaps)
            copy.m_dimensionParentMaps.add((UModelMapDO)map.clone());
        return copy;
    }
}
