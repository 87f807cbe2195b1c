package oracle.express.olapi.replay;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/** 
 * A class that is used to provide only non-failable translations of 
 * the node values read from the xml document and the actual properties
 * set on the underlying XML Node.
 **/
abstract class NodeContext
{
  protected Node _node;
  protected XMLDocumentFactory _factory;
  protected String _nodeName;

  public NodeContext(Node node, XMLDocumentFactory factory)
    throws NullSourceNodeException
  {
    // After construction _node is never null.
    if (node == null) throw new NullSourceNodeException(getClass());
    _node = node;
    _factory = factory;
    _nodeName = _node.getNodeName(); // get the actual name of this node.

    // protect against problems when trying to generate an empty String.
    if ("".equals(_nodeName)) _nodeName = null;
  }

  /**
   * Get the name of the node that was read in from
   * the definition document.
   * @return the name of this node.
   **/
  public String getNodeName()
  {
    return _nodeName;
  }

  public String getAttributeByName(String attr)
  {
    // A missing attribute, or a node with no attributes, ends in a caught NullPointerException. An
    // absent attribute therefore reads the same as an empty one: "".
    try { return ((Attr) _node.getAttributes().getNamedItem(attr)).getValue(); }
    catch (NullPointerException fail) {}
    return "";
  }

  public final String getID()
  {
    return getAttributeByName("id");
  }

  /** 
   * Try to retrieve the content of the node.  If no child nodes exist
   * of type text, return "" (an empty string).
   * @return the content located in the node.  If not content
   *         found, return "" (empty string).
   **/
  public String getText()
  {
    String text = "";

    try
    {
      for (Node current = _node.getFirstChild(); current != null; current = current.getNextSibling())
      {
        if (current.getNodeType() == Node.TEXT_NODE)
        { 
          // Only the first text child is returned; any later text siblings are ignored.
          return ((Text) current).getData();
        }
      }
    }
    catch (Exception fail) {}
    catch (Throwable fail) {}
    return text;
  }

  public boolean isType(String name)
  {
    return _nodeName.equals(name);
  }

  /**
   * Generate a human representation of this node in the format
   * of NodeName:Id.
   **/
  public String toString()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append(getNodeName());    
    String id = getID();

    // getID returns "" rather than null when there is no id, so the output is then just the name,
    // for example "Join" rather than "Join:join1".
    if (id != null && id.length() != 0)
      buffer.append(':').append(id);

    return buffer.toString();
  }
  
  /**
   * Construct a NodeContext based on the specified xpath expression.
   * @param xpath the xpath expression used to resolve the child.
   * @return NodeContext the child that is defined by the given xpath
   *         expression.  This method only searches for 1 item.
   * @exception SourceNodeNotFoundException if the requested xpath could not be resolved.
   **/
  public NodeContext find(String xpath)
    throws SourceNodeNotFoundException
  {
    try
    {
      // Only the first match is used. Any failure while selecting or wrapping becomes
      // SourceNodeNotFoundException carrying this node and the xpath.
      Node value = _factory.selectNodes(_node, xpath).item(0);
      return createNode(value);
    }
    catch (Exception fail) 
    { 
      throw new SourceNodeNotFoundException(getClass(), this, xpath, fail);
    }
  }

  /**
   * Find the definition for this type by using the current ID
   * as the basis for the xpath expression //Definition[@id='current ID'].
   * @return NodeContext the definition node.
   **/
  public NodeContext findDefinition()
    throws SourceNodeNotFoundException
  {
    // The id is inserted as-is: id "join1" gives //Definition[@id='join1'], and a missing id gives
    // @id=''.
    return find("//Definition[@id='" + getID() + "']");
  }

  public int getChildrenCount()
  {
    // Counts every child node, including whitespace text, not only elements.
    return _node.getChildNodes().getLength();
  }

  public Enumeration getChildEnumeration()
  {
    return new ChildEnumeration();
  }

  public NodeContext getFirstChild()
    throws SourceNodeNotFoundException
  {
    try
    {
      return createNode(_node.getFirstChild());
    }
    catch (Exception fail)
    {
      // No node is attached here, so the message shows no id, only "firstChild".
      throw new SourceNodeNotFoundException(getClass(), "firstChild", fail);
    }
  }

  public NodeContext getNextSibling()
    throws SourceNodeNotFoundException
  {
    try
    {
      return createNode(_node.getNextSibling());
    }
    catch (Exception fail)
    {
      throw new SourceNodeNotFoundException(getClass(), "nextSibling", fail);
    }
  }

  /**
   * Create the object representation of this NodeContext.
   * @return Object the instantiated object representation of
   *         this NodeContext.
   **/
  public abstract Object create()
    throws InvalidSourceNodeException;

  protected abstract NodeContext createNode(Node node)
    throws InvalidSourceNodeException, NullSourceNodeException;

  /**
   * Snapshots the child list and its length when it is created.
   */
  private class ChildEnumeration
    implements Enumeration
  {
    private int _length;
    private int _current;
    private NodeList _list;

    public ChildEnumeration()
    { 
      _list = _node.getChildNodes();
      _length = _list.getLength();
      _current = 0;
    }

    public boolean hasMoreElements()
    {
      return _current < _length;
    }

    public Object nextElement()
      throws NoSuchElementException
    {
      NodeContext current = null;

      try 
      { 
        Node xmlChild = _list.item(_current++);
        // A child that createNode rejects as invalid is returned as a null element. A null child
        // ends the enumeration with NoSuchElementException.
        current = createNode(xmlChild);
      }
      catch (NullPointerException fail) { throw new NoSuchElementException(); }
      catch (NullSourceNodeException fail) { throw new NoSuchElementException(); }
      catch (InvalidSourceNodeException fail) { current = null; }
      finally
      {
        // Dropping the list after the last item means a further nextElement hits a
        // NullPointerException, which is reported as NoSuchElementException.
        if (_current >= _length)
          _list = null;
      }

      return current;
    }
  }
}
