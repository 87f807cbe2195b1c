// Stand-in for Oracle's oracle.AWXML.BaseObject (the AW XML library, not available): the root of the
// 10g standard-form model objects of an analytic workspace. Each object has a name, display names and
// an owner; it writes itself as an XML element named after its class and reads itself back from one.
// A subclass names its own attributes, child lists and references to other objects of the AW in
// content(Content); the same method serves writing, reading and resolving the references (by ID)
// once the whole document is read.
package oracle.AWXML;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public abstract class BaseObject
{
    private String m_id;
    private String m_name;
    private String m_longName;
    private String m_shortName;
    private String m_pluralName;
    private BaseObject m_owner;
    /** true for an object read from the server or a file */
    boolean m_read;
    /** references read from XML whose objects are not known yet: name -> ID, or ID[] for a list */
    Map m_pending;

    public String getId()
    {
        if (null != m_id)
        {
            return m_id;
        }
        String local = getName() + "." + getClass().getSimpleName().toUpperCase();
        return (null == m_owner || m_owner instanceof AW) ? local : m_owner.getId() + "." + local;
    }

    public String getName()
    {
        return m_name;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public String getLongName()
    {
        return (null == m_longName) ? m_name : m_longName;
    }

    public void setLongName(String longName)
    {
        m_longName = longName;
    }

    public String getShortName()
    {
        return (null == m_shortName) ? m_name : m_shortName;
    }

    public void setShortName(String shortName)
    {
        m_shortName = shortName;
    }

    public String getPluralName()
    {
        return (null == m_pluralName) ? getLongName() : m_pluralName;
    }

    public void setPluralName(String pluralName)
    {
        m_pluralName = pluralName;
    }

    public BaseObject getOwner()
    {
        return m_owner;
    }

    void setOwner(BaseObject owner)
    {
        m_owner = owner;
    }

    /** The AW this object belongs to, or null while it is in none. */
    public AW getAW()
    {
        BaseObject o = this;
        while (null != o && !(o instanceof AW))
        {
            o = o.m_owner;
        }
        return (AW) o;
    }

    Map pending()
    {
        if (null == m_pending)
        {
            m_pending = new HashMap();
        }
        return m_pending;
    }

    /** Adds a child to one of this object's lists, making this object its owner. */
    BaseObject adopt(Vector list, BaseObject child)
    {
        child.setOwner(this);
        list.add(child);
        return child;
    }

    public String toString()
    {
        return getName();
    }

    /** The object's definition as an XML element. */
    public String WriteToXML()
    {
        StringBuffer out = new StringBuffer();
        write(out);
        return out.toString();
    }

    /** Names this object's own attributes, child lists and references (see Content). */
    protected abstract void content(Content c);

    void write(StringBuffer out)
    {
        out.append('<').append(getClass().getSimpleName());
        attribute(out, "Id", getId());
        attribute(out, "Name", m_name);
        attribute(out, "LongName", m_longName);
        attribute(out, "ShortName", m_shortName);
        attribute(out, "PluralName", m_pluralName);
        Writer w = new Writer();
        content(w);
        out.append(w.m_attributes);
        if (0 == w.m_children.length())
        {
            out.append("/>");
        }
        else
        {
            out.append('>').append(w.m_children).append("</").append(getClass().getSimpleName()).append('>');
        }
    }

    static void attribute(StringBuffer out, String name, String value)
    {
        if (null == value)
        {
            return;
        }
        out.append(' ').append(name).append("=\"");
        for (int i = 0; i < value.length(); i++)
        {
            char ch = value.charAt(i);
            switch (ch)
            {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\n': out.append("&#10;"); break;
                default: out.append(ch);
            }
        }
        out.append('"');
    }

    /** Reads objects from XML: the root element's children if it is not an object itself. */
    static List parse(String xml) throws AWException
    {
        Element root;
        try
        {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new InputSource(new java.io.StringReader(xml))).getDocumentElement();
        }
        catch (Exception e)
        {
            throw new AWException("The AW XML does not parse: " + e.getMessage());
        }
        List result = new ArrayList();
        collect(root, result);
        for (Iterator i = result.iterator(); i.hasNext(); )
        {
            ((BaseObject) i.next()).resolveAll();
        }
        return result;
    }

    /** Reads the outermost objects at or under an element (an interaction wraps them in actions). */
    private static void collect(Element e, List result) throws AWException
    {
        if (null != type(e.getTagName()))
        {
            result.add(read(e, null));
            return;
        }
        for (Iterator i = elements(e).iterator(); i.hasNext(); )
        {
            collect((Element) i.next(), result);
        }
    }

    private static Class type(String tag)
    {
        try
        {
            Class c = Class.forName("oracle.AWXML." + tag);
            return BaseObject.class.isAssignableFrom(c) ? c : null;
        }
        catch (ClassNotFoundException e)
        {
            return null;
        }
    }

    static BaseObject read(Element e, BaseObject owner) throws AWException
    {
        Class c = type(e.getTagName());
        if (null == c)
        {
            throw new AWException("Unknown AW object " + e.getTagName());
        }
        BaseObject o;
        try
        {
            o = (BaseObject) c.newInstance();
        }
        catch (Exception ex)
        {
            throw new AWException("Cannot make " + e.getTagName() + ": " + ex);
        }
        o.m_owner = owner;
        o.m_read = true;
        o.m_id = value(e, "Id");
        o.m_name = value(e, "Name");
        o.m_longName = value(e, "LongName");
        o.m_shortName = value(e, "ShortName");
        o.m_pluralName = value(e, "PluralName");
        Reader r = o.new Reader(e);
        o.content(r);
        if (null != r.m_error)
        {
            throw r.m_error;
        }
        return o;
    }

    static String value(Element e, String name)
    {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    static List elements(Element parent)
    {
        List list = new ArrayList();
        for (Node n = parent.getFirstChild(); null != n; n = n.getNextSibling())
        {
            if (n instanceof Element)
            {
                list.add(n);
            }
        }
        return list;
    }

    void index(final Map ids)
    {
        ids.put(getId(), this);
        content(new Content()
        {
            String attr(String name, String value)
            {
                return value;
            }

            void list(String name, Vector list)
            {
                for (Iterator i = list.iterator(); i.hasNext(); )
                {
                    ((BaseObject) i.next()).index(ids);
                }
            }

            BaseObject ref(String name, BaseObject value)
            {
                return value;
            }
        });
    }

    /**
     * Sets the references read from XML to the objects of those IDs; a reference to an object
     * not among them stays pending (a cube read alone names dimensions of the AW it is added to).
     */
    void resolve(final Map ids)
    {
        content(new Content()
        {
            String attr(String name, String value)
            {
                return value;
            }

            void list(String name, Vector list)
            {
                for (Iterator i = list.iterator(); i.hasNext(); )
                {
                    ((BaseObject) i.next()).resolve(ids);
                }
            }

            BaseObject ref(String name, BaseObject value)
            {
                Object id = (null == m_pending) ? null : m_pending.get(name);
                if (id instanceof String && ids.containsKey(id))
                {
                    m_pending.remove(name);
                    return (BaseObject) ids.get(id);
                }
                return value;
            }

            void refs(String name, Vector list)
            {
                Object pending = (null == m_pending) ? null : m_pending.get(name);
                if (!(pending instanceof String[]))
                {
                    return;
                }
                String[] pendingIds = (String[]) pending;
                for (int i = 0; i < pendingIds.length; i++)
                {
                    if (!ids.containsKey(pendingIds[i]))
                    {
                        return;
                    }
                }
                m_pending.remove(name);
                list.clear();
                for (int i = 0; i < pendingIds.length; i++)
                {
                    list.add(ids.get(pendingIds[i]));
                }
            }
        });
    }

    /** Resolves the pending references of this object and the objects it holds against them all. */
    void resolveAll()
    {
        Map ids = new HashMap();
        index(ids);
        resolve(ids);
    }

    /**
     * What a subclass names in content(): attr gives the value to keep for an attribute, list is
     * a list of owned children, ref gives the value to keep for a reference to another object.
     */
    protected abstract static class Content
    {
        abstract String attr(String name, String value);

        abstract void list(String name, Vector list);

        abstract BaseObject ref(String name, BaseObject value);

        /** A list of references, kept as the IDs separated by blanks. */
        void refs(String name, Vector list)
        {
            for (int i = 0; i < list.size(); i++)
            {
                list.set(i, ref(null, (BaseObject) list.get(i)));
            }
        }

        boolean bool(String name, boolean value)
        {
            return Boolean.valueOf(attr(name, String.valueOf(value))).booleanValue();
        }
    }

    private final class Writer extends Content
    {
        final StringBuffer m_attributes = new StringBuffer();
        final StringBuffer m_children = new StringBuffer();

        String attr(String name, String value)
        {
            attribute(m_attributes, name, value);
            return value;
        }

        void list(String name, Vector list)
        {
            if (list.isEmpty())
            {
                return;
            }
            m_children.append('<').append(name).append('>');
            for (Iterator i = list.iterator(); i.hasNext(); )
            {
                ((BaseObject) i.next()).write(m_children);
            }
            m_children.append("</").append(name).append('>');
        }

        BaseObject ref(String name, BaseObject value)
        {
            Object pending = (null == m_pending) ? null : m_pending.get(name);
            attribute(m_attributes, name, (null != value) ? value.getId() : (String) pending);
            return value;
        }

        void refs(String name, Vector list)
        {
            Object pending = (null == m_pending) ? null : m_pending.get(name);
            if (list.isEmpty() && pending instanceof String[])
            {
                attr(name, String.join(" ", (String[]) pending));
                return;
            }
            StringBuffer ids = new StringBuffer();
            for (Iterator i = list.iterator(); i.hasNext(); )
            {
                ids.append((0 == ids.length()) ? "" : " ").append(((BaseObject) i.next()).getId());
            }
            attr(name, list.isEmpty() ? null : ids.toString());
        }
    }

    private final class Reader extends Content
    {
        private final Element m_element;
        AWException m_error;

        Reader(Element element)
        {
            m_element = element;
        }

        String attr(String name, String value)
        {
            return m_element.hasAttribute(name) ? m_element.getAttribute(name) : value;
        }

        void list(String name, Vector list)
        {
            list.clear();
            for (Iterator i = elements(m_element).iterator(); i.hasNext(); )
            {
                Element wrapper = (Element) i.next();
                if (!wrapper.getTagName().equals(name))
                {
                    continue;
                }
                for (Iterator j = elements(wrapper).iterator(); j.hasNext(); )
                {
                    try
                    {
                        list.add(read((Element) j.next(), BaseObject.this));
                    }
                    catch (AWException e)
                    {
                        m_error = e;
                    }
                }
            }
        }

        BaseObject ref(String name, BaseObject value)
        {
            if (m_element.hasAttribute(name))
            {
                pending().put(name, m_element.getAttribute(name));
                return null;
            }
            return value;
        }

        void refs(String name, Vector list)
        {
            list.clear();
            if (m_element.hasAttribute(name))
            {
                pending().put(name, m_element.getAttribute(name).trim().split("\\s+"));
            }
        }
    }
}
