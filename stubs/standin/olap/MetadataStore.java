/*
 * Part of the stand-in OLAP server (see OlapEngine): the metadata store of the database, kept
 * in the table STANDIN_OLAP.METADATA_OBJECTS (see OlapCatalog). Each top-level object (AW,
 * cube, dimension, named build process, organizational schema) is one row holding its whole
 * definition as the client's MetadataToXMLConverter writes it; each measure of a cube is a row
 * too (for the catalog views), with its cube as parent.
 *
 * IDs are those the client's XML reader makes: OWNER.NAME for a top-level object,
 * OWNER.NAME.AW for an AW, the owner's name for a database schema, "RootSchema" for the root
 * schema, and the ID of its container followed by its name for a contained object.
 */
package standin.olap;

import java.io.StringReader;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

final class MetadataStore
{
    static final String ROOT_SCHEMA_ID = "RootSchema";

    private static final String AW = "AW";
    private static final String CUBE = "Cube";
    private static final String DATABASE_SCHEMA = "DatabaseSchema";

    /** Element names of the top-level objects' definitions. */
    private static final Set TOP_LEVEL = new HashSet(Arrays.asList(new String[] {
        AW, CUBE, "StandardDimension", "TimeDimension", "MeasureDimension", "NamedBuildProcess",
        "OrganizationalSchema" }));

    private static final String[] DIMENSIONS = { "StandardDimension", "TimeDimension", "MeasureDimension" };

    /** Element names of the measures that are rows of their own. */
    private static final Set MEASURES = new HashSet(Arrays.asList(new String[] { "BaseMeasure", "DerivedMeasure" }));

    /** Reference elements inside a definition that name top-level objects -> the types they may name. */
    private static final Map REFERENCES = new HashMap();

    /** Top-level type -> the reference element that lists it in its database schema's definition. */
    private static final Map SCHEMA_REFERENCES = new HashMap();

    static
    {
        REFERENCES.put(AW, Arrays.asList(new String[] { AW }));
        REFERENCES.put(CUBE, Arrays.asList(new String[] { CUBE }));
        REFERENCES.put("Dimension", Arrays.asList(DIMENSIONS));
        REFERENCES.put("TargetDimension", Arrays.asList(DIMENSIONS));
        REFERENCES.put("ExplicitDimension", Arrays.asList(DIMENSIONS));
        REFERENCES.put("TimeDimension", Arrays.asList(new String[] { "TimeDimension" }));
        REFERENCES.put("MeasureDimension", Arrays.asList(new String[] { "MeasureDimension" }));
        REFERENCES.put("NamedBuildProcess", Arrays.asList(new String[] { "NamedBuildProcess" }));

        SCHEMA_REFERENCES.put(AW, AW);
        SCHEMA_REFERENCES.put(CUBE, CUBE);
        for (int i = 0; i < DIMENSIONS.length; i++)
        {
            SCHEMA_REFERENCES.put(DIMENSIONS[i], "Dimension");
        }
        SCHEMA_REFERENCES.put("NamedBuildProcess", "NamedBuildProcess");
        SCHEMA_REFERENCES.put("OrganizationalSchema", "SubSchema");
    }

    /** A top-level object: stored, or as a commit leaves it. */
    private static final class StoredObject
    {
        final String m_id;
        final String m_owner;
        final String m_name;
        final String m_type;
        final String m_xml;
        Element m_definition;

        StoredObject(String id, String owner, String name, String type, String xml, Element definition)
        {
            m_id = id;
            m_owner = owner;
            m_name = name;
            m_type = type;
            m_xml = xml;
            m_definition = definition;
        }

        Element definition() throws Exception
        {
            if (null == m_definition)
            {
                m_definition = parse(m_xml).getDocumentElement();
            }
            return m_definition;
        }
    }

    private final Connection m_connection;
    private final String m_user;

    MetadataStore(Connection connection, String user)
    {
        m_connection = connection;
        m_user = user;
    }

    // ------------------------------------------------------------------
    // FETCH
    // ------------------------------------------------------------------

    /**
     * Returns a metadata document with the definitions of the objects with the IDs: the root
     * schema with a reference to each database schema, a database schema with a reference to
     * each top-level object it holds, the whole definition of a top-level object, and for a
     * contained object the definition of its top-level object. Unknown IDs are left out.
     */
    String fetch(List ids) throws SQLException
    {
        StringBuffer answer = new StringBuffer("<Metadata Version=\"1.0\">");
        Set written = new HashSet();
        for (int i = 0; i < ids.size(); i++)
        {
            String id = (String) ids.get(i);
            if (ROOT_SCHEMA_ID.equals(id))
            {
                answer.append("<RootSchema>");
                Iterator it = schemas().iterator();
                while (it.hasNext())
                {
                    answer.append("<SubSchema Name=\"").append(escape((String) it.next())).append("\"/>");
                }
                answer.append("</RootSchema>");
            }
            else if (id.indexOf('.') < 0)
            {
                if (schemas().contains(id))
                {
                    appendSchema(answer, id);
                }
            }
            else
            {
                String topLevel = findTopLevel(id);
                if (null != topLevel && written.add(topLevel))
                {
                    answer.append(xmlOf(topLevel));
                }
                else if (null == topLevel && written.add(TableDefinitions.tableID(id)))
                {
                    TableDefinitions.append(m_connection, id, answer);
                }
            }
        }
        return answer.append("</Metadata>").toString();
    }

    /** The database schemas: the users of the database. */
    private Set schemas() throws SQLException
    {
        Set schemas = new TreeSet();
        Statement st = m_connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery("SELECT S.SCHEMA_NAME FROM INFORMATION_SCHEMA.SCHEMATA S "
                                           + "JOIN INFORMATION_SCHEMA.USERS U ON U.USER_NAME = S.SCHEMA_NAME");
            while (rs.next())
            {
                schemas.add(rs.getString(1));
            }
        }
        finally
        {
            st.close();
        }
        schemas.remove("STANDIN_SYS");
        return schemas;
    }

    private void appendSchema(StringBuffer answer, String schema) throws SQLException
    {
        answer.append("<DatabaseSchema Name=\"").append(escape(schema)).append("\">");
        PreparedStatement ps = m_connection.prepareStatement(
            "SELECT TYPE, NAME FROM " + OlapCatalog.OBJECTS + " WHERE OWNER = ? AND PARENT_ID IS NULL ORDER BY TYPE, NAME");
        try
        {
            ps.setString(1, schema);
            ResultSet rs = ps.executeQuery();
            while (rs.next())
            {
                answer.append('<').append(SCHEMA_REFERENCES.get(rs.getString(1)))
                      .append(" Name=\"").append(escape(rs.getString(2)))
                      .append("\" Owner=\"").append(escape(schema)).append("\"/>");
            }
        }
        finally
        {
            ps.close();
        }
        answer.append("</DatabaseSchema>");
    }

    /** The ID of the stored top-level object that is or holds the object with the ID, or null. */
    private String findTopLevel(String id) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement(
            "SELECT COALESCE(PARENT_ID, ID) FROM " + OlapCatalog.OBJECTS + " WHERE ID = ?");
        try
        {
            for (String candidate = id; candidate.indexOf('.') > 0;
                 candidate = candidate.substring(0, candidate.lastIndexOf('.')))
            {
                ps.setString(1, candidate);
                ResultSet rs = ps.executeQuery();
                if (rs.next())
                {
                    return rs.getString(1);
                }
            }
            return null;
        }
        finally
        {
            ps.close();
        }
    }

    private String xmlOf(String id) throws SQLException
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT XML FROM " + OlapCatalog.OBJECTS + " WHERE ID = ?");
        try
        {
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            rs.next();
            return rs.getString(1);
        }
        finally
        {
            ps.close();
        }
    }

    // ------------------------------------------------------------------
    // COMMIT
    // ------------------------------------------------------------------

    /**
     * Applies the changes of a transaction, a metadata document (&lt;Metadata&gt;): a definition of a top-level
     * object creates or replaces it; an element with Action="REMOVE" removes the object it
     * names (an AW with the objects that are deployed in it). The changes are checked as a
     * whole first; with any error nothing is stored and the answer lists the errors.
     *
     * @return the answer: &lt;RootCommit/&gt;, with a &lt;CommitError Message="..."/&gt; per error
     */
    String commit(Element root) throws Exception
    {
        List errors = new ArrayList();
        Map objects = load();
        Map changed = new LinkedHashMap();
        Set removed = new HashSet();
        Set schemas = schemas();
        List elements = children(root);
        for (int i = 0; i < elements.size(); i++)
        {
            Element e = (Element) elements.get(i);
            if (DATABASE_SCHEMA.equals(e.getLocalName()))
            {
                // a database schema's definition: its contents are what the store holds, only
                // its removals count
                List refs = children(e);
                for (int j = 0; j < refs.size(); j++)
                {
                    if (isRemove((Element) refs.get(j)))
                    {
                        apply((Element) refs.get(j), e.getAttribute("Name"), schemas, objects, changed, removed, errors);
                    }
                }
            }
            else
            {
                apply(e, m_user, schemas, objects, changed, removed, errors);
            }
        }
        if (errors.isEmpty())
        {
            validate(objects, changed, removed, errors);
        }
        if (errors.isEmpty())
        {
            store(changed, removed);
        }
        StringBuffer answer = new StringBuffer("<RootCommit>");
        for (int i = 0; i < errors.size(); i++)
        {
            answer.append("<CommitError Message=\"").append(escape((String) errors.get(i))).append("\"/>");
        }
        for (Iterator it = changed.values().iterator(); errors.isEmpty() && it.hasNext(); )
        {
            EtViews.appendNames(answer, ((StoredObject) it.next()).definition());
        }
        return answer.append("</RootCommit>").toString();
    }

    /** Applies one top-level element of a commit to the objects. */
    private void apply(Element e, String defaultOwner, Set schemas, Map objects, Map changed, Set removed,
                       List errors) throws Exception
    {
        String type = e.getLocalName();
        String name = e.getAttribute("Name");
        String owner = e.hasAttribute("Owner") ? e.getAttribute("Owner") : defaultOwner;
        boolean remove = isRemove(e);
        // a removal may name the object as its schema's definition refers to it
        if (!TOP_LEVEL.contains(type) && !(remove && SCHEMA_REFERENCES.containsValue(type)))
        {
            errors.add("ORA-34000: <" + type + "> is not a top-level metadata object");
            return;
        }
        if (0 == name.length())
        {
            errors.add("ORA-34001: <" + type + "> without a Name");
            return;
        }
        if (!schemas.contains(owner))
        {
            errors.add("ORA-01918: user '" + owner + "' does not exist");
            return;
        }
        String id = idOf(owner, name, type);
        StoredObject existing = (StoredObject) objects.get(id);
        if (remove)
        {
            if (null != existing && (existing.m_type.equals(type) || type.equals(SCHEMA_REFERENCES.get(existing.m_type))))
            {
                remove(existing, objects, changed, removed);
            }
            else if (!removed.contains(id))
            {
                errors.add("ORA-34002: " + describe(type, owner, name) + " does not exist");
            }
            return;
        }
        if (changed.containsKey(id))
        {
            errors.add("ORA-00955: " + describe(type, owner, name) + " is defined twice in the transaction");
            return;
        }
        if (null != existing && !existing.m_type.equals(type))
        {
            errors.add("ORA-00955: name " + owner + "." + name + " is already used by "
                       + describe(existing.m_type, owner, name));
            return;
        }
        Element definition = (Element) e.cloneNode(true);
        definition.setAttribute("Owner", owner);
        definition.removeAttribute("Action");
        EtViews.name(definition, awName(definition));       // the server names the object's views
        StoredObject object = new StoredObject(id, owner, name, type, serialize(definition), definition);
        objects.put(id, object);
        changed.put(id, object);
        removed.remove(id);
    }

    /** Removes an object; an AW takes with it the objects deployed in it. */
    private static void remove(StoredObject object, Map objects, Map changed, Set removed) throws Exception
    {
        objects.remove(object.m_id);
        changed.remove(object.m_id);
        removed.add(object.m_id);
        if (AW.equals(object.m_type))
        {
            Iterator it = new ArrayList(objects.values()).iterator();
            while (it.hasNext())
            {
                StoredObject other = (StoredObject) it.next();
                if (other.m_owner.equals(object.m_owner) && object.m_name.equals(awName(other.definition())))
                {
                    remove(other, objects, changed, removed);
                }
            }
        }
    }

    /**
     * Checks the objects as the commit leaves them: every top-level object that a changed
     * definition refers to exists and is of a type the reference allows, no object that stays
     * refers to a removed one, and the measures of a changed cube have different names.
     */
    private static void validate(Map objects, Map changed, Set removed, List errors) throws Exception
    {
        Iterator it = objects.values().iterator();
        while (it.hasNext())
        {
            StoredObject object = (StoredObject) it.next();
            if (!changed.containsKey(object.m_id) && removed.isEmpty())
            {
                continue;
            }
            List refs = new ArrayList();
            references(object.definition(), true, refs);
            for (int i = 0; i < refs.size(); i++)
            {
                Element ref = (Element) refs.get(i);
                String owner = ref.hasAttribute("Owner") ? ref.getAttribute("Owner") : object.m_owner;
                String name = ref.getAttribute("Name");
                String type = ref.getLocalName();
                String id = AW.equals(type) ? idOf(owner, name, AW) : owner + "." + topName(name);
                StoredObject target = (StoredObject) objects.get(id);
                List allowed = (List) REFERENCES.get(type);
                if (null != target && allowed.contains(target.m_type))
                {
                    continue;
                }
                String what = describe(object.m_type, object.m_owner, object.m_name);
                if (changed.containsKey(object.m_id))
                {
                    errors.add("ORA-34003: " + what + " refers to " + type + " " + owner + "." + name
                               + ((null == target) ? ", which does not exist" : ", which is a " + target.m_type));
                }
                else if (removed.contains(id))
                {
                    errors.add("ORA-02449: " + type + " " + owner + "." + name + " cannot be removed: "
                               + what + " refers to it");
                }
            }
            if (changed.containsKey(object.m_id))
            {
                Set names = new HashSet();
                List measures = measures(object);
                for (int i = 0; i < measures.size(); i++)
                {
                    String name = ((Element) measures.get(i)).getAttribute("Name");
                    if (!names.add(name))
                    {
                        errors.add("ORA-00955: " + describe(object.m_type, object.m_owner, object.m_name)
                                   + " has two measures named " + name);
                    }
                }
            }
        }
    }

    /** Writes the changes in one database transaction. */
    private void store(Map changed, Set removed) throws Exception
    {
        boolean autoCommit = m_connection.getAutoCommit();
        m_connection.setAutoCommit(false);
        PreparedStatement delete = m_connection.prepareStatement(
            "DELETE FROM " + OlapCatalog.OBJECTS + " WHERE ID = ? OR PARENT_ID = ?");
        PreparedStatement insert = m_connection.prepareStatement(
            "INSERT INTO " + OlapCatalog.OBJECTS + " (ID, OWNER, NAME, TYPE, PARENT_ID, AW_NAME, MV_OPTION, XML) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)");
        Map oldViews = new HashMap();
        try
        {
            Set ids = new HashSet(removed);
            ids.addAll(changed.keySet());
            Iterator it = ids.iterator();
            while (it.hasNext())
            {
                String id = (String) it.next();
                oldViews.put(id, viewNames(id));
                delete.setString(1, id);
                delete.setString(2, id);
                delete.executeUpdate();
            }
            it = changed.values().iterator();
            while (it.hasNext())
            {
                StoredObject object = (StoredObject) it.next();
                // its views can be made (they are made after the commit): else nothing is stored
                EtViews.create(m_connection, object.m_owner, awName(object.definition()), object.definition(), true);
                insert(insert, object.m_id, object.m_owner, object.m_name, object.m_type, null,
                       awName(object.definition()), mvOption(object.definition()), object.m_xml);
                List measures = measures(object);
                for (int i = 0; i < measures.size(); i++)
                {
                    Element measure = (Element) measures.get(i);
                    String name = measure.getAttribute("Name");
                    insert(insert, object.m_id + "." + name, object.m_owner, name, measure.getLocalName(),
                           object.m_id, null, null, serialize(measure));
                }
            }
            AwStore.metadataStored(m_connection, removed);      // the AW registry follows the AWs
            m_connection.commit();
            storeViews(changed, oldViews);
        }
        catch (Exception e)
        {
            m_connection.rollback();
            throw e;
        }
        finally
        {
            delete.close();
            insert.close();
            m_connection.setAutoCommit(autoCommit);
        }
    }

    /** The owner and the names of the views of a stored object, or null when none is stored. */
    private List viewNames(String id) throws Exception
    {
        PreparedStatement ps = m_connection.prepareStatement("SELECT OWNER, XML FROM " + OlapCatalog.OBJECTS + " WHERE ID = ?");
        try
        {
            ps.setString(1, id);
            ResultSet rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            List names = EtViews.viewNames(parse(rs.getString(2)).getDocumentElement());
            names.add(0, rs.getString(1));
            return names;
        }
        finally
        {
            ps.close();
        }
    }

    /** Creates the views of the changed objects and drops the old views that no object has now. */
    private void storeViews(Map changed, Map oldViews) throws Exception
    {
        Set kept = new HashSet();
        Iterator it = changed.values().iterator();
        while (it.hasNext())
        {
            StoredObject object = (StoredObject) it.next();
            EtViews.create(m_connection, object.m_owner, awName(object.definition()), object.definition(), false);
            List names = EtViews.viewNames(object.definition());
            for (int i = 0; i < names.size(); i++)
            {
                kept.add(object.m_owner + "." + names.get(i));
            }
        }
        it = oldViews.values().iterator();
        while (it.hasNext())
        {
            List names = (List) it.next();
            if (null != names)
            {
                String owner = (String) names.remove(0);
                List drop = new ArrayList();
                for (int i = 0; i < names.size(); i++)
                {
                    if (!kept.contains(owner + "." + names.get(i)))
                    {
                        drop.add(names.get(i));
                    }
                }
                EtViews.drop(m_connection, owner, drop);
            }
        }
    }

    /** Creates the views of the stored objects deployed in an AW, as a commit does (an EIF import stores them). */
    void storeViews(String owner, String aw) throws Exception
    {
        Map objects = new LinkedHashMap();
        Iterator it = load().values().iterator();
        while (it.hasNext())
        {
            StoredObject object = (StoredObject) it.next();
            if (object.m_owner.equals(owner) && aw.equals(awName(object.definition())))
            {
                objects.put(object.m_id, object);
            }
        }
        storeViews(objects, new HashMap());
    }

    private static void insert(PreparedStatement insert, String id, String owner, String name, String type,
                               String parent, String awName, String mvOption, String xml) throws SQLException
    {
        insert.setString(1, id);
        insert.setString(2, owner);
        insert.setString(3, name);
        insert.setString(4, type);
        insert.setString(5, parent);
        insert.setString(6, awName);
        insert.setString(7, mvOption);
        insert.setString(8, xml);
        insert.executeUpdate();
    }

    /** The stored top-level objects by ID. */
    private Map load() throws SQLException
    {
        Map objects = new LinkedHashMap();
        Statement st = m_connection.createStatement();
        try
        {
            ResultSet rs = st.executeQuery("SELECT ID, OWNER, NAME, TYPE, XML FROM " + OlapCatalog.OBJECTS
                                           + " WHERE PARENT_ID IS NULL ORDER BY ID");
            while (rs.next())
            {
                objects.put(rs.getString(1), new StoredObject(rs.getString(1), rs.getString(2), rs.getString(3),
                                                              rs.getString(4), rs.getString(5), null));
            }
        }
        finally
        {
            st.close();
        }
        return objects;
    }

    // ------------------------------------------------------------------
    // The definitions
    // ------------------------------------------------------------------

    private static String idOf(String owner, String name, String type)
    {
        return AW.equals(type) ? owner + "." + name + ".AW" : owner + "." + name;
    }

    private static String topName(String name)
    {
        int dot = name.indexOf('.');
        return (dot < 0) ? name : name.substring(0, dot);
    }

    private static String describe(String type, String owner, String name)
    {
        return type + " " + owner + "." + name;
    }

    private static boolean isRemove(Element e)
    {
        return "REMOVE".equalsIgnoreCase(e.getAttribute("Action"));
    }

    /**
     * Collects the reference elements inside a definition that name top-level objects: an
     * element of a reference name with a Name and no content of its own.
     */
    private static void references(Element e, boolean top, List refs)
    {
        if (!top && REFERENCES.containsKey(e.getLocalName()) && e.hasAttribute("Name") && children(e).isEmpty())
        {
            refs.add(e);
            return;
        }
        List children = children(e);
        for (int i = 0; i < children.size(); i++)
        {
            references((Element) children.get(i), false, refs);
        }
    }

    /** The AW organization inside a cube's or dimension's definition, or null. */
    private static Element organization(Element definition)
    {
        List children = children(definition);
        for (int i = 0; i < children.size(); i++)
        {
            Element child = (Element) children.get(i);
            if (child.getLocalName().startsWith(AW) && child.getLocalName().endsWith("Organization"))
            {
                return child;
            }
            Element organization = organization(child);
            if (null != organization)
            {
                return organization;
            }
        }
        return null;
    }

    /** The AW that a cube or dimension is deployed in, or null. */
    private static String awName(Element definition)
    {
        Element organization = organization(definition);
        List refs = (null == organization) ? new ArrayList() : children(organization);
        for (int i = 0; i < refs.size(); i++)
        {
            Element ref = (Element) refs.get(i);
            if (AW.equals(ref.getLocalName()) && ref.hasAttribute("Name"))
            {
                return ref.getAttribute("Name");
            }
        }
        return null;
    }

    /** The materialized view option of a cube's or dimension's AW organization, or null. */
    private static String mvOption(Element definition)
    {
        Element organization = organization(definition);
        return (null == organization || !organization.hasAttribute("MVOption")) ? null
               : organization.getAttribute("MVOption");
    }

    /** The measures defined in a cube (a definition with content, not a reference). */
    private static List measures(StoredObject object) throws Exception
    {
        List measures = new ArrayList();
        if (CUBE.equals(object.m_type))
        {
            collectMeasures(object.definition(), measures);
        }
        return measures;
    }

    private static void collectMeasures(Element e, List measures)
    {
        List children = children(e);
        for (int i = 0; i < children.size(); i++)
        {
            Element child = (Element) children.get(i);
            if (MEASURES.contains(child.getLocalName()) && child.hasAttribute("Name"))
            {
                measures.add(child);
            }
            else
            {
                collectMeasures(child, measures);
            }
        }
    }

    private static List children(Element e)
    {
        List children = new ArrayList();
        for (Node n = e.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (Node.ELEMENT_NODE == n.getNodeType())
            {
                children.add(n);
            }
        }
        return children;
    }

    /** Parses XML without reading any external entity or DTD. */
    static Document parse(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }

    private static String serialize(Element e) throws Exception
    {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(out));
        return out.toString();
    }

    static String escape(String text)
    {
        StringBuffer out = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
