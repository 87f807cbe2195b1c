/*
 * Base for handlers that test and process a NodeContext: subclasses implement the typed pair,
 * while the final Object overloads cast the argument and funnel failures into
 * InvalidSourceNodeException.
 */
package oracle.express.olapi.replay;

public abstract class XMLNodeHandler extends RequestLink
{
    public XMLNodeHandler(XMLNodeHandler handler)
    {
        super(handler);
    }

    protected abstract boolean canHandle(NodeContext context);

    protected abstract Object doHandle(NodeContext context) throws Exception;

    protected final boolean canHandle(Object context)
    {
        return (canHandle((NodeContext) context));
    }

    protected final Object doHandle(Object context)
        throws InvalidSourceNodeException
    {
        try
        {
            return (doHandle((NodeContext) context));
        }
        catch (InvalidSourceNodeException iae)
        {
            // Rethrown as is so it is not wrapped twice; any other exception is wrapped with this
            // handler's class and the context.
            throw iae;
        }
        catch (Exception e)
        {
            throw new InvalidSourceNodeException(getClass(), (NodeContext) context, e);
        }
    }

}
