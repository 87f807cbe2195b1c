package oracle.express.olapi.replay;

/**
 * Represents an exception either thrown while translating
 * from a Source definition to the NodeContext or vice versa.  These
 * exceptions are generated when a requested Source can not be found 
 * for whatever reason.
 **/
public class InvalidSourceNodeException 
 extends NestedNodeContextException
{
  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param node the current node in the XML document while searching for a child.
   **/
  public InvalidSourceNodeException(Class origin, NodeContext node)
  {
    // There is no earlier exception to chain.
    this(origin, node, null);
  }

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param node the current node in the XML document while searching for a child.
   * @param nested the exception thrown prior to this one being raised.
   **/
  public InvalidSourceNodeException(Class origin, NodeContext node, Exception nested)
  {
    super(origin, node, nested);
  }

  /**
   * Return the human readable description of the cause of the 
   * exception.
   * @return String the human readable message.
   **/
  public String getErrorMessage()
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("Could not create a source definition");

    // The node may be null, and then the message gives no location. A node prints as name:id, for
    // example "Could not create a source definition from node Join:join1".
    if (_node != null)
      buffer.append(" from node ").append(_node);

    return buffer.toString();
  }
}
