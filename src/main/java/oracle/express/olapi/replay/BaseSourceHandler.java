/*
 * Base for handlers that build a Source from the first child under a Base element and hand it to
 * doMakeFromBase for the subclass-specific derivation.
 */
package oracle.express.olapi.replay;

import oracle.olapi.data.source.Source;

/**
 * <Extract><Base>...
 * or
 * <Position><Base>...
 */

abstract class BaseSourceHandler extends SourceHandler {

    public BaseSourceHandler(XMLNodeHandler next) {
        super(next);
    }
    
    protected abstract Source doMakeFromBase(Source s);

    public Object doHandle(NodeContext node) throws NestedNodeContextException {
        return doMakeFromBase((Source)node.find("Base").getFirstChild().create());
    }
}
