/*
 * Part of the stand-in for Oracle's XML parser (oracle.xml.parser.v2): shows a JDK
 * DOM node as an XMLNode (an XMLDocument for a document). Each view hands every
 * DOM call on to the JDK node, shows the nodes it returns as views too and takes
 * views as arguments; print and selectNodes use javax.xml.transform and
 * javax.xml.xpath. A node keeps its view in its user data, so a node has one view.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Entity;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Notation;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

final class DOMView implements InvocationHandler
{
    private static final String VIEW_KEY = "oracle.xml.parser.v2.view";

    /** The DOM interface a view shows, by node type (Node.ELEMENT_NODE = 1 ...). */
    private static final Class<?>[] NODE_TYPES = {
        null, Element.class, Attr.class, Text.class, CDATASection.class,
        EntityReference.class, Entity.class, ProcessingInstruction.class,
        Comment.class, null, DocumentType.class, DocumentFragment.class,
        Notation.class
    };

    private final Object m_target;

    private DOMView(Object target)
    {
        m_target = target;
    }

    /**
     * The view of a JDK node (null for null; a view stays as it is).
     */
    static Node wrap(Node node)
    {
        if (node == null || viewOf(node) != null)
            return node;
        Object view = node.getUserData(VIEW_KEY);
        if (view == null)
        {
            short type = node.getNodeType();
            Class<?>[] types;
            if (type == Node.DOCUMENT_NODE)
                types = new Class<?>[] { XMLDocument.class };
            else if (type > 0 && type < NODE_TYPES.length && NODE_TYPES[type] != null)
                types = new Class<?>[] { XMLNode.class, NODE_TYPES[type] };
            else
                types = new Class<?>[] { XMLNode.class };
            view = Proxy.newProxyInstance(DOMView.class.getClassLoader(), types, new DOMView(node));
            node.setUserData(VIEW_KEY, view, null);
        }
        return (Node) view;
    }

    private static Object wrapList(Object target, Class<?> type)
    {
        if (target == null)
            return null;
        return Proxy.newProxyInstance(DOMView.class.getClassLoader(), new Class<?>[] { type },
                                      new DOMView(target));
    }

    private static DOMView viewOf(Object o)
    {
        if (o != null && Proxy.isProxyClass(o.getClass()))
        {
            InvocationHandler h = Proxy.getInvocationHandler(o);
            if (h instanceof DOMView)
                return (DOMView) h;
        }
        return null;
    }

    private static Object unwrap(Object o)
    {
        DOMView view = viewOf(o);
        return view == null ? o : view.m_target;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        String name = method.getName();
        Class<?> owner = method.getDeclaringClass();
        if (owner == Object.class)
        {
            if (name.equals("equals"))
                return Boolean.valueOf(m_target.equals(unwrap(args[0])));
            if (name.equals("hashCode"))
                return Integer.valueOf(m_target.hashCode());
            return m_target.toString();
        }
        if (owner == XMLNode.class || owner == XMLDocument.class)
        {
            if (name.equals("print"))
            {
                print((PrintWriter) args[0]);
                return null;
            }
            if (name.equals("selectNodes"))
                return selectNodes((String) args[0]);
            ((Document) m_target).setXmlVersion((String) args[0]);
            return null;
        }
        Object[] plain = null;
        if (args != null)
        {
            plain = new Object[args.length];
            for (int i = 0; i < args.length; i++)
                plain[i] = unwrap(args[i]);
        }
        Object result;
        try
        {
            result = method.invoke(m_target, plain);
        }
        catch (InvocationTargetException e)
        {
            throw e.getCause();
        }
        Class<?> type = method.getReturnType();
        if (type == NodeList.class || type == NamedNodeMap.class)
            return wrapList(result, type);
        if (Node.class.isAssignableFrom(type))
            return wrap((Node) result);
        return result;
    }

    private void print(PrintWriter out) throws IOException
    {
        try
        {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            if (((Node) m_target).getNodeType() != Node.DOCUMENT_NODE)
                transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.transform(new DOMSource((Node) m_target), new StreamResult(out));
            out.flush();
        }
        catch (TransformerException e)
        {
            throw new IOException("cannot print XML: " + e.getMessage(), e);
        }
    }

    private NodeList selectNodes(String xpath) throws XSLException
    {
        try
        {
            Object found = XPathFactory.newInstance().newXPath()
                .evaluate(xpath, m_target, XPathConstants.NODESET);
            return (NodeList) wrapList(found, NodeList.class);
        }
        catch (XPathExpressionException e)
        {
            throw new XSLException("invalid XPath expression " + xpath, e);
        }
    }
}
