package oracle.express.olapi.replay;

/**
 * Represents an exception either thrown while translating
 * from a Source definition to the NodeContext or vice versa.  These
 * exceptions are generated when an xpath expression was not able
 * to locate a requested source.
 **/
public class SourceNodeNotFoundException 
 extends NestedNodeContextException
{
  private String _xPath;

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param node the current node in the XML document while searching for a child.
   * @param xPath the xpath expression that failed to locate a value.
   * @param nested the exception thrown prior to this one being raised.
   **/
  public SourceNodeNotFoundException(Class origin, NodeContext node, String xPath, Exception nested)
  {
    super(origin, node, nested);
    _xPath = xPath;
  }

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param xPath the xpath expression that failed to locate a value.
   * @param nested the exception thrown prior to this one being raised.
   **/
  public SourceNodeNotFoundException(Class origin, String xPath, Exception nested)
  {
    // Used by getFirstChild and getNextSibling, where the "xpath" is just "firstChild" or
    // "nextSibling".
    this(origin, null, xPath, nested);
  }

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param node the current node in the XML document while searching for a child.   
   * @param xPath the xpath expression that failed to locate a value.
   **/
  public SourceNodeNotFoundException(Class origin, NodeContext node, String xPath)
  {
    this(origin, node, xPath, null);
  }

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param xPath the xpath expression that failed to locate a value.
   **/
  public SourceNodeNotFoundException(Class origin, String xPath)
  {
    this(origin, null, xPath, null);
  }

  /**
   * Return the human readable description of the cause of the 
   * exception.
   * @return String the human readable message.
   **/
  public String getErrorMessage()
  {
    return "Node could not be located: " + (_node != null ? _node.getID() : "") + "[" + getXPath() + "]";
  }

  /**
   * Get the xpath expression that failed.
   * @return String The xpath that failed.
   **/
  public String getXPath()
  {
    return _xPath;
  }
}
