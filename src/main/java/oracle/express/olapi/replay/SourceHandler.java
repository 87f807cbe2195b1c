/*
 * Base for handlers that accept a node only when its name equals the type from getType.
 */
package oracle.express.olapi.replay;

abstract class SourceHandler
  extends XMLNodeHandler
{
  SourceHandler(XMLNodeHandler handler)
  {
    super(handler);
  }

  protected abstract String getType();

  protected boolean canHandle(NodeContext context)
  {
    return context.isType(getType());
  }
}
