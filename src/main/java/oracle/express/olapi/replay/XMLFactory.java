/*
 * Wraps one DOM Document and builds elements, attributes, CDATA sections and comments from it,
 * turning null, boolean and int values into strings first. Created nodes belong to that document
 * but stay detached until the caller appends them, either under another element or, through
 * addToDoc, as the document's own child.
 */
package oracle.express.olapi.replay;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLFactory
{
    private Document m_Doc = null;

    public XMLFactory(Document doc)
    {
        m_Doc = doc;
    }

    public Element createElement(String tagName)
    {
        return m_Doc.createElement(tagName);
    }

    public Element createTextElement(String tagName, String text)
    {
        Element e = createElement(tagName);
        // Null or empty text yields an element with no child at all.
        if (null != text && 0 < text.length())
        {
            e.appendChild(m_Doc.createTextNode(text));
        }
        return (e);
    }

    public Attr createAttribute(String name, String value)
    {
        Attr a = m_Doc.createAttribute(name);

        // Null is stored as an empty value rather than left unset.
        if (null == value) value = "";

        a.setValue(value);

        return (a);
    }

    public Attr createAttribute(String name, boolean value)
    {
        return (createAttribute(name, (value ? "true" : "false")));
    }

    public Attr createAttribute(String name, int value)
    {
        // Decimal form, so -5 gives "-5".
        return (createAttribute(name, Integer.toString(value)));
    }

    public CDATASection createCDATASection(String data)
    {
        if (null == data) data = "";
        return (m_Doc.createCDATASection(data));
    }

    public Element createCDATAElement(String tagName, String data)
    {
        Element e = createElement(tagName);

        // Unlike createTextElement, an empty string still adds an empty CDATA child; only null
        // leaves the element bare.
        if (null != data)
        {
            e.appendChild(createCDATASection(data));
        }

        return (e);
    }

    public Comment createComment(String data)
    {
        return (m_Doc.createComment(data));
    }

    public void addToDoc(Node node)
    {
        m_Doc.appendChild(node);
    }

    public Element getRootElement()
    {
        // Null until addToDoc has appended an element to the document.
        return (m_Doc.getDocumentElement());
    }

}
