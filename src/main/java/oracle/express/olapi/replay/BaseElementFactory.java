/*
 * Builds the top-level chain of handlers that turns replay XML nodes into OLAP API objects:
 * literal Data values, fundamental, void and empty sources, definitions, and references to
 * definitions. Each handler receives the one built before it as its next. The chain therefore
 * starts at DataHandler and ends at RefHandler, whose next is null. DefinitionHandler and
 * RefHandler share one SourceCache: a definition stores what it creates under its id, and a
 * reference reads it back by that id.
 */
package oracle.express.olapi.replay;

import java.lang.reflect.Constructor;

import oracle.olapi.data.source.FundamentalMetadataProvider;
import oracle.olapi.data.source.Source;

class BaseElementFactory extends ElementFactory {

    private SourceCache cache = new SourceCache();

    BaseElementFactory(Providers providers) {
        super(providers);
    }

    protected XMLNodeHandler initHandlers() {
        // Built first so that it ends the chain; it is also handed to DefinitionHandler as that
        // handler's next.
        XMLNodeHandler last = new RefHandler(null);
        XMLNodeHandler def  = new DefinitionHandler(last, getProviders(), cache);
        
        last = new EmptySourceHandler(def);
        last = new VoidSourceHandler(last);
        last = new FundamentalHandler(last);
        
        last = new DataHandler(last);
        return last;
    }
    
    /**
     * <pre>
     * <Data class="java.lang.Double" >123.45</Data>
     * <Data class="java.lang.Boolean" >TRUE</Data>
     * <Data class="java.lang.Boolean" >FALSE</Data>
     */
    class DataHandler extends SourceHandler {

        public DataHandler(XMLNodeHandler next) {
            super(next);
        }

        protected String getType() {
            return "Data";
        }

        /**
         * Loads the class named by the class attribute and calls its single-String constructor
         * with the node text. For example, class java.lang.Double with text 123.45 gives a Double
         * of 123.45. An unknown class, a class with no such constructor, or text the constructor
         * rejects all end in InvalidSourceNodeException carrying the cause.
         */
        protected Object doHandle(NodeContext node) throws InvalidSourceNodeException {
            try {
                Constructor c = Class.forName(node.getAttributeByName("class")).getConstructor(new Class[] {String.class});
                String value = node.getText();
                return c.newInstance(new Object[]{value});
            } catch(Exception any) {
                throw new InvalidSourceNodeException(getClass(), node, any);
            }
        }
    }


    /**
     * 
     * These tags are implemented in the FundamentalHandler handler
     * <pre>
     *  <Fundamental>
     *      <FundamentalType>INPUT</FundamentalType>
     *      <FundamentalName>OLAPI_POSITION</FundamentalName>
     *  </Fundamental>
     * </pre>
     */
    private class FundamentalHandler extends SourceHandler {
        private FundamentalMetadataProvider fmdp = null;
        public FundamentalHandler(XMLNodeHandler next) {
            super(next);
            // Looked up once when the handler is built, then reused for every Fundamental node.
            this.fmdp = getProviders().getFundamentalMetadataProvider();
        }
    
        protected String getType() {
            return "Fundamental";
        }

        protected Object doHandle(NodeContext node) throws SourceNodeNotFoundException {
            Source s = null;
            String fundamentalType = node.find("FundamentalType").getText();
            String fundamentalName = node.find("FundamentalName").getText();
            // Joins type and name with "!", so INPUT and OLAPI_POSITION give the key
            // INPUT!OLAPI_POSITION.
            String key = fundamentalType +"!"+ fundamentalName;
            s = fmdp.getMetadataObject(key).getSource();
            return s;
        }
    }

        
    /**
     * 
     * This tag is implemented in the VoidSourceHandler handler
     * <pre>
     *  <Voidsource />
     * </pre>
     */
    private class VoidSourceHandler extends SourceHandler {
        private Source voidSource = null;
        public VoidSourceHandler(XMLNodeHandler next) {
            super(next);
            // Resolved once at construction, so every Voidsource node yields this same Source and
            // the node's content is ignored.
            voidSource = getProviders().getFundamentalMetadataProvider().getVoidDataType().getSource();
        }
        protected String getType() {
            return "Voidsource";
        }
        protected Object doHandle(NodeContext node) {
            return voidSource;
        }
    }

    /**
     * This tag is implemented in the EmptySourceHandler handler
     * <pre>
     *  <Emptysource />
     * </pre>
     */
    private class EmptySourceHandler extends SourceHandler {
        private Source emptySource = null;
        public EmptySourceHandler(XMLNodeHandler next) {
            super(next);
            // As in the void case, one Source is shared by every Emptysource node.
            emptySource = getProviders().getFundamentalMetadataProvider().getEmptyDataType().getSource();
        }
        protected String getType() {
            return "Emptysource";
        }
        protected Object doHandle(NodeContext node) {
            return emptySource;
        }
    }


    /**
     * Definitions can reference sources that are children of any
     * height.
     * <pre>
     * <Def id="1"><Add><Ref id="1"/>...
     * <Def id="1"><Add><Add><Ref id="1"/>...
     * </pre>
     */
    class RefHandler extends SourceHandler {

        public RefHandler(XMLNodeHandler next) {
            super(next);
        }

        protected String getType() {
            return "Ref";
        }

        public Object doHandle(NodeContext node) throws NestedNodeContextException {
            Object s = null;
            // DefinitionHandler caches a definition only after its body is built. A Ref inside its
            // own definition, as in the examples above, therefore misses the cache and falls back
            // to locating the definition node and creating it.
            s = cache.get(node.getID());
            if(s == null) {
                s = node.findDefinition().create();
            }
            return s;
        }
    }

}
