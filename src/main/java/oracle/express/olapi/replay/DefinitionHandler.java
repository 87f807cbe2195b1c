/*
 * Builds the body of a definition node and records the result in the shared SourceCache under the
 * node's id. The body is the definition's first child. It goes through a separate
 * DefinitionFactory whose chain covers value, position, extract, distinct and alias derivations,
 * constant lists, ranges, dynamic sources, and persistent sources found by provider. Nested parts
 * are built by calling create on child NodeContexts. Constant lists collect their elements into
 * typed arrays, which SourceTypeDataProvider converts to primitive arrays for createListSource.
 */
package oracle.express.olapi.replay;

import java.lang.reflect.Array;
import java.util.Enumeration;

import oracle.olapi.data.source.DataProvider;
import oracle.olapi.data.source.Source;

/**
 * 
 * These tags are implemented in the DefinitionHandler handler
 * <pre>
 *      <Value><Position>...
 *      <Dynamic><Current>...</Current><New>...
 * </pre>
 */
class DefinitionHandler extends SourceHandler {

    private Providers _providers;
    private SourceCache _cache;
    
    /**
     * A handler chain of its own, used only for a definition's first child and separate from the
     * outer factory's chain.
     */
    private ElementFactory handlers;

    public DefinitionHandler(XMLNodeHandler next, Providers p, SourceCache cache) {
        super(next);
        _providers = p;
        _cache = cache;
        handlers = new DefinitionFactory(_providers);
    }

    protected String getType() {
        return "Definition";
    }
    
    protected Object doHandle(NodeContext node) throws SourceNodeNotFoundException, InvalidSourceNodeException {
        Object e = null;
        String id = node.getID();
        NodeContext child = node.getFirstChild();
        // Only the first child is built; any further children of the definition node are not read.
        e = handlers.create(child);

        // cache it under its id for later references
        _cache.put(id, e);

        return e;
    }

    /**
     * Creates list sources from arrays of wrapper objects by
     * converting them to the matching primitive arrays.
     */
    class SourceTypeDataProvider {
        private DataProvider dp = null;

        public SourceTypeDataProvider(DataProvider dp) {
            this.dp = dp;
        }

        /**
         * Unboxes element by element, so {TRUE, FALSE} becomes {true, false}. A null element
         * throws NullPointerException on unboxing. The numeric overloads below follow the same
         * pattern.
         */
        public Source create(Boolean[] values) {
            boolean[] array = new boolean[values.length];
            for(int i=0; i<array.length; i++) {
                array[i] = values[i];
            }
            return dp.createListSource(array);
        }

        public Source create(Double[] values) {
            double[] array = new double[values.length];
            for(int i=0; i<array.length; i++) {
                array[i] = values[i];
            }
            return dp.createListSource(array);
        }

        public Source create(Float[] values) {
            float[] array = new float[values.length];
            for(int i=0; i<array.length; i++) {
                array[i] = values[i];
            }
            return dp.createListSource(array);
        }

        public Source create(Integer[] values) {
            int[] array = new int[values.length];
            for(int i=0; i<array.length; i++) {
                array[i] = values[i];
            }
            return dp.createListSource(array);
        }

        public Source create(Short[] values) {
            short[] array = new short[values.length];
            for(int i=0; i<array.length; i++) {
                array[i] = values[i];
            }
            return dp.createListSource(array);
        }

        /**
         * String and Source arrays need no conversion and go to createListSource as given.
         */
        public Source create(String[] values) {
            return dp.createListSource(values);
        }

        public Source create(Source[] values) {
            return dp.createListSource(values);
        }
    }

    /**
     * This tag is implemented in the DefinitionHandler handler
     * <pre>
     *     <Dynamic>
     *         <Current>...
     *         <New>...
     * </pre>
     */
    class DynamicHandler extends SourceHandler {

        public DynamicHandler(XMLNodeHandler next) {
            super(next);
        }
    
        protected String getType() {
            return "Dynamic";
        }

        /**
         * Only the Current child is built; a New child, if present, is not read.
         */
        protected Object doHandle(NodeContext node) throws NestedException {
            return node.find("Current").getFirstChild().create();
        }
    }

    /**
     * This tag is implemented in the DefinitionHandler handler
     * <pre>
     *  <Value>
     *      <Base>...</Base>
     *      <Input>...</Input>
     *  </Value>
     * </pre>
     */
    class ValueHandler extends SourceHandler {

        public ValueHandler(XMLNodeHandler next) {
            super(next);
        }

        protected String getType() {
            return "Value";
        }

        public Object doHandle(NodeContext node) throws NestedNodeContextException {
            try {
                Source base = (Source)node.find("Base/*[1]").create();
                Source input = (Source)node.find("Input/*[1]").create();
                return base.value(input);
            } catch(SourceNodeNotFoundException snf) {
                throw new InvalidSourceNodeException(getClass(), node, snf);
            }
        }
    }

    /**
     * Creates the position source of the base source
     * <pre>
     * <Position><Base>...</Base></Position>
     * </pre>
     */
    class PositionHandler extends BaseSourceHandler {

        public PositionHandler(XMLNodeHandler next) {
            super(next);
        }
        
        protected String getType() {
            return "Position";
        }
        
        protected Source doMakeFromBase(Source s) {
            return s.position();
        }
    }

    /**
     * Creates the extract source of the base source
     * <pre>
     * <Extract><Base>...</Base></Extract>
     * </pre>
     */
    class ExtractHandler extends BaseSourceHandler {

        public ExtractHandler(XMLNodeHandler next) {
            super(next);
        }
        
        protected String getType() {
            return "Extract";
        }

        protected Source doMakeFromBase(Source s) {
            return s.extract();
        }
    }

    /**
     * Creates the distinct source of the base source
     * <pre>
     * <Distinct><Base>...</Base></Distinct>
     * </pre>
     */
    class DistinctHandler extends BaseSourceHandler {

        public DistinctHandler(XMLNodeHandler next) {
            super(next);
        }
    
        protected String getType() {
            return "Distinct";
        }
    
        protected Source doMakeFromBase(Source s) {
            return s.distinct();
        }
    }

    /**
     * Creates an alias of the base source
     * <pre>
     * <Alias><Base>...</Base></Alias>
     * </pre>
     */
    class AliasHandler extends BaseSourceHandler {

        public AliasHandler(XMLNodeHandler next) {
            super(next);
        }
        
        protected String getType() {
            return "Alias";
        }
        
        protected Source doMakeFromBase(Source s) {
            return s.alias();
        }
    }

    
    private class DefinitionFactory extends ElementFactory {

        public DefinitionFactory(Providers p) {
            super(p);
        }

        /**
         * Each handler gets the previous one as its next. ValueHandler therefore heads the chain,
         * and SourceDefinitionHandler, with a null next, ends it.
         */
        protected XMLNodeHandler initHandlers() {
            XMLNodeHandler next = null;
            next = new SourceDefinitionHandler(next);
            next = new DynamicHandler(next);
            next = new JoinHandler(next);
            next = new RangeHandler(next);
            next = new ConstantListHandler(next);
            next = new AliasHandler(next);
            next = new DistinctHandler(next);
            next = new ExtractHandler(next);
            next = new PositionHandler(next);
            next = new ValueHandler(next);
            return next;
        }

        /**
         * 
         * This tag is implemented in the DefinitionHandler handler
         * <pre>
         *  <Range>
         *      <Bottom><ConstantList>..
         *      <Top><ConstantList>..
         *  </Range>
         * </pre>
         */
        private class RangeHandler extends SourceHandler {

            public RangeHandler(XMLNodeHandler next) {
                super(next);
            }
    
            protected String getType() {
                return "Range";
            }

            /**
             * Bottom is built before Top, each from its first child. Both are then passed to the
             * provider method named createRangeSource through Providers.create.
             */
            protected Object doHandle(NodeContext node) throws NestedException {
                Object bottom = node.find("Bottom").getFirstChild().create();
                Object top = node.find("Top").getFirstChild().create();
                return getProviders().create("createRangeSource", bottom, top);
            }
        }


        /**
         *
         *<pre>
         * <ConstantList><Elements><List> ...
         *</pre>
         * The children of the list are created and collected in an array
         * typed after the class of the first child, or Source for sources; the array is then
         * turned into a list source.
         */
        private class ConstantListHandler extends SourceHandler {
            /**
             * Built once at construction around the DataProvider held by Providers.
             */
            private SourceTypeDataProvider sourceProvider;
            public ConstantListHandler(XMLNodeHandler next) {
                super(next);
                sourceProvider = new SourceTypeDataProvider(getProviders().getDataProvider());
            }

            protected String getType() {
                return "ConstantList";
            }

            protected Object doHandle(NodeContext node) throws InvalidSourceNodeException {
                try {
                    NodeContext list = node.find("Elements/List");
                    Enumeration e = list.getChildEnumeration();
                    Object array = null;
                    Object res = null;
                    int p = 0;
                    while(e.hasMoreElements()) {
                        Object value = ((NodeContext)e.nextElement()).create();
                        if(array == null) {
                            int count = list.getChildrenCount();
                            // The array is created when the first element arrives, sized to the
                            // total child count. Its component type is Source for any Source
                            // value, and otherwise the value's runtime class. For example, three
                            // Data children of class java.lang.Double give a Double[3], which
                            // create(Double[]) turns into a double[3] list source. A later element
                            // of another type makes Array.set throw, and that exception is wrapped
                            // below.
                            array = Array.newInstance(value instanceof Source ? Source.class : value.getClass(), count);
                        } 
                        Array.set(array, p++, value);
                    }
                    // Called by name with the array as the only argument, so the create overload
                    // whose parameter matches the array's runtime type is the one that fits.
                    res = (Source)MethodExecutor.invoke(sourceProvider, "create", new Object[] {array});
                    return res;
                } catch(SourceNodeNotFoundException snf) {
                    throw new InvalidSourceNodeException(getClass(), node, snf);
                } catch (Exception any) {
                    throw new InvalidSourceNodeException(getClass(), node, any);
                }
            }
        }

        /**
         * Looks up a source by its persistent id at a known metadata provider
         * <pre>
         * <Source>
         *     <MetadataProvider>...</MetadataProvider>
         *     <PersistentID>...</PersistentID>
         * </Source>
         * </pre>
         */
        private class SourceDefinitionHandler extends SourceHandler {
            public SourceDefinitionHandler(XMLNodeHandler next) {
                super(next);
            }
            
            protected String getType() {
                return "Source";
            }

            /**
             * Besides the tag check, accepts a node only if its MetadataProvider text names a
             * provider registered in Providers. A missing child or any other exception yields
             * false rather than an error.
             */
            protected boolean canHandle(NodeContext node) {
                try {
                    if (!super.canHandle(node)) return false;
                    String providerId = getProviderID(node);
                    return getProviders().getMetadataProvider(providerId) != null;
                } catch (Exception canNotHandle) {}
                return false;
            }

            /**
             * Resolves the pair of provider id and persistent id through
             * Providers.getSourceByName.
             */
            protected Object doHandle(NodeContext node) throws SourceNodeNotFoundException {
                String providerID = getProviderID(node);
                String id = getPersistentID(node);
                return getProviders().getSourceByName(providerID, id);
            }

            protected String getProviderID(NodeContext node) throws SourceNodeNotFoundException {
                return node.find("MetadataProvider").getText();
            }

            protected String getPersistentID(NodeContext node) throws SourceNodeNotFoundException {
                return node.find("PersistentID").getText();
            }
        }
    }

}
