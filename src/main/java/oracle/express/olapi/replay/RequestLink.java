package oracle.express.olapi.replay;

/**
 * A class to handle handling any state that needs to be maintained
 * during the chaining of handlers.  This provides a way of cleanly
 * signalling fail conditions for created MDM objects to other handlers
 * in the chain of responsability.
 **/
abstract class RequestLink
{
  private RequestLink next;

  /**
   * A null link ends the chain.
   */
  public RequestLink(RequestLink rl) { next = rl; }

  protected abstract boolean canHandle(Object request);
  protected abstract Object doHandle(Object request)
    throws Exception;

  /**
   * A link that can handle the request but returns null passes it on. An exception from doHandle
   * stops the chain.
   */
  public Object handleRequest(Object request)
    throws Exception
  {
    // 1. The result produced by this link.
    Object myNode = null;

    // 2. See if this link can handle the request?
    if (canHandle(request))
      myNode = doHandle(request);

    // 3. Were we able to handle the request?
    if (myNode != null)
      return myNode;

    // 4. Don't have a node available, try the chain.
    return (next != null) ? next.handleRequest(request) : null;
  }
}
