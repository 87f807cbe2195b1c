/*
 * Builds objects from node contexts by handing each context to a chain of XMLNodeHandler objects
 * that a subclass supplies through initHandlers. The chain is built on the first create call and
 * then reused. A null result, or any exception other than InvalidSourceNodeException, is wrapped
 * in an InvalidSourceNodeException naming this factory class and the context.
 */
package oracle.express.olapi.replay;

abstract class ElementFactory {

    private Providers providers;
    public ElementFactory(Providers providers) {this.providers=providers;}
    protected final Providers getProviders() {return providers;}

    private XMLNodeHandler _firstHandler = null;

    public Object create(NodeContext context)
        throws InvalidSourceNodeException {
        Object obj=null;
        if (_firstHandler == null) {
            _firstHandler = initHandlers();
        }
        try {
            obj = _firstHandler.handleRequest(context);
            if (obj == null) {
                throw new InvalidSourceNodeException(
                        getClass(), context, new NullPointerException());
            }
        } catch (InvalidSourceNodeException isne)   {throw isne;
        } catch (Exception e)                       {throw new InvalidSourceNodeException(getClass(), context, e);}
        return obj;
    }

    /**
     * Builds the chain of XMLNodeHandler objects used by create and
     * returns the first handler of that chain.
     */
    protected abstract XMLNodeHandler initHandlers();

}
