package oracle.express.olapi.replay;

/**
 * Represents a nested exception that, during creation, requires
 * a NodeContext and an optional exception preceding this one in the
 * stack.
 **/
public abstract class NestedNodeContextException 
  extends NestedException
{
  /**
   * Stores the current node context that was being translated.
   **/
  protected NodeContext _node;

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param node the current node in the XML document while searching for a child.
   * @param nested the exception thrown prior to this one being raised.
   **/
  public NestedNodeContextException(Class origin, NodeContext node, Exception nested)
  {
    super(origin, nested);
    // The node may be null (NullSourceNodeException always passes null), so subclasses must check
    // _node before using it.
    _node = node;
  }

  /**
   * Constructor
   * @param origin the Class that the navigation exception came from
   * @param node the current node in the XML document while searching for a child.   
   **/
  public NestedNodeContextException(Class origin, NodeContext node)
  {
    this(origin, node, null);
  }

  /**
   * Get the NodeContext that was used when the exception was raised.  Could
   * be <b>null</b>.
   * @return NodeContext the attached NodeContext that caused the exception to occur.
   **/
  public NodeContext getNodeContext()
  {
    return _node;
  }
}
