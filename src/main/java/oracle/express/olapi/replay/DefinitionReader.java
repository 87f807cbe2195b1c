package oracle.express.olapi.replay;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.NoSuchElementException;

import oracle.express.mdm.MdmMetadataProvider;
import oracle.olapi.data.source.Source;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DefinitionReader {
    public static final String TOPELEMENT = "Datadescriptors";
    private Providers providers = null;
    private ElementFactory firstHandler = null;
    private XMLDocumentFactory factory = null;
    
    /**
     * The default reader parses with the shared OracleXMLDocumentFactory, chosen on each use in
     * getFactory.
     */
    public DefinitionReader() {
        setup();
        factory = null;
    }

    public DefinitionReader(XMLDocumentFactory f) {
        setup();
        factory = f;
    }

    /**
     * Each reader gets its own Providers and handler chain, and with them its own cache of Def
     * ids.
     */
    private void setup() {
        providers = new Providers();
        firstHandler = new BaseElementFactory(providers);
    }

    public DefinitionReader(MdmMetadataProvider mp) {
        this();
        addMetadataProvider(mp);
    }

    public DefinitionReader(MdmMetadataProvider mp, XMLDocumentFactory f) {
        this(f);
        addMetadataProvider(mp);
    }

    public DefinitionReader(MdmMetadataProvider[] mps, XMLDocumentFactory f) {
        this(f);
        addMetadataProviders(mps);
    }

    
    private XMLDocumentFactory getFactory() {
        return (factory!=null)? factory : OracleXMLDocumentFactory.getInstance();
    }


    
    public void addMetadataProviders(MdmMetadataProvider[] p) {
        for(int i=0; i<p.length; i++) {
            providers.addMetadataProvider(p[i]);
        }
    }
      
    public void addMetadataProvider(MdmMetadataProvider p) {
        providers.addMetadataProvider(p);
    }

    /*
     * Returns all known data sources
     * @param a XML string, containing all "Datadescriptors" and expressions referenced by them
     * @return Array of sources; Sources "in error" are returned as null 
     */
    public Source[] getSources(String source, String parent) throws IOException, NestedNodeContextException 
    {
        return getSources(new StringReader(source), parent);
    }

    /*
     * Returns all known data sources
     * @param a Reader instance
     * @return Array of sources; Sources "in error" are returned as null 
     */
    public Source[] getSources(Reader reader, String parent) throws IOException, NestedNodeContextException, NoSuchElementException 
    {
        return getSources(getFactory().parse(reader), parent);
    }

    /*
     * Returns all known data sources
     * @param a Document instance
     * @return Array of sources; Sources "in error" are returned as null 
     */
    public Source[] getSources(Document document, String parent) throws NestedNodeContextException, NoSuchElementException 
    {
        // A null or empty parent keeps the document element. Otherwise the first node matching
        // parent becomes the start node. Any failure during selection becomes
        // NoSuchElementException.
        Element startNode = document.getDocumentElement();

        try {
            if (parent!=null && parent.length()>0) 
                startNode = (Element)getFactory().selectNodes(startNode, parent).item(0);
        } catch (Exception childNodeNotFound) {
            throw new NoSuchElementException("XML Element '"+parent+"' not found.");
        }

        return getSources(startNode);
    }

    /*
     * Returns all known data sources found in the XML structure.
     * @param xml structure
     * @return Array of sources; Sources "in error" are returned as null 
     * @exception If the root tag is not "Datadescriptors" an exception is raised
     */
    public Source[] getSources(Element startNode) throws NestedNodeContextException, NoSuchElementException 
    {
        // The start node must be named Datadescriptors. Only the children of its List are read.
        if (!TOPELEMENT.equals(startNode.getNodeName()))
            throw new NoSuchElementException("XML tag '"+TOPELEMENT+"' not found.");

        Source[] sources = null;
        try {
            NodeList nodeList = getFactory().selectNodes(startNode, "List/*");
            sources = new Source[nodeList.getLength()];
            // Each entry is built on its own. One that fails leaves null in its slot and the rest
            // are still read, so slot i always matches list child i.
            for (int i=0; i<sources.length; i++) {
                try {
                    Element e = (Element)nodeList.item(i);
                    sources[i] = (Source)new DefinitionNodeContext(e, getFactory()).create();
                } catch(Exception cantReadSource) {
                    sources[i] = null;
                }
            }
        } catch(NullPointerException nothingFound) {}

        return sources;
    }

    private Object _create(NodeContext node) 
        throws InvalidSourceNodeException      
    {
        // Every DefinitionNodeContext funnels node creation through this reader's handler chain.
        return firstHandler.create(node); 
    }

    class InvalidNodeException extends Exception  {
        private Node node;
        private String required;

        public InvalidNodeException(Node node, String required) {
            this.node=node;
            this.required=required;
        }
        
        public Node getNode() {
            return node;
        }

        public String getRequiredNode() {
            return required;
        }

        public String toString() {
            return "Invalid node "+node.getNodeName()+" encountered. Expected is "+required;
        }
    }
    
    private class DefinitionNodeContext extends NodeContext {
        public DefinitionNodeContext(Node listNode, XMLDocumentFactory factory) throws NullSourceNodeException {
            super(listNode, factory);
        }

        /**
         * Appends the id when there is one, for example "Def[id=1]". With an empty id the plain
         * name is kept.
         */
        public String getNodeName() {
            StringBuffer sb = new StringBuffer();
            sb.append(super.getNodeName());

            String id = getID();
            if (id.length()!=0)
                sb.append("[id=" + id + "]");

            return sb.toString();
        }

        public Object create() throws InvalidSourceNodeException {
            return _create(this);
        }

        /**
         * Creates a new derived NodeContext for the specified node
         * @param node to use as start node for the new NodeContext
         * @return new NodeContext
         */
        protected NodeContext createNode(Node node) throws InvalidSourceNodeException, NullSourceNodeException {
            // Derived nodes stay DefinitionNodeContext, so children also create through this
            // reader's handler chain.
            return new DefinitionNodeContext(node, _factory);
        }
    }
}
