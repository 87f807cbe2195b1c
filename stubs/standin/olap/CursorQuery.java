/*
 * Part of the stand-in OLAP server (see OlapEngine): computes the values of a source for a
 * cursor manager from the data a build loaded (see AwStore), given the source's definitions as
 * the client's DefinitionXMLConverter writes them (Mdm, List, Value, Join, Alias, Distinct).
 *
 * An MDM object's data, found by its ID:
 *   a dimension (AW_OBJECTS.METADATA_ID, TYPE DIMENSION)  its members in AW_MEMBERS, in order;
 *   a hierarchy or level (OWNER.DIM.NAME)                 the members of the dimension in
 *                                                         AW_HIERARCHIES of that hierarchy or level;
 *   a measure (OWNER.CUBE.MEASURE)                        the cells of the owner's variable CUBE_MEASURE
 *                                                         (METADATA_ID the cube's or none) in AW_CELLS, the
 *                                                         inputs being the variable's dimensions;
 *   a hierarchy's PARENT_ATTRIBUTE / LEVEL_ATTRIBUTE      a member's parent or level, the input being
 *                                                         the dimension;
 *   a derived measure (METADATA_OBJECTS)                  its MeasureExpression computed from the
 *                                                         measures it names (see Arithmetic);
 *   a base measure not loaded yet                         NA for all members of its inputs.
 * A join binds the dimension of the joined values: a visible join makes them an output (the most
 * recent join is the first output), a hidden one fixes them; a joined source that depends on the
 * base's values (value(), an attribute) filters or orders the base's values instead. The answer
 * is a table: one row per combination of the outputs' members (the first output varies slowest)
 * and value of the base; a source that still has inputs cannot be fetched.
 */
package standin.olap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Turns a source definition element into a tree of Data objects. evaluate dispatches on the tag
 * name, and each node closes over its child nodes and over rows it reads through query. fetch then
 * walks the visible outputs depth-first in fill, binding one member per output dimension before it
 * asks the root node for its values. Each Data carries the inputs still unbound, so joins and
 * qualified references remove dimensions while arithmetic and hierarchy functions add them. The
 * nested Arithmetic parser reads derived-measure text by recursive descent over one shared
 * position and calls back into mdm for each measure it names.
 */
final class CursorQuery
{
    /** The rule numbers of Source.join. */
    private static final int SELECT = 0;
    private static final int ASCENDING = 1;
    private static final int DESCENDING = 2;
    private static final int REMOVE = 3;

    private static final String TAB = "\t";

    /** The values of a definition, depending on its inputs (dimension IDs) and with its outputs. */
    abstract static class Data
    {
        /** The dimensions the values depend on. */
        final List m_inputs = new ArrayList();
        /** The visible joined dimensions: Output, the most recent first. */
        final List m_outputs = new ArrayList();
        /** The dimension whose members the values are, null for other values. */
        String m_dimension;
        boolean m_numeric;

        /** The values for members of the inputs (dimension ID -> member). */
        abstract List values(Map binding) throws Exception;
    }

    static final class Output
    {
        final String m_dimension;
        final List m_members;

        Output(String dimension, List members)
        {
            m_dimension = dimension;
            m_members = members;
        }
    }

    /** The computed table: one column per output, then the values. */
    static final class Table
    {
        final List[] m_columns;
        final boolean m_numeric;

        Table(List[] columns, boolean numeric)
        {
            m_columns = columns;
            m_numeric = numeric;
        }
    }

    private final Connection m_connection;

    CursorQuery(Connection connection)
    {
        m_connection = connection;
    }

    /** Computes the table of a source definition. */
    Table fetch(Element definition) throws Exception
    {
        Data data = evaluate(definition);
        if (!data.m_inputs.isEmpty())
            throw ServerCall.expressError("The source has inputs that are not joined: " + data.m_inputs);
        int outputs = data.m_outputs.size();
        List[] columns = new List[outputs + 1];
        for (int i = 0; i <= outputs; i++)
            columns[i] = new ArrayList();
        fill(data, 0, new HashMap(), new String[outputs], columns);
        return new Table(columns, data.m_numeric);
    }

    private void fill(Data data, int output, Map binding, String[] members, List[] columns) throws Exception
    {
        if (output == members.length)
        {
            List values = data.values(binding);
            for (int i = 0; i < values.size(); i++)
            {
                for (int o = 0; o < members.length; o++)
                    columns[o].add(members[o]);
                columns[members.length].add(values.get(i));
            }
            return;
        }
        Output out = (Output) data.m_outputs.get(output);
        for (int i = 0; i < out.m_members.size(); i++)
        {
            members[output] = (String) out.m_members.get(i);
            binding.put(out.m_dimension, members[output]);
            fill(data, output + 1, binding, members, columns);
        }
        binding.remove(out.m_dimension);
    }

    Data evaluate(Element e) throws Exception
    {
        String kind = e.getTagName();
        List children = children(e);
        if ("Mdm".equals(kind))
        {
            Data data = mdm(e.getAttribute("ID"));
            return (null != data) ? data : notLoaded(e.getAttribute("ID"), e.getAttribute("Inputs"));
        }
        if ("List".equals(kind))
            return list(e, children);
        if ("Value".equals(kind))
            return value(evaluate((Element) children.get(1)));
        if ("Join".equals(kind))
            return join(evaluate((Element) children.get(0)), evaluate((Element) children.get(1)),
                        evaluate((Element) children.get(2)), Integer.parseInt(e.getAttribute("Rule")),
                        Boolean.valueOf(e.getAttribute("Visible")).booleanValue());
        if ("Alias".equals(kind))
            return evaluate((Element) children.get(0));
        if ("Distinct".equals(kind))
            return distinct(evaluate((Element) children.get(0)));
        // Any definition tag other than the six handled above ends in this error, whereas the
        // Oracle OLAP server itself computes such sources rather than rejecting them.
        throw ServerCall.expressError("The stand-in OLAP server does not compute "
                                      + ("Other".equals(kind) ? e.getAttribute("Class") : kind));
    }

    private static List children(Element e)
    {
        List list = new ArrayList();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element)
                list.add(n);
        }
        return list;
    }

    private Data list(Element e, List children) throws Exception
    {
        final boolean numeric = "NUMBER".equals(e.getAttribute("Type"));
        final List values = new ArrayList();
        for (int i = 0; i < children.size(); i++)
        {
            Element v = (Element) children.get(i);
            if (!"V".equals(v.getTagName()))
            {
                values.addAll(evaluate(v).values(Collections.EMPTY_MAP));
                continue;
            }
            values.add(numeric ? (Object) Double.valueOf(v.getAttribute("Value")) : v.getAttribute("Value"));
        }
        Data data = new Data() {
            List values(Map binding)
            {
                return values;
            }
        };
        data.m_numeric = numeric;
        return data;
    }

    /** source.value(input): the member of the input's dimension. */
    private static Data value(Data input) throws Exception
    {
        final String dimension = input.m_dimension;
        if (null == dimension)
            throw ServerCall.expressError("value() of a source that has no dimension members");
        Data data = new Data() {
            List values(Map binding)
            {
                return Collections.singletonList(binding.get(dimension));
            }
        };
        data.m_inputs.add(dimension);
        data.m_dimension = dimension;
        return data;
    }

    private static Data distinct(final Data base)
    {
        Data data = new Data() {
            List values(Map binding) throws Exception
            {
                return new ArrayList(new LinkedHashSet(base.values(binding)));
            }
        };
        copyShape(base, data);
        return data;
    }

    private static void copyShape(Data from, Data to)
    {
        to.m_inputs.addAll(from.m_inputs);
        to.m_outputs.addAll(from.m_outputs);
        to.m_dimension = from.m_dimension;
        to.m_numeric = from.m_numeric;
    }

    private static Data join(final Data base, final Data joined, Data comparison, final int rule, boolean visible)
        throws Exception
    {
        final List compared = comparison.values(Collections.EMPTY_MAP);
        if (!joined.m_inputs.isEmpty())
        {
            // the joined values depend on the base's members: filter or order the base by them
            if (null == base.m_dimension || !joined.m_inputs.contains(base.m_dimension))
                throw ServerCall.expressError("The joined source depends on " + joined.m_inputs
                                              + ", not on the base's values");
            final String dimension = base.m_dimension;
            Data data = new Data() {
                List values(Map binding) throws Exception
                {
                    List kept = new ArrayList();
                    final Map rank = new HashMap();
                    Map inner = new HashMap(binding);
                    for (Object v : base.values(binding))
                    {
                        inner.put(dimension, v);
                        int position = Integer.MAX_VALUE;
                        for (Object j : joined.values(inner))
                        {
                            int p = indexOf(compared, j);
                            if (p >= 0 && p < position)
                                position = p;
                        }
                        boolean found = Integer.MAX_VALUE != position;
                        if ((SELECT == rule && found) || (REMOVE == rule && !found)
                            || ASCENDING == rule || DESCENDING == rule)
                        {
                            kept.add(v);
                            rank.put(v, Integer.valueOf(position));
                        }
                    }
                    if (ASCENDING == rule || DESCENDING == rule)
                    {
                        Collections.sort(kept, new Comparator() {
                            public int compare(Object a, Object b)
                            {
                                int c = ((Integer) rank.get(a)).compareTo((Integer) rank.get(b));
                                return (DESCENDING == rule) ? -c : c;
                            }
                        });
                    }
                    return kept;
                }
            };
            copyShape(base, data);
            return data;
        }
        final String dimension = joined.m_dimension;
        if (null == dimension)
            throw ServerCall.expressError("The joined source has no dimension members");
        final List members = new ArrayList();
        for (Object m : joined.values(Collections.EMPTY_MAP))
        {
            boolean found = indexOf(compared, m) >= 0;
            if ((SELECT == rule && found) || (REMOVE == rule && !found) || ASCENDING == rule || DESCENDING == rule)
                members.add(m);
        }
        Data data;
        if (visible)
        {
            data = new Data() {
                List values(Map binding) throws Exception
                {
                    return base.values(binding);
                }
            };
            copyShape(base, data);
            data.m_outputs.add(0, new Output(dimension, members));
        }
        else
        {
            data = new Data() {
                List values(Map binding) throws Exception
                {
                    List all = new ArrayList();
                    Map inner = new HashMap(binding);
                    for (Object m : members)
                    {
                        inner.put(dimension, m);
                        all.addAll(base.values(inner));
                    }
                    return all;
                }
            };
            copyShape(base, data);
        }
        data.m_inputs.remove(dimension);
        return data;
    }

    /** The position of a value among the compared ones (numbers compared by value). */
    private static int indexOf(List compared, Object value)
    {
        for (int i = 0; i < compared.size(); i++)
        {
            Object c = compared.get(i);
            if (null == c || null == value)
                continue;
            if (c.equals(value) || c.toString().equals(value.toString())
                || (c instanceof Double && isNumber(value)
                    && ((Double) c).doubleValue() == Double.parseDouble(value.toString())))
                return i;
        }
        return -1;
    }

    private static boolean isNumber(Object value)
    {
        try
        {
            Double.parseDouble(value.toString());
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    // ------------------------------------------------------------------
    // MDM objects' data

    /** OWNER, AW_NAME, NAME, TYPE, DATATYPE, DIMENSIONS of the AW object of a metadata ID, or null. */
    private String[] awObject(String metadataId) throws Exception
    {
        List rows = query("SELECT OWNER, AW_NAME, NAME, TYPE, DATATYPE, DIMENSIONS FROM " + AwStore.OBJECTS
                          + " WHERE METADATA_ID = ?", new String[] { metadataId }, 6);
        return rows.isEmpty() ? null : (String[]) rows.get(0);
    }

    private Data mdm(String id) throws Exception
    {
        String[] object = awObject(id);
        if (null != object && "DIMENSION".equals(object[3]))
            return members(id, "SELECT MEMBER FROM " + AwStore.MEMBERS
                           + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? ORDER BY POSITION",
                           new String[] { object[0], object[1], object[2] }, null);
        int dot = id.lastIndexOf('.');
        String container = (dot < 0) ? null : id.substring(0, dot);
        String name = id.substring(dot + 1);
        if (null != container)
        {
            // a cube's measure: the owner's variable CUBE_MEASURE, the one the cube's ID stands for first
            List variables = query("SELECT OWNER, AW_NAME, NAME, TYPE, DATATYPE, DIMENSIONS FROM " + AwStore.OBJECTS
                                   + " WHERE OWNER = ? AND TYPE = 'VARIABLE' AND NAME = ? AND (METADATA_ID = ? OR "
                                   + "METADATA_ID IS NULL) ORDER BY METADATA_ID NULLS LAST",
                                   new String[] { id.substring(0, Math.max(id.indexOf('.'), 0)),
                                                  container.substring(container.lastIndexOf('.') + 1) + "_" + name,
                                                  container }, 6);
            if (!variables.isEmpty())
                return measure((String[]) variables.get(0));
        }
        if (id.endsWith(".PARENT_ATTRIBUTE") || id.endsWith(".LEVEL_ATTRIBUTE"))
            return attribute(container, "PARENT_ATTRIBUTE".equals(name) ? "PARENT" : "LEVEL_NAME");
        String[] dimension = (null == container) ? null : awObject(container);
        if (null != dimension && "DIMENSION".equals(dimension[3]))
        {
            String[] keys = { dimension[0], dimension[1], dimension[2], name };
            String from = "SELECT MEMBER FROM " + AwStore.HIERARCHIES
                          + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? AND ";
            List rows = query(from + "HIERARCHY_NAME = ?", keys, 1);
            if (rows.isEmpty())
                rows = query(from + "LEVEL_NAME = ?", keys, 1);
            Set in = new HashSet();
            for (Object row : rows)
                in.add(((String[]) row)[0]);
            return members(container, "SELECT MEMBER FROM " + AwStore.MEMBERS
                           + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? ORDER BY POSITION",
                           new String[] { dimension[0], dimension[1], dimension[2] }, in);
        }
        String expression = derivedMeasureExpression(id);
        if (null != expression)
            return new Arithmetic(expression, id.substring(0, Math.max(id.indexOf('.'), 0))).expression();
        return null;
    }

    /**
     * A stored measure that no build has loaded yet is NA everywhere (its inputs as the client
     * gives them); there is no data for other objects.
     */
    private Data notLoaded(String id, String inputs) throws Exception
    {
        if (query("SELECT ID FROM " + OlapCatalog.OBJECTS + " WHERE ID = ? AND TYPE = 'BaseMeasure'",
                  new String[] { id }, 1).isEmpty())
            throw ServerCall.expressError("No data for the metadata object " + id + " in an analytic workspace");
        Data data = new Data() {
            List values(Map binding)
            {
                return Collections.singletonList(null);
            }
        };
        if (null != inputs && 0 != inputs.trim().length())
            data.m_inputs.addAll(Arrays.asList(inputs.trim().split(" ")));
        data.m_numeric = true;
        return data;
    }

    /** The members a query selects (those of a set if one is given), as the values of the dimension. */
    private Data members(String dimension, String sql, String[] args, Set keep) throws Exception
    {
        final List members = new ArrayList();
        for (Object row : query(sql, args, 1))
        {
            if (null == keep || keep.contains(((String[]) row)[0]))
                members.add(((String[]) row)[0]);
        }
        Data data = new Data() {
            List values(Map binding)
            {
                return members;
            }
        };
        data.m_dimension = dimension;
        return data;
    }

    private Data measure(final String[] variable) throws Exception
    {
        final Map cells = new HashMap();
        for (Object row : query("SELECT CELL_KEY, CELL_VALUE FROM " + AwStore.CELLS
                                + " WHERE OWNER = ? AND AW_NAME = ? AND VARIABLE_NAME = ?",
                                new String[] { variable[0], variable[1], variable[2] }, 2))
            cells.put(((String[]) row)[0], ((String[]) row)[1]);
        final boolean numeric = !("TEXT".equals(variable[4]) || "ID".equals(variable[4]) || "NTEXT".equals(variable[4]));
        String[] dims = (null == variable[5]) ? new String[0] : variable[5].trim().split("\\s+");
        Data data = new Data() {
            List values(Map binding)
            {
                StringBuffer key = new StringBuffer();
                for (int i = 0; i < m_inputs.size(); i++)
                    key.append((0 == i) ? "" : TAB).append(binding.get(m_inputs.get(i)));
                String value = (String) cells.get(m_inputs.isEmpty() ? AwStore.SCALAR_KEY : key.toString());
                Object v = (null == value || !numeric) ? value : Double.valueOf(value);
                return Collections.singletonList(v);
            }
        };
        for (int i = 0; i < dims.length; i++)
        {
            List ids = query("SELECT METADATA_ID FROM " + AwStore.OBJECTS + " WHERE OWNER = ? AND AW_NAME = ? AND NAME = ?",
                             new String[] { variable[0], variable[1], dims[i] }, 1);
            String id = ids.isEmpty() ? null : ((String[]) ids.get(0))[0];
            data.m_inputs.add((null == id) ? dims[i] : id);
        }
        data.m_numeric = numeric;
        return data;
    }

    /** A hierarchy's PARENT or LEVEL_NAME of each member, the input being the hierarchy's dimension. */
    private Data attribute(String hierarchyId, String column) throws Exception
    {
        int dot = hierarchyId.lastIndexOf('.');
        String dimensionId = hierarchyId.substring(0, Math.max(dot, 0));
        String[] dimension = awObject(dimensionId);
        if (null == dimension)
            throw ServerCall.expressError("No data for the hierarchy " + hierarchyId + " in an analytic workspace");
        final Map values = new HashMap();
        for (Object row : query("SELECT MEMBER, " + column + " FROM " + AwStore.HIERARCHIES
                                + " WHERE OWNER = ? AND AW_NAME = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ?",
                                new String[] { dimension[0], dimension[1], dimension[2],
                                               hierarchyId.substring(dot + 1) }, 2))
            values.put(((String[]) row)[0], ((String[]) row)[1]);
        final String dim = dimensionId;
        Data data = new Data() {
            List values(Map binding)
            {
                return Collections.singletonList(values.get(binding.get(dim)));
            }
        };
        data.m_inputs.add(dimensionId);
        return data;
    }

    /** The MeasureExpression of a derived measure in the metadata store, null for another object. */
    private String derivedMeasureExpression(String id) throws Exception
    {
        List rows = query("SELECT XML FROM " + OlapCatalog.OBJECTS + " WHERE ID = ? AND TYPE = 'DerivedMeasure'",
                          new String[] { id }, 1);
        if (rows.isEmpty())
            return null;
        Element measure = MetadataStore.parse(((String[]) rows.get(0))[0]).getDocumentElement();
        if (!measure.hasAttribute("MeasureExpression"))
        {
            org.w3c.dom.NodeList nested = measure.getElementsByTagName("DerivedMeasure");
            measure = (0 < nested.getLength()) ? (Element) nested.item(0) : measure;
        }
        return measure.getAttribute("MeasureExpression");
    }

    /**
     * A derived measure's expression, as far as the stand-in computes it: numbers, measures
     * (OWNER.CUBE.MEASURE, or CUBE.MEASURE of the derived measure's owner; parts may be quoted),
     * + - * /, parentheses, ABS, LAG/LEAD (see function), SHARE (see share), RANK (see rank) and period-to-date
     * aggregates (see periodToDate) over a hierarchy; NA where an operand is NA or a divisor 0. The inputs are those of
     * the measures; a measure may be qualified (see qualified).
     */
    private final class Arithmetic
    {
        private final String m_text;
        private final String m_owner;
        private int m_pos;

        Arithmetic(String text, String owner)
        {
            m_text = text;
            m_owner = owner;
        }

        Data expression() throws Exception
        {
            Data result = sum();
            skipBlanks();
            if (m_pos < m_text.length())
                throw unsupported();
            return result;
        }

        private Data sum() throws Exception
        {
            Data left = product();
            for (char c = peek(); '+' == c || '-' == c; c = peek())
            {
                m_pos++;
                left = combine(left, product(), c);
            }
            return left;
        }

        private Data product() throws Exception
        {
            Data left = factor();
            for (char c = peek(); '*' == c || '/' == c; c = peek())
            {
                m_pos++;
                left = combine(left, factor(), c);
            }
            return left;
        }

        private Data factor() throws Exception
        {
            char c = peek();
            if ('(' == c)
            {
                m_pos++;
                Data inner = sum();
                if (')' != peek())
                    throw unsupported();
                m_pos++;
                return inner;
            }
            if ('-' == c)
            {
                m_pos++;
                return combine(constant(0), factor(), '-');
            }
            if (Character.isDigit(c) || '.' == c)
            {
                int start = m_pos;
                while (m_pos < m_text.length() && (Character.isDigit(m_text.charAt(m_pos)) || '.' == m_text.charAt(m_pos)))
                    m_pos++;
                return constant(Double.parseDouble(m_text.substring(start, m_pos)));
            }
            List parts = new ArrayList();
            do
            {
                if (!parts.isEmpty())
                    m_pos++;
                parts.add(identifier());
            }
            while ('.' == peek());
            if ('(' == peek() && 1 == parts.size())
                return function((String) parts.get(0));
            if ('(' == peek() || parts.size() < 2)
                throw unsupported();
            String id = qualify(parts);
            Data measure = mdm(id);
            if (null == measure)
                throw ServerCall.expressError("No data for the measure " + id + " of the expression " + m_text);
            return ('[' == peek()) ? qualified(measure) : measure;
        }

        /**
         * A qualified data reference, measure[DIM = 'member', ...]: the measure's values at those
         * members of the dimensions.
         */
        private Data qualified(final Data base) throws Exception
        {
            final Map fixed = new HashMap();
            do
            {
                m_pos++;
                List dimension = name();
                if ('=' != peek())
                    throw unsupported();
                m_pos++;
                if ('\'' != peek())
                    throw unsupported();
                StringBuffer member = new StringBuffer();
                for (m_pos++; m_pos < m_text.length(); m_pos++)
                {
                    if ('\'' == m_text.charAt(m_pos) && (m_pos + 1 == m_text.length() || '\'' != m_text.charAt(m_pos + 1)))
                        break;
                    if ('\'' == m_text.charAt(m_pos))
                        m_pos++;
                    member.append(m_text.charAt(m_pos));
                }
                m_pos++;
                StringBuffer id = new StringBuffer((1 == dimension.size()) ? m_owner : "");
                for (int i = 0; i < dimension.size(); i++)
                    id.append((0 == id.length()) ? "" : ".").append(dimension.get(i));
                fixed.put(id.toString(), member.toString());
            }
            while (',' == peek());
            if (']' != peek())
                throw unsupported();
            m_pos++;
            Data data = new Data() {
                List values(Map binding) throws Exception
                {
                    Map at = new HashMap(binding);
                    at.putAll(fixed);
                    return base.values(at);
                }
            };
            copyShape(base, data);
            data.m_inputs.removeAll(fixed.keySet());
            return data;
        }

        /** The full ID of a name: OWNER prefixed to a name of two parts. */
        private String qualify(List parts)
        {
            StringBuffer id = new StringBuffer((2 == parts.size()) ? m_owner : "");
            for (int i = 0; i < parts.size(); i++)
                id.append((0 == id.length()) ? "" : ".").append(parts.get(i));
            return id.toString();
        }

        /**
         * LAG, LEAD and their _VARIANCE and _VARIANCE_PERCENT forms: (expression, offset) OVER
         * HIERARCHY (DIM.HIERARCHY), the member offset positions before (after) among the members
         * of the same level of the hierarchy, in the dimension's order.
         */
        private Data function(String name) throws Exception
        {
            if ("SHARE".equals(name))
                return share();
            if ("ABS".equals(name))
            {
                m_pos++;
                final Data argument = sum();
                if (')' != peek())
                    throw unsupported();
                m_pos++;
                Data data = new Data() {
                    List values(Map binding) throws Exception
                    {
                        Object v = argument.values(binding).get(0);
                        return Collections.singletonList((v instanceof Number)
                                                         ? (Object) Double.valueOf(Math.abs(((Number) v).doubleValue())) : null);
                    }
                };
                copyShape(argument, data);
                data.m_numeric = true;
                return data;
            }
            if ("RANK".equals(name) || "DENSE_RANK".equals(name) || "AVERAGE_RANK".equals(name))
                return rank(name);
            if ("SUM".equals(name) || "MAX".equals(name) || "MIN".equals(name) || "AVG".equals(name)
                || "COUNT".equals(name))
                return periodToDate(name);
            final boolean lag = name.startsWith("LAG");
            final String form = name.substring(lag ? 3 : 4);
            if (!(name.startsWith("LAG") || name.startsWith("LEAD"))
                || !("".equals(form) || "_VARIANCE".equals(form) || "_VARIANCE_PERCENT".equals(form)))
                throw unsupported();
            m_pos++;
            final Data expression = sum();
            if (',' != peek())
                throw unsupported();
            m_pos++;
            Data offsetData = factor();
            if (')' != peek() || !offsetData.m_inputs.isEmpty())
                throw unsupported();
            m_pos++;
            final int offset = ((Number) offsetData.values(Collections.EMPTY_MAP).get(0)).intValue();
            if (!"OVER".equals(identifier()) || !"HIERARCHY".equals(identifier()) || '(' != peek())
                throw unsupported();
            m_pos++;
            List parts = new ArrayList();
            do
            {
                if (!parts.isEmpty())
                    m_pos++;
                parts.add(identifier());
            }
            while ('.' == peek());
            if (')' != peek())
                throw unsupported();
            m_pos++;
            String hierarchy = qualify(parts);
            final String dimension = hierarchy.substring(0, hierarchy.lastIndexOf('.'));
            String[] dim = awObject(dimension);
            if (null == dim)
                throw unsupported();
            final List order = new ArrayList();
            for (Object row : query("SELECT MEMBER FROM " + AwStore.MEMBERS + " WHERE OWNER = ? AND AW_NAME = ? AND "
                                    + "DIMENSION_NAME = ? ORDER BY POSITION", new String[] { dim[0], dim[1], dim[2] }, 1))
                order.add(((String[]) row)[0]);
            final Map levels = new HashMap();
            for (Object row : query("SELECT MEMBER, LEVEL_NAME FROM " + AwStore.HIERARCHIES + " WHERE OWNER = ? AND "
                                    + "AW_NAME = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ?",
                                    new String[] { dim[0], dim[1], dim[2], (String) parts.get(parts.size() - 1) }, 2))
                levels.put(((String[]) row)[0], String.valueOf(((String[]) row)[1]));
            Data data = new Data() {
                List values(Map binding) throws Exception
                {
                    Object member = binding.get(dimension);
                    List peers = new ArrayList();
                    for (Object m : order)
                    {
                        if (levels.containsKey(m) && levels.get(m).equals(levels.get(member)))
                            peers.add(m);
                    }
                    int at = peers.indexOf(member) + (lag ? -offset : offset);
                    Object current = expression.values(binding).get(0);
                    if (peers.indexOf(member) < 0 || at < 0 || at >= peers.size())
                        return Collections.singletonList(null);
                    Map other = new HashMap(binding);
                    other.put(dimension, peers.get(at));
                    Object value = expression.values(other).get(0);
                    if ("".equals(form) || !(value instanceof Number))
                        return Collections.singletonList(value);
                    if (!(current instanceof Number))
                        return Collections.singletonList(null);
                    double change = ((Number) current).doubleValue() - ((Number) value).doubleValue();
                    if ("_VARIANCE".equals(form))
                        return Collections.singletonList(Double.valueOf(change));
                    double base = ((Number) value).doubleValue();
                    return Collections.singletonList((0 == base) ? null : (Object) Double.valueOf(change / base));
                }
            };
            return over(data, expression, dimension);
        }

        /**
         * SHARE(expression OF DIM.HIERARCHY TOP|PARENT): the member's value over that of its
         * top ancestor (its parent) in the hierarchy; 1 for a top member, NA for a value NA or 0.
         */
        private Data share() throws Exception
        {
            m_pos++;
            final Data expression = sum();
            if (!"OF".equals(identifier()))
                throw unsupported();
            List parts = new ArrayList();
            parts.add(identifier());
            while ('.' == peek())
            {
                m_pos++;
                parts.add(identifier());
            }
            final String base = identifier();
            if (!("TOP".equals(base) || "PARENT".equals(base)) || ')' != peek())
                throw unsupported();
            m_pos++;
            String hierarchy = qualify(parts);
            final String dimension = hierarchy.substring(0, hierarchy.lastIndexOf('.'));
            String[] dim = awObject(dimension);
            if (null == dim)
                throw unsupported();
            final Map parents = new HashMap();
            for (Object row : query("SELECT MEMBER, PARENT FROM " + AwStore.HIERARCHIES + " WHERE OWNER = ? AND "
                                    + "AW_NAME = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ?",
                                    new String[] { dim[0], dim[1], dim[2], (String) parts.get(parts.size() - 1) }, 2))
                parents.put(((String[]) row)[0], ((String[]) row)[1]);
            Data data = new Data() {
                List values(Map binding) throws Exception
                {
                    Object member = binding.get(dimension);
                    if (!parents.containsKey(member))
                        return Collections.singletonList(null);
                    Object whole = member;
                    while (null != parents.get(whole) && (whole == member || "TOP".equals(base)))
                        whole = parents.get(whole);
                    Map other = new HashMap(binding);
                    other.put(dimension, whole);
                    Object value = expression.values(binding).get(0);
                    Object total = expression.values(other).get(0);
                    if (!(value instanceof Number) || !(total instanceof Number) || 0 == ((Number) total).doubleValue())
                        return Collections.singletonList(null);
                    return Collections.singletonList(Double.valueOf(((Number) value).doubleValue()
                                                                    / ((Number) total).doubleValue()));
                }
            };
            return over(data, expression, dimension);
        }

        /**
         * RANK(), DENSE_RANK() and AVERAGE_RANK() OVER HIERARCHY (DIM.HIERARCHY ORDER BY expression
         * [ASC|DESC] [NULLS FIRST|LAST] WITHIN LEVEL|PARENT|ANCESTOR AT LEVEL level): the member's
         * place (1 the first) by the values among the members of its level that share its parent
         * (its ancestor at the level); RANK counts the peers before it, DENSE_RANK the distinct
         * values before its own, AVERAGE_RANK gives ties the mean of their places. A member with an
         * NA value has none, or with NULLS FIRST (LAST) comes before (after) the others.
         */
        private Data rank(final String method) throws Exception
        {
            m_pos++;
            if (')' != peek())
                throw unsupported();
            m_pos++;
            if (!"OVER".equals(identifier()) || !"HIERARCHY".equals(identifier()) || '(' != peek())
                throw unsupported();
            m_pos++;
            final Hierarchy hierarchy = new Hierarchy(name());
            if (!"ORDER".equals(identifier()) || !"BY".equals(identifier()))
                throw unsupported();
            final Data expression = sum();
            String word = identifier();
            final boolean descending = "DESC".equals(word);
            if ("ASC".equals(word) || descending)
                word = identifier();
            final String nulls = "NULLS".equals(word) ? identifier() : null;
            if (null != nulls)
            {
                word = identifier();
            }
            // NA's place in the order: below all values when it comes first ascending or last descending
            final double na = "LAST".equals(nulls) == descending ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
            if (!"WITHIN".equals(word))
                throw unsupported();
            final String within = within();
            if (')' != peek())
                throw unsupported();
            m_pos++;
            final String dimension = hierarchy.m_dimension;
            Data data = new Data() {
                List values(Map binding) throws Exception
                {
                    Object member = binding.get(dimension);
                    Object value = expression.values(binding).get(0);
                    Object group = hierarchy.group(member, within);
                    if (null == group || !(value instanceof Number) && null == nulls)
                        return Collections.singletonList(null);
                    double own = (value instanceof Number) ? ((Number) value).doubleValue() : na;
                    int before = 0;
                    int ties = 0;
                    Set distinct = new HashSet();
                    Map other = new HashMap(binding);
                    for (Object m : hierarchy.peers(member, within, group))
                    {
                        other.put(dimension, m);
                        Object peer = m.equals(member) ? value : expression.values(other).get(0);
                        if (!(peer instanceof Number) && null == nulls)
                            continue;
                        double v = (peer instanceof Number) ? ((Number) peer).doubleValue() : na;
                        if (v == own)
                            ties++;
                        else if (descending ? v > own : v < own)
                        {
                            before++;
                            distinct.add(Double.valueOf(v));
                        }
                    }
                    double place = "DENSE_RANK".equals(method) ? distinct.size() + 1
                                   : "AVERAGE_RANK".equals(method) ? before + (ties + 1) / 2.0 : before + 1;
                    return Collections.singletonList(Double.valueOf(place));
                }
            };
            return over(data, expression, dimension);
        }

        /**
         * A period-to-date aggregate, SUM|MAX|MIN|AVG|COUNT(expression) OVER HIERARCHY
         * (DIM.HIERARCHY BETWEEN UNBOUNDED PRECEDING AND CURRENT MEMBER | BETWEEN CURRENT MEMBER AND
         * UNBOUNDED FOLLOWING WITHIN LEVEL|PARENT|ANCESTOR AT LEVEL level|GREGORIAN
         * YEAR|QUARTER|MONTH|WEEK): the values of the members of the member's level in the same
         * period (the same parent, ancestor at the level, or Gregorian period of their end date),
         * in the dimension's order, from the first to the member (from the member to the last);
         * NA values are left out, NA when all are.
         */
        private Data periodToDate(final String function) throws Exception
        {
            m_pos++;
            final Data expression = sum();
            if (')' != peek())
                throw unsupported();
            m_pos++;
            if (!"OVER".equals(identifier()) || !"HIERARCHY".equals(identifier()) || '(' != peek())
                throw unsupported();
            m_pos++;
            final Hierarchy hierarchy = new Hierarchy(name());
            String range = identifier() + " " + identifier() + " " + identifier() + " " + identifier() + " "
                           + identifier();
            final boolean toDate = "BETWEEN UNBOUNDED PRECEDING AND CURRENT".equals(range);
            if (!(toDate || "BETWEEN CURRENT MEMBER AND UNBOUNDED".equals(range))
                || !(toDate ? "MEMBER" : "FOLLOWING").equals(identifier()) || !"WITHIN".equals(identifier()))
                throw unsupported();
            final String within = within();
            if (')' != peek())
                throw unsupported();
            m_pos++;
            final String dimension = hierarchy.m_dimension;
            Data data = new Data() {
                List values(Map binding) throws Exception
                {
                    Object member = binding.get(dimension);
                    Object group = hierarchy.group(member, within);
                    if (null == group)
                        return Collections.singletonList(null);
                    List peers = hierarchy.peers(member, within, group);
                    int at = peers.indexOf(member);
                    List period = toDate ? peers.subList(0, at + 1) : peers.subList(at, peers.size());
                    Map other = new HashMap(binding);
                    double result = 0;
                    int count = 0;
                    for (Object m : period)
                    {
                        other.put(dimension, m);
                        Object value = expression.values(other).get(0);
                        if (!(value instanceof Number))
                            continue;
                        double v = ((Number) value).doubleValue();
                        result = (0 == count || "SUM".equals(function) || "AVG".equals(function)) ? result + v
                                 : "MAX".equals(function) ? Math.max(result, v) : "MIN".equals(function)
                                 ? Math.min(result, v) : result;
                        count++;
                    }
                    if ("COUNT".equals(function))
                        return Collections.singletonList(Double.valueOf(count));
                    if (0 == count)
                        return Collections.singletonList(null);
                    return Collections.singletonList(Double.valueOf("AVG".equals(function) ? result / count : result));
                }
            };
            return over(data, expression, dimension);
        }

        /** A dotted name's parts. */
        private List name() throws Exception
        {
            List parts = new ArrayList();
            parts.add(identifier());
            while ('.' == peek())
            {
                m_pos++;
                parts.add(identifier());
            }
            return parts;
        }

        /**
         * What follows WITHIN: LEVEL, PARENT, "ANCESTOR level" (the level's name) or "GREGORIAN
         * unit".
         */
        private String within() throws Exception
        {
            String word = identifier();
            if ("LEVEL".equals(word) || "PARENT".equals(word))
                return word;
            if ("ANCESTOR".equals(word) && "AT".equals(identifier()) && "LEVEL".equals(identifier()))
            {
                List level = name();
                return "ANCESTOR " + level.get(level.size() - 1);
            }
            if ("GREGORIAN".equals(word))
            {
                String unit = identifier();
                if ("YEAR".equals(unit) || "QUARTER".equals(unit) || "MONTH".equals(unit) || "WEEK".equals(unit))
                    return word + " " + unit;
            }
            throw unsupported();
        }

        /**
         * A hierarchy's members as a build loaded them (AW_HIERARCHIES): their levels and parents,
         * in the dimension's order, and the periods they fall in.
         */
        private final class Hierarchy
        {
            final String m_dimension;
            final List m_order = new ArrayList();
            final Map m_levels = new HashMap();
            final Map m_parents = new HashMap();
            Map m_endDates;
            private final String[] m_dim;

            Hierarchy(List parts) throws Exception
            {
                String id = qualify(parts);
                m_dimension = id.substring(0, id.lastIndexOf('.'));
                m_dim = awObject(m_dimension);
                if (null == m_dim)
                    throw unsupported();
                for (Object row : query("SELECT MEMBER, LEVEL_NAME, PARENT FROM " + AwStore.HIERARCHIES + " WHERE OWNER = ? "
                                        + "AND AW_NAME = ? AND DIMENSION_NAME = ? AND HIERARCHY_NAME = ?",
                                        new String[] { m_dim[0], m_dim[1], m_dim[2],
                                                       (String) parts.get(parts.size() - 1) }, 3))
                {
                    m_levels.put(((String[]) row)[0], String.valueOf(((String[]) row)[1]));
                    m_parents.put(((String[]) row)[0], ((String[]) row)[2]);
                }
                for (Object row : query("SELECT MEMBER FROM " + AwStore.MEMBERS + " WHERE OWNER = ? AND AW_NAME = ? AND "
                                        + "DIMENSION_NAME = ? ORDER BY POSITION",
                                        new String[] { m_dim[0], m_dim[1], m_dim[2] }, 1))
                {
                    if (m_levels.containsKey(((String[]) row)[0]))
                        m_order.add(((String[]) row)[0]);
                }
            }

            /** The period of a member (null if it has none): what its peers share. */
            Object group(Object member, String within) throws Exception
            {
                if (!m_levels.containsKey(member))
                    return null;
                if ("LEVEL".equals(within))
                    return "";
                if ("PARENT".equals(within))
                    return String.valueOf(m_parents.get(member));
                if (within.startsWith("ANCESTOR "))
                {
                    String level = within.substring("ANCESTOR ".length());
                    for (Object m = member; null != m; m = m_parents.get(m))
                    {
                        if (level.equals(m_levels.get(m)))
                            return m;
                    }
                    return null;
                }
                String end = (String) endDates().get(member);
                if (null == end || end.length() < 10)
                    return null;
                java.time.LocalDate date = java.time.LocalDate.parse(end.substring(0, 10));
                String unit = within.substring("GREGORIAN ".length());
                if ("WEEK".equals(unit))
                    return date.get(java.time.temporal.IsoFields.WEEK_BASED_YEAR) + "W"
                           + date.get(java.time.temporal.IsoFields.WEEK_OF_WEEK_BASED_YEAR);
                return date.getYear() + ("YEAR".equals(unit) ? ""
                                         : "QUARTER".equals(unit) ? "Q" + ((date.getMonthValue() + 2) / 3)
                                         : "M" + date.getMonthValue());
            }

            /** The members of the member's level in the same period, in order. */
            List peers(Object member, String within, Object group) throws Exception
            {
                List peers = new ArrayList();
                for (Object m : m_order)
                {
                    if (m_levels.get(m).equals(m_levels.get(member)) && group.equals(group(m, within)))
                        peers.add(m);
                }
                return peers;
            }

            /** The members' end dates: the time dimension's end date attribute as a build loaded it. */
            private Map endDates() throws Exception
            {
                if (null != m_endDates)
                    return m_endDates;
                m_endDates = new HashMap();
                List rows = query("SELECT XML FROM " + OlapCatalog.OBJECTS + " WHERE ID = ?", new String[] { m_dimension }, 1);
                if (rows.isEmpty())
                    return m_endDates;
                org.w3c.dom.NodeList end = MetadataStore.parse(((String[]) rows.get(0))[0]).getDocumentElement()
                    .getElementsByTagName("EndDateAttribute");
                if (0 == end.getLength())
                    return m_endDates;
                String attribute = ((Element) end.item(0)).getAttribute("Name");
                attribute = attribute.substring(attribute.lastIndexOf('.') + 1);
                for (Object row : query("SELECT CELL_KEY, CELL_VALUE FROM " + AwStore.CELLS + " WHERE OWNER = ? AND "
                                        + "AW_NAME = ? AND VARIABLE_NAME = ?",
                                        new String[] { m_dim[0], m_dim[1], (m_dim[2] + "_" + attribute).toUpperCase() }, 2))
                    m_endDates.put(((String[]) row)[0], ((String[]) row)[1]);
                return m_endDates;
            }
        }

        private String identifier() throws Exception
        {
            skipBlanks();
            int start = m_pos;
            if (m_pos < m_text.length() && '"' == m_text.charAt(m_pos))
            {
                int end = m_text.indexOf('"', m_pos + 1);
                if (end < 0)
                    throw unsupported();
                m_pos = end + 1;
                return m_text.substring(start + 1, end);
            }
            while (m_pos < m_text.length() && (Character.isLetterOrDigit(m_text.charAt(m_pos))
                                               || "_$#".indexOf(m_text.charAt(m_pos)) >= 0))
                m_pos++;
            if (start == m_pos)
                throw unsupported();
            return m_text.substring(start, m_pos).toUpperCase();
        }

        private char peek()
        {
            skipBlanks();
            return (m_pos < m_text.length()) ? m_text.charAt(m_pos) : (char) 0;
        }

        private void skipBlanks()
        {
            while (m_pos < m_text.length() && Character.isWhitespace(m_text.charAt(m_pos)))
                m_pos++;
        }

        /**
         * Expressions outside the small grammar this parser reads end here as an error instead of
         * being computed, even forms such as CASE or NVL that Oracle OLAP's expression syntax
         * accepts.
         */
        private Exception unsupported()
        {
            return ServerCall.expressError("The stand-in OLAP server does not compute the expression " + m_text);
        }
    }

    private static Data constant(final double value)
    {
        Data data = new Data() {
            List values(Map binding)
            {
                return Collections.singletonList(Double.valueOf(value));
            }
        };
        data.m_numeric = true;
        return data;
    }

    /** A numeric calculation of an expression over a dimension's members: it reads the expression's inputs and the dimension. */
    private static Data over(Data data, Data expression, String dimension)
    {
        data.m_inputs.addAll(expression.m_inputs);
        if (!data.m_inputs.contains(dimension))
            data.m_inputs.add(dimension);
        data.m_numeric = true;
        return data;
    }

    private static Data combine(final Data left, final Data right, final char operator)
    {
        Data data = new Data() {
            List values(Map binding) throws Exception
            {
                Object a = left.values(binding).get(0);
                Object b = right.values(binding).get(0);
                if (!(a instanceof Number) || !(b instanceof Number))
                    return Collections.singletonList(null);
                double x = ((Number) a).doubleValue();
                double y = ((Number) b).doubleValue();
                if ('/' == operator && 0 == y)
                    return Collections.singletonList(null);
                double r = ('+' == operator) ? x + y : ('-' == operator) ? x - y : ('*' == operator) ? x * y : x / y;
                return Collections.singletonList(Double.valueOf(r));
            }
        };
        data.m_inputs.addAll(left.m_inputs);
        for (Object input : right.m_inputs)
        {
            if (!data.m_inputs.contains(input))
                data.m_inputs.add(input);
        }
        data.m_numeric = true;
        return data;
    }

    private List query(String sql, String[] args, int columns) throws Exception
    {
        PreparedStatement ps = m_connection.prepareStatement(sql);
        try
        {
            for (int i = 0; i < args.length; i++)
                ps.setString(i + 1, args[i]);
            ResultSet rs = ps.executeQuery();
            List rows = new ArrayList();
            while (rs.next())
            {
                String[] row = new String[columns];
                for (int c = 0; c < columns; c++)
                    row[c] = rs.getString(c + 1);
                rows.add(row);
            }
            rs.close();
            return rows;
        }
        finally
        {
            ps.close();
        }
    }
}
