/*
 * Part of the stand-in OLAP server (see OlapEngine): the relational views (ET views) that the
 * OLAP server makes for the cubes, dimensions and hierarchies deployed in an AW. On commit a
 * cube, dimension or hierarchy without a view name gets the server's default (CUBE_VIEW,
 * DIM_VIEW, DIM_HIER_VIEW) and its columns their default names (DIM_KEY, LEVEL_NAME, PARENT,
 * a level's and an attribute's name); a name the client set is kept. The views are H2 views in
 * the owner's schema over the AW tables (see AwStore), so they show what a build loaded:
 *   dimension: DIM_KEY, LEVEL_NAME, one column per attribute;
 *   hierarchy: DIM_KEY, LEVEL_NAME, PARENT, one column per level (the member's ancestor at
 *              that level), one column per attribute;
 *   cube:      one column per base measure, one per dimension (the cell's member); none without either.
 * A view is dropped when its object is removed or the object's view gets another name.
 */
package standin.olap;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class EtViews
{
    private static final String VIEW_NAME = "ETViewName";
    private static final String KEY_COLUMN = "ETKeyColumnName";
    private static final String LEVEL_COLUMN = "ETLevelColumnName";
    private static final String PARENT_COLUMN = "ETParentColumnName";
    private static final String ATTRIBUTE_COLUMN = "ETAttributeColumnName";

    private EtViews()
    {
    }

    private static boolean isDimension(Element e)
    {
        return "StandardDimension".equals(e.getLocalName()) || "TimeDimension".equals(e.getLocalName());
    }

    /** Gives a cube or dimension deployed in an AW (and its hierarchies, levels, attributes) the default names it lacks. */
    static void name(Element definition, String awName)
    {
        if (null == awName)
        {
            return;
        }
        String name = definition.getAttribute("Name").toUpperCase();
        if ("Cube".equals(definition.getLocalName()))
        {
            if (!baseMeasures(definition).isEmpty() || !children(definition, "Dimensionality").isEmpty())
            {
                setDefault(definition, VIEW_NAME, name + "_VIEW");    // a cube with no columns has no view
            }
        }
        else if (isDimension(definition))
        {
            setDefault(definition, VIEW_NAME, name + "_VIEW");
            setDefault(definition, KEY_COLUMN, "DIM_KEY");
            setDefault(definition, LEVEL_COLUMN, "LEVEL_NAME");
            for (Iterator it = children(definition, "DimensionLevel").iterator(); it.hasNext(); )
            {
                Element level = (Element) it.next();
                setDefault(level, KEY_COLUMN, level.getAttribute("Name").toUpperCase());
            }
            for (Iterator it = attributes(definition).iterator(); it.hasNext(); )
            {
                Element attribute = (Element) it.next();
                setDefault(attribute, ATTRIBUTE_COLUMN, attribute.getAttribute("Name").toUpperCase());
            }
            for (Iterator it = hierarchies(definition).iterator(); it.hasNext(); )
            {
                Element hierarchy = (Element) it.next();
                setDefault(hierarchy, VIEW_NAME, name + "_" + hierarchy.getAttribute("Name").toUpperCase() + "_VIEW");
                setDefault(hierarchy, PARENT_COLUMN, "PARENT");
            }
        }
    }

    /**
     * The view names of a cube's or dimension's definition, with what the commit answer tells the
     * client: the object's element with its view and column names only.
     */
    static List viewNames(Element definition)
    {
        List names = new ArrayList();
        if (definition.hasAttribute(VIEW_NAME))
        {
            names.add(definition.getAttribute(VIEW_NAME));
        }
        if (isDimension(definition))
        {
            for (Iterator it = hierarchies(definition).iterator(); it.hasNext(); )
            {
                Element hierarchy = (Element) it.next();
                if (hierarchy.hasAttribute(VIEW_NAME))
                {
                    names.add(hierarchy.getAttribute(VIEW_NAME));
                }
            }
        }
        return names;
    }

    /** Appends the names the server gave a cube or dimension, as an answer to the commit (for the client's objects). */
    static void appendNames(StringBuffer answer, Element definition)
    {
        if (!definition.hasAttribute(VIEW_NAME))
        {
            return;
        }
        answer.append('<').append(definition.getLocalName());
        appendAttributes(answer, definition, new String[] { "Name", "Owner", VIEW_NAME, KEY_COLUMN, LEVEL_COLUMN });
        answer.append('>');
        if (isDimension(definition))
        {
            for (Iterator it = children(definition, "DimensionLevel").iterator(); it.hasNext(); )
            {
                answer.append("<DimensionLevel");
                appendAttributes(answer, (Element) it.next(), new String[] { "Name", KEY_COLUMN });
                answer.append("/>");
            }
            for (Iterator it = attributes(definition).iterator(); it.hasNext(); )
            {
                answer.append("<Attribute><BaseAttribute");
                appendAttributes(answer, (Element) it.next(), new String[] { "Name", ATTRIBUTE_COLUMN });
                answer.append("/></Attribute>");
            }
            for (Iterator it = hierarchies(definition).iterator(); it.hasNext(); )
            {
                Element hierarchy = (Element) it.next();
                answer.append("<Hierarchy><").append(hierarchy.getLocalName());
                appendAttributes(answer, hierarchy, new String[] { "Name", VIEW_NAME, PARENT_COLUMN });
                answer.append("/></Hierarchy>");
            }
        }
        answer.append("</").append(definition.getLocalName()).append('>');
    }

    /**
     * Creates or replaces the views of a cube or dimension deployed in the AW; on trial only runs
     * their queries (no DDL, which would commit the caller's transaction), failing as creating would.
     */
    static void create(Connection connection, String owner, String awName, Element definition, boolean trial)
        throws SQLException
    {
        if (null == awName || !definition.hasAttribute(VIEW_NAME))
        {
            return;
        }
        String name = definition.getAttribute("Name").toUpperCase();
        String where = "OWNER = " + literal(owner) + " AND AW_NAME = " + literal(awName);
        if ("Cube".equals(definition.getLocalName()))
        {
            createView(connection, trial, owner, definition.getAttribute(VIEW_NAME), cubeQuery(definition, name, where));
            return;
        }
        List attributes = attributes(definition);
        StringBuffer sql = new StringBuffer("SELECT M.MEMBER AS ").append(quote(definition.getAttribute(KEY_COLUMN)))
            .append(", (SELECT MIN(H.LEVEL_NAME) FROM ").append(AwStore.HIERARCHIES)
            .append(" H WHERE H.OWNER = M.OWNER AND H.AW_NAME = M.AW_NAME AND H.DIMENSION_NAME = M.DIMENSION_NAME")
            .append(" AND H.MEMBER = M.MEMBER) AS ").append(quote(definition.getAttribute(LEVEL_COLUMN)));
        appendAttributeColumns(sql, attributes, name, "M");
        sql.append(" FROM ").append(AwStore.MEMBERS).append(" M WHERE M.").append(where.replace(" AND ", " AND M."))
           .append(" AND M.DIMENSION_NAME = ").append(literal(name)).append(" ORDER BY M.POSITION");
        createView(connection, trial, owner, definition.getAttribute(VIEW_NAME), sql.toString());

        for (Iterator it = hierarchies(definition).iterator(); it.hasNext(); )
        {
            Element hierarchy = (Element) it.next();
            List levels = children(hierarchy, "HierarchyLevel");
            sql = new StringBuffer("SELECT H0.MEMBER AS ").append(quote(definition.getAttribute(KEY_COLUMN)))
                .append(", H0.LEVEL_NAME AS ").append(quote(definition.getAttribute(LEVEL_COLUMN)))
                .append(", H0.PARENT AS ").append(quote(hierarchy.getAttribute(PARENT_COLUMN)));
            for (int l = 0; l < levels.size(); l++)
            {
                Element level = (Element) levels.get(l);
                sql.append(", CASE");
                for (int up = 0; up < levels.size(); up++)
                {
                    sql.append(" WHEN H").append(up).append(".LEVEL_NAME = ").append(literal(level.getAttribute("Name")))
                       .append(" THEN H").append(up).append(".MEMBER");
                }
                sql.append(" END AS ").append(quote(levelColumn(definition, level)));
            }
            appendAttributeColumns(sql, attributes, name, "H0");
            sql.append(" FROM ").append(AwStore.HIERARCHIES).append(" H0");
            for (int up = 1; up < levels.size(); up++)
            {
                String h = "H" + up;
                String below = "H" + (up - 1);
                sql.append(" LEFT JOIN ").append(AwStore.HIERARCHIES).append(' ').append(h).append(" ON ")
                   .append(h).append(".OWNER = H0.OWNER AND ").append(h).append(".AW_NAME = H0.AW_NAME AND ")
                   .append(h).append(".DIMENSION_NAME = H0.DIMENSION_NAME AND ").append(h)
                   .append(".HIERARCHY_NAME = H0.HIERARCHY_NAME AND ").append(h).append(".MEMBER = ")
                   .append(below).append(".PARENT");
            }
            sql.append(" WHERE H0.").append(where.replace(" AND ", " AND H0.")).append(" AND H0.DIMENSION_NAME = ")
               .append(literal(name)).append(" AND H0.HIERARCHY_NAME = ").append(literal(hierarchy.getAttribute("Name")));
            createView(connection, trial, owner, hierarchy.getAttribute(VIEW_NAME), sql.toString());
        }
    }

    /** The cube's cells: a row per cell key that a base measure has, split into its dimensions' members. */
    private static String cubeQuery(Element definition, String name, String where)
    {
        // This stub gives a column only to base measures, taken from each Measure element's
        // BaseMeasure children. Oracle's cube views also have a column for each calculated
        // (derived) measure.
        List measures = baseMeasures(definition);
        List dimensions = new ArrayList();
        for (Iterator it = children(definition, "Dimensionality").iterator(); it.hasNext(); )
        {
            Element dimensionality = (Element) it.next();
            List refs = children(dimensionality, "Dimension");
            dimensions.add(((refs.isEmpty()) ? dimensionality : (Element) refs.get(0)).getAttribute("Name"));
        }
        StringBuffer variables = new StringBuffer();
        StringBuffer sql = new StringBuffer("SELECT ");
        for (int m = 0; m < measures.size(); m++)
        {
            Element measure = (Element) measures.get(m);
            String variable = literal(name + "_" + measure.getAttribute("Name").toUpperCase());
            variables.append((0 == m) ? "" : ", ").append(variable);
            sql.append(value("(SELECT C.CELL_VALUE FROM " + AwStore.CELLS + " C WHERE C.OWNER = K.OWNER AND "
                             + "C.AW_NAME = K.AW_NAME AND C.VARIABLE_NAME = " + variable + " AND C.CELL_KEY = K.CELL_KEY)",
                             measure.getAttribute("SQLDataType")))
               .append(" AS ").append(quote(measure.getAttribute("Name"))).append(", ");
        }
        for (int d = 0; d < dimensions.size(); d++)
        {
            sql.append("REGEXP_SUBSTR(K.CELL_KEY, '[^\\t]+', 1, ").append(d + 1).append(") AS ")
               .append(quote((String) dimensions.get(d))).append(", ");
        }
        sql.setLength(sql.length() - 2);
        sql.append(" FROM (SELECT DISTINCT OWNER, AW_NAME, CELL_KEY FROM ").append(AwStore.CELLS).append(" WHERE ")
           .append(where).append(" AND VARIABLE_NAME IN (").append((0 == variables.length()) ? "NULL" : variables.toString())
           .append(")) K");
        return sql.toString();
    }

    /** Drops the owner's views of the names. */
    static void drop(Connection connection, String owner, List names) throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            for (int i = 0; i < names.size(); i++)
            {
                st.execute("DROP VIEW IF EXISTS " + quote(owner) + "." + quote((String) names.get(i)));
            }
        }
        finally
        {
            st.close();
        }
    }

    private static List baseMeasures(Element cube)
    {
        List measures = new ArrayList();
        for (Iterator it = children(cube, "Measure").iterator(); it.hasNext(); )
        {
            measures.addAll(children((Element) it.next(), "BaseMeasure"));
        }
        return measures;
    }

    private static void createView(Connection connection, boolean trial, String owner, String view, String query)
        throws SQLException
    {
        Statement st = connection.createStatement();
        try
        {
            st.execute(trial ? "SELECT * FROM (" + query + ") WHERE 1 = 0"
                       : "CREATE OR REPLACE VIEW " + quote(owner) + "." + quote(view) + " AS " + query);
        }
        finally
        {
            st.close();
        }
    }

    private static void appendAttributeColumns(StringBuffer sql, List attributes, String dimension, String member)
    {
        for (Iterator it = attributes.iterator(); it.hasNext(); )
        {
            Element attribute = (Element) it.next();
            sql.append(", ").append(value("(SELECT C.CELL_VALUE FROM " + AwStore.CELLS + " C WHERE C.OWNER = "
                + member + ".OWNER AND C.AW_NAME = " + member + ".AW_NAME AND C.VARIABLE_NAME = "
                + literal(dimension + "_" + attribute.getAttribute("Name").toUpperCase()) + " AND C.CELL_KEY = "
                + member + ".MEMBER)", attribute.getAttribute("SQLDataType")))
               .append(" AS ").append(quote(attribute.getAttribute(ATTRIBUTE_COLUMN)));
        }
    }

    /** A cell's text as a number for a numeric SQL data type. */
    private static String value(String text, String sqlType)
    {
        String type = sqlType.toUpperCase();
        return (type.startsWith("NUMBER") || type.startsWith("INTEGER") || type.startsWith("FLOAT")
                || type.startsWith("BINARY_")) ? "CAST(" + text + " AS NUMBER)" : text;
    }

    /** The view column of a hierarchy level: its dimension level's key column. */
    private static String levelColumn(Element dimension, Element level)
    {
        String dimensionLevel = level.hasAttribute("DimensionLevel") ? level.getAttribute("DimensionLevel")
                                : level.getAttribute("Name");
        for (Iterator it = children(dimension, "DimensionLevel").iterator(); it.hasNext(); )
        {
            Element e = (Element) it.next();
            if (e.getAttribute("Name").equals(dimensionLevel) && e.hasAttribute(KEY_COLUMN))
            {
                return e.getAttribute(KEY_COLUMN);
            }
        }
        return level.getAttribute("Name").toUpperCase();
    }

    private static List attributes(Element dimension)
    {
        List attributes = new ArrayList();
        for (Iterator it = children(dimension, "Attribute").iterator(); it.hasNext(); )
        {
            attributes.addAll(children((Element) it.next(), "BaseAttribute"));
        }
        return attributes;
    }

    private static List hierarchies(Element dimension)
    {
        List hierarchies = new ArrayList();
        for (Iterator it = children(dimension, "Hierarchy").iterator(); it.hasNext(); )
        {
            Element container = (Element) it.next();
            hierarchies.addAll(children(container, "LevelHierarchy"));
            hierarchies.addAll(children(container, "ValueHierarchy"));
        }
        return hierarchies;
    }

    private static List children(Element e, String name)
    {
        List children = new ArrayList();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (Node.ELEMENT_NODE == n.getNodeType() && name.equals(n.getLocalName()))
            {
                children.add(n);
            }
        }
        return children;
    }

    private static void setDefault(Element e, String attribute, String value)
    {
        if (0 == e.getAttribute(attribute).length())
        {
            e.setAttribute(attribute, value);
        }
    }

    private static void appendAttributes(StringBuffer answer, Element e, String[] names)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (e.hasAttribute(names[i]))
            {
                answer.append(' ').append(names[i]).append("=\"").append(MetadataStore.escape(e.getAttribute(names[i])))
                      .append('"');
            }
        }
    }

    private static String quote(String identifier)
    {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }

    private static String literal(String text)
    {
        return "'" + text.replace("'", "''") + "'";
    }
}
