package oracle.express.olapi.replay;

/**
 * Options that control the output of a DefinitionWriter.
 * <p>
 * If the includeXMLHeader parameter is true, the output starts with
 * a comment giving the creation date and time.
 */
public class DefinitionWriterParameters implements Cloneable {

    private XMLDocumentFactory _factory = null;
    private boolean _showStructure = true;
    private boolean _showMdmObject = true;
    private boolean _showObjectHashValue = false;
    private boolean _showEmptyNodeComment = false;
    private boolean _includeXMLHeader = true;


    /**
     * The constructor is protected, so callers outside the package get instances through
     * getDefaults or clone. Defaults: structure and MDM sections on, hash values and empty-node
     * comments off, header on.
     */
    protected DefinitionWriterParameters() {}
    public static DefinitionWriterParameters getDefaults()
    {
        return new DefinitionWriterParameters();
    }
    public Object clone()
    {
        Object mo = null;
        try {
            // This is a shallow copy: the booleans are copied but the factory reference is shared.
            // The class implements Cloneable, so the catch is never reached.
            mo=super.clone();
        } catch (CloneNotSupportedException e) {}
        return mo;
    }



    /**
     * The current Factory for XMLDocument generation in effect.
     */
    public synchronized XMLDocumentFactory getXMLDocumentFactory() {
        // A null factory means the shared OracleXMLDocumentFactory instance, looked up on each
        // call, so setting null restores the default.
        return _factory == null ?
            OracleXMLDocumentFactory.getInstance() : _factory;
    }
    public synchronized void setXMLDocumentFactory(XMLDocumentFactory factory) {_factory = factory;}

    /**
     * show the structure sections of the XML
     */
    public boolean getShowStructure() {return _showStructure;}
    public void setShowStructure(boolean value) {_showStructure = value;}

    /**
     * shows the MDM section of the XML
     */
    public boolean getShowMdmObject() {return _showMdmObject;}
    public void setShowMdmObject(boolean value) {_showMdmObject = value;}

    /**
     * Show the object ID hash value for individual objects
     */
    public boolean getShowObjectHashValue() {return _showObjectHashValue;}
    public void setShowObjectHashValue(boolean value) {_showObjectHashValue = value;}

    /**
     * Show comments for null nodes.
     */
    public boolean getShowEmptyNodeComment() {return _showEmptyNodeComment;}
    public void setShowEmptyNodeComment(boolean value) {_showEmptyNodeComment = value;}

    /**
     * Include the XML standard comment string
     */
    public boolean getIncludeXMLHeader() {return _includeXMLHeader;}
    public void setIncludeXMLHeader(boolean value) {_includeXMLHeader = value;}


}
