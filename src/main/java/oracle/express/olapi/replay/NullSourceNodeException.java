package oracle.express.olapi.replay;

/**
 * Represents an exception either thrown while translating
 * from a Source definition to the NodeContext or vice versa.  These
 * exceptions are generated when a NullPointerException occurs while 
 * trying to retrieve or access a node.
 **/
public class NullSourceNodeException 
  extends NestedNodeContextException
{
  /**
   * Constructor
   * @param origin the Class that the navigation exception came from.
   **/
  public NullSourceNodeException(Class origin)
  {
    // Carries no node and no earlier exception; the message is fixed.
    super(origin, null);
  }

  /**
   * Return the human readable description of the cause of the 
   * exception.
   * @return String the human readable message.
   **/
  public String getErrorMessage()
  {
    return "Null Source node encountered.";
  }
}
