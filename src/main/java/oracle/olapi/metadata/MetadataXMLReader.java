/*
 * Parses a metadata XML document through SAX callbacks by running a state machine. startElement
 * asks the current state to pick the next state from the element name and attributes, then has
 * that state read the attributes; endElement lets the current state's exit choose the state to
 * resume. Element states form a parent-linked stack whose top is m_ElementState, pushed by
 * addElementState and popped by removeElementState. Objects are found or created through each
 * tag's factory and registered with the metadata provider, while object-valued properties are
 * queued and applied later by resolveDeferredProperties. Bind values set before parsing are served
 * as a generated entity set from resolveEntity.
 */
package oracle.olapi.metadata;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.olapi.metadata.deployment.DeploymentXMLTags;
import oracle.olapi.metadata.mapping.MappingXMLTags;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmXMLTags;
import oracle.olapi.metadata.mtm.MtmXMLTags;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/*******************************************************
 * 1. On startElement, go the current state's transition() 
 * 2. The current state analyze the next element to transition to the next state.    
 * 3. Then, call the next state's enter() to do the initialization. The enter() only
 *    handles the current element's attributes. Child elements are handled in the next startElement().
 *
 ********************************************************/
public final class MetadataXMLReader extends DefaultHandler
{

    /**
     * Field initializers have already built every shared state and the default action, so the body
     * can use them right away.
     */
    public MetadataXMLReader(short persistenceType,
                             BaseMetadataProvider metadataProvider, 
                             MetadataXMLParserCallback callback)
    {
        super();
        m_PersistenceType = persistenceType;
        // Parsing begins in the shared initial state, which already exists because field
        // initializers run before the constructor body.
        setState(getInitialState());
        setMetadataProvider(metadataProvider);
        // This must come after setMetadataProvider, because initializeXMLFormat reads the
        // provider's data provider to choose the format.
        initializeXMLFormat();
        m_DefaultPropertyAction.setToDefault();
        m_DefaultPropertyAction.setPersistenceType(m_PersistenceType);
        
        // A null callback is replaced with a default one, so initializeProperty and
        // setUserCallback can use getMetadataCallback() without null checks.
        if(null == callback)
        {
            callback = new MetadataXMLParserCallback(null, 0);
        }
        
        m_MetadataCallback = callback;
    }

    /***
     * Returns a list of the metadata objects that
     * have been created by parsing the input document. 
     */
    public List getCreatedObjects()
    {
        // Returns the reader's own list rather than a copy; every entry here was also added to
        // getParsedObjects by addParsedObject.
        return m_CreatedObjects;
    }

    /***
     * Returns an list of the metadata objects found while parsing the input document.
     * This includes objects that were created and ones that were found in the metadata
     * provider by ID. 
     */
    public List getParsedObjects()
    {
        return m_ParsedObjects;
    }
    
    public void endElement(String namespaceURI,
    		String localName,
    		String q_Name)
    	throws org.xml.sax.SAXException
    {
        // The element arguments are ignored. The current state's exit decides where parsing
        // resumes; for example, a nested element state returns its parent, and a top-level one
        // returns the metadata initial state.
        setState(getState().exit(this));
    }
    
    MetadataXMLReaderElementState getElementState()
    {
        return m_ElementState;
    }

    MetadataXMLReaderRootCommitState getRootCommitState()
    {
        return m_RootCommitState;
    }
    
    MetadataXMLReaderRootCommitErrorState getRootCommitErrorState()
    {
        return m_RootCommitErrorState;
    }


    /**
     * Pushes a state onto the stack. setParent must read the old top before m_ElementState is
     * overwritten, or the link to the enclosing element would be lost.
     */
    void addElementState(MetadataXMLReaderElementState elementState)
    {
        elementState.setParent(m_ElementState);
        m_ElementState = elementState;
    }
    
    /**
     * Returns null when no message was ever added; otherwise it returns every message in the order
     * added.
     */
    public String getRootCommitErrorText()
    {
        if(null == m_RootCommitError)
        {
            return null;
        }
        else
        {
            return m_RootCommitError.toString();    
        }
    }
    
    /**
     * The first message starts the buffer and each later one is preceded by a newline, so adding
     * "a" then "b" yields "a\nb" with no leading or trailing newline.
     */
    void addRootCommitErrorText(String errorMessage)
    {
        if(null == m_RootCommitError)
        {
            m_RootCommitError = new StringBuffer();
        }
        else
        {
            m_RootCommitError.append("\n");
        }
        m_RootCommitError.append(errorMessage);
    }
    
    /**
     * Pops the top element state. A state without a parent stays as m_ElementState but is still
     * cleared, so the bottom of the stack is reused for the next top-level element.
     */
    void removeElementState()
    {
        MetadataXMLReaderElementState returnState = m_ElementState;

        if(null != m_ElementState.getParent())
        {
            m_ElementState = m_ElementState.getParent();
        }
        
        // need to zero out the object
        returnState.clear();
    }

    public short getPersistenceType()
    {
        return m_PersistenceType;
    }
    
    /**
     * The object gets the same id as both internal and public id, plus the reader's persistence
     * type, before the provider registers it under that id.
     */
    void registerObject(BaseMetadataObject metadataObject, String id, boolean addToParsed)
    {
        metadataObject.setInitialPersistenceType(getPersistenceType());
        metadataObject.setInternalID(id);
        metadataObject.setPublicID(id);
        getMetadataProvider().registerMetadataObject(id, metadataObject);
        
        if(addToParsed)
        {
            addParsedObject(metadataObject, true);            
        }
    }

    /**
     * Objects found by id pass false and go only into the parsed list; created objects go into
     * both lists.
     */
    void addParsedObject(BaseMetadataObject metadataObject, boolean createdObject)
    {
        getParsedObjects().add(metadataObject);
        
        if(createdObject)
        {
            getCreatedObjects().add(metadataObject);
        }
    }

    MetadataXMLReaderInitialState getInitialState()
    {
        return m_InitialState;
    }

    MetadataXMLReaderMetadataInitialState getMetadataInitialState()
    {
        return m_MetadataInitialState;
    }

    public BaseMetadataProvider getMetadataProvider()
    {
        return m_MetadataProvider;
    }


    MetadataXMLReaderListItemState getListItemState()
    {
        return m_ListItemState;
    }
    
    MetadataXMLReaderReferenceState getReferenceState()
    {
        return m_ReferenceState;
    }
    
    MetadataXMLReaderPairState getPairState()
    {
        return m_PairState;
    }
    
    MetadataXMLReaderBuildResultState getBuildResultState()
    {
        return m_BuildResultState;
    }


    public MetadataXMLReaderState getState()
    {
        return m_State;
    }
    
    private void setMetadataProvider(BaseMetadataProvider baseMetadataProvider)
    {
        m_MetadataProvider = baseMetadataProvider;
    }
    
    private void setState(MetadataXMLReaderState state)
    {
        m_State = state;
    }
    
    public void startDocument()
    	throws org.xml.sax.SAXException
        {
    	//
    	// Nothing to do when sax parser starts the document.
    	//
    }

    public void startElement(String namespaceURI,
    		String localName,
    		String q_Name,
    		Attributes atts)
    	throws org.xml.sax.SAXException
    {
        // transition must run before enter so that the returned state, not the old one, handles
        // this element's attributes; transition may also push a new element state.
        setState(getState().transition(localName, atts, this));
        getState().enter(localName, atts, this);
    }
    
    MetadataXMLFormat getXMLFormat()
    {
        return m_XMLFormat;
    }
    
    private void setXMLFormat(MetadataXMLFormat xmlFormat)
    {
        m_XMLFormat = xmlFormat;
    }


    private void initializeXMLFormat()
    {
        MetadataXMLFormat xmlFormat = null;
        // The data provider picks the format. Mode 1 with version "1.0" reads 11g metadata,
        // otherwise mode 0 with "0.1" is used; the element state raises errors for unknown
        // attributes and sub-elements only when the mode is not 0.
        if(getMetadataProvider().getDataProvider().read11gMetadata())
        {
            xmlFormat = new MetadataXMLFormat(1, "1.0");
        }
        else
        {
            xmlFormat = new MetadataXMLFormat(0, "0.1");
        }
        setXMLFormat(xmlFormat);

        // Then initialize the tags
        MdmXMLTags.init();
        MappingXMLTags.init();
        DeploymentXMLTags.init();
        MtmXMLTags.init();
    }
    
    /***
     * Get the required String value of a named attribute.
     * If the attribute value doesn't exist, the owner defaults to the context schema.
     */
    public String getAttributeValue(Attributes attrs, XMLTag xmlTag)
        throws org.xml.sax.SAXException
    {
        return getAttributeValue(attrs, xmlTag, true, null);
    }
    
    public String getAttributeValue(Attributes attrs, XMLTag xmlTag,
                                    BaseMetadataObject defaultOwner)
        throws org.xml.sax.SAXException
    {
       return getAttributeValue(attrs, xmlTag, true, defaultOwner);
    }
    
    /***
     * Get the String value of a named attribute.  If the attribute value
     * doesn't exist, the owner defaults to the context schema. 
     */
    public String getAttributeValue(Attributes attrs, XMLTag xmlTag, boolean required)
        throws org.xml.sax.SAXException
    {
        return getAttributeValue(attrs, xmlTag, required, null);
    }

    /***
     * Get the String value of a named attribute.  If the attribute value
     * doesn't exist, the owner defaults to the context schema or to the
     * owner of the given object.  A missing required value is an error. 
     */
    public String getAttributeValue(Attributes attrs, XMLTag xmlTag, boolean required,
                                    BaseMetadataObject defaultOwner)
        throws org.xml.sax.SAXException
    {
        
        //
        // The version is used to determine the actual attribute name
        //
        String mode = getXMLFormat().getVersion();
        // One XMLTag maps to different attribute names in different format versions, so the lookup
        // goes through the version instead of a fixed name.
        String attributeName = xmlTag.getVersionedValue(mode);
        
        String rc = attrs.getValue(attributeName);
        // Only OWNER has a fallback: the context schema's name takes precedence over
        // defaultOwner's owner name, and with neither, rc stays null and a required lookup fails
        // below.
        if(null == rc && (xmlTag == BaseMetadataXMLTags.OWNER))
        {
            if(null != getContextSchema())
            {
                rc = getContextSchema().getName();
            }
            else if(null != defaultOwner)
            {
                rc = defaultOwner.getOwnerName();
            }
        }

        // The SAXException carries the current state's full tag path, and because the handler
        // throws it, SAX parsing of the document stops.
        if(null == rc && required)
        {
            String stateTagName = getState().getFullXmlTagName(this);
            throw new SAXException("Missing XML attribute: " + attributeName 
                                   + "  for tag: " + stateTagName);
        }
            
        return rc;
    }

    public void setContextSchema(MdmDatabaseSchema contextSchema)
    {
        m_ContextSchema = contextSchema;
    }

    MdmDatabaseSchema getContextSchema()
    {
        return m_ContextSchema;
    }

    public void setCreateOnly(boolean createOnly)
    {
        m_CreateOnly = createOnly;
    }
    
    boolean isCreateOnly()
    {
        return m_CreateOnly;
    }
    
    public void setBindValues(Map<String, String> bindValues)
    {
        m_BindValues = bindValues;
    }
    
    private Map<String, String> getBindValues()
    {
        return m_BindValues;
    }

    void setIsNewObject(boolean isNewObject)
    {
        m_IsNewObject = isNewObject;
    }
    
    boolean isNewObject()
    {
        return m_IsNewObject;
    }

    public int getBuildID()
    {
        return m_BuildID;
    }
    
    public void setBuildID(int buildID)
    {
        m_BuildID = buildID;
    }
    
    BaseMetadataObject findOrCreateMetadataObject(XMLTag propertyXMLTag,
                                                  BaseMetadataObject currentMetadataObject,
                                                  Attributes attrs)
            throws SAXException
    {
        // MetadataXMLReaderFactory derives the id from the tag, the enclosing object and the
        // attributes; the private overload then resolves that id through the tag's own factory.
        String metadataObjectID = 
            MetadataXMLReaderFactory.getMetadataObjectID(propertyXMLTag,
                                                          currentMetadataObject,
                                                          attrs,
                                                          this);
        
        return findOrCreateMetadataObject(propertyXMLTag,
                                          currentMetadataObject, 
                                          metadataObjectID);
    }

    private BaseMetadataObject findOrCreateMetadataObject(XMLTag metadataXMLTag,
                                                           BaseMetadataObject currentMetadataObject,
                                                           String metadataObjectID)
    {
        MetadataXMLReaderFactory factory = metadataXMLTag.getFactory();
        // A tag with no factory is raised as an unchecked RuntimeException rather than a
        // SAXException.
        if(null == factory)
        {
            throw new RuntimeException("Missing factory in " + metadataXMLTag.toString());
        }
        
        BaseMetadataObject metadataObject = 
            factory.findOrCreateMetadataObject(metadataXMLTag, 
                                               currentMetadataObject,
                                               metadataObjectID,
                                               this);

        return metadataObject;
    }

    /**
     * A fresh action takes the reader's persistence type and reads its settings from the
     * attributes. If none are found, new objects and non-standard callers get the shared default
     * action, while existing objects under the standard action get null; the element state then
     * skips attaching the object to its parent's property.
     */
    XMLReaderPropertyAction getPropertyAction(XMLTag xmlTag,
                                              Attributes attrs, 
                                              boolean isNewObject,
                                              boolean isStandardAction)
         throws org.xml.sax.SAXException
    {
        XMLReaderPropertyAction propAction = null;
           propAction = new XMLReaderPropertyAction();
           propAction.setPersistenceType(getPersistenceType());
        
        // populate the action from the attributes as needed.    
        boolean propertyActionsFound =  propAction.populate(xmlTag, attrs, this);
        
        if(!propertyActionsFound)
        {
            //
            // Return null for an existing object if the standard action is allowed
            //
            if(isNewObject || !isStandardAction)
            {
                // This is the single shared default instance configured in the constructor, so
                // every caller receives the same object.
                propAction = getDefaultPropertyAction();
            }
            else
            {
                propAction = null;
            }
        }
        
        return propAction;
    }
    
    XMLReaderPropertyAction getDefaultPropertyAction()
    {
        return m_DefaultPropertyAction;
    }
    
    void initializeProperty(BaseMetadataObject metadataObject, 
                            XMLTag xmlTag,
                            String value, 
                            XMLReaderPropertyAction propertyAction)
    {
        initializeProperty(metadataObject, xmlTag, value, propertyAction, true);
    }
    
    private void initializeProperty(BaseMetadataObject metadataObject, 
                                    XMLTag xmlTag,
                                    String value, 
                                    XMLReaderPropertyAction propertyAction,
                                    boolean resolveObjectProperties)
    {
        // Data types 2 and 3 are treated as object-valued and are queued on the first pass.
        // resolveDeferredProperties calls back with resolveObjectProperties false, so a replayed
        // entry is applied directly instead of being queued again.
        if(resolveObjectProperties && 
           ((2 == xmlTag.getDataType()) || (3 == xmlTag.getDataType())))
        {
            //
            // if the attribute type is an object, then we defer this to the
            // second pass since we really don't know whether the object
            // exists.
            //
            registerDeferredProperty(metadataObject, xmlTag, value, propertyAction);
            
        }
        else
        {    
            String objectID = metadataObject.getID();
            // The callback learns which object and versioned attribute are being set before the
            // tag applies the value, so anything it reports refers to them.
            getMetadataCallback().setCurrentObjectID(objectID);
            
            
            String attributeName = xmlTag.getVersionedValue(getXMLFormat().getVersion());
            getMetadataCallback().setCurrentAttribute(attributeName);
            
            xmlTag.initializeProperty(metadataObject, value,
                                      propertyAction,
                                      getMetadataCallback());
        }
    }
    
    /**
     * Four parallel lists hold one deferred property per index. They are created together on first
     * use and must stay the same length.
     */
    private void registerDeferredProperty(BaseMetadataObject metadataObject,
                                          XMLTag xmlTag,
                                          String value,
                                          XMLReaderPropertyAction action)
    {
        if(null == m_DeferredObjects)
        {
            m_DeferredObjects = new ArrayList();
            m_DeferredXMLTags = new ArrayList();
            m_DeferredValues = new ArrayList();
            m_DeferredActions = new ArrayList();
        }
        
        m_DeferredObjects.add(metadataObject);
        m_DeferredXMLTags.add(xmlTag);
        m_DeferredValues.add(value);
        m_DeferredActions.add(action);
        
    }
    
    /**
     * Replays entries in the order they were queued, then clears all four lists so a later call
     * cannot apply them twice. If nothing was ever deferred, it returns at once.
     */
    void resolveDeferredProperties()
    {
        if(null == m_DeferredObjects)
        {
            return;
        }

        for(int i = 0; i < m_DeferredObjects.size(); ++i)
        {
            BaseMetadataObject metadataObject = (BaseMetadataObject)m_DeferredObjects.get(i);
            XMLTag xmlTag = (XMLTag)m_DeferredXMLTags.get(i);
            String value = (String)m_DeferredValues.get(i);
            XMLReaderPropertyAction action = (XMLReaderPropertyAction)m_DeferredActions.get(i);
            
            // Passing false here means the replay never adds entries to the lists, so the loop
            // bound stays fixed and the loop ends.
            initializeProperty(metadataObject, xmlTag, value, action, false);
        }
        
        m_DeferredObjects.clear();
        m_DeferredXMLTags.clear();
        m_DeferredValues.clear();
        m_DeferredActions.clear();
        
    }
    
    public org.xml.sax.InputSource resolveEntity(String publicId, String systemId)
        throws SAXException
    {
        // Only the entity whose public and system ids both match is generated; any other returns
        // null, which leaves the parser to resolve it by its default means.
        if(BIND_ENTITY_PUBLIC_ID.equals(publicId) &&
           ENTITY_SYSTEM_ID.equals(systemId))
        {
            // With no bind values, the source stays empty and the entity expands to nothing.
            // Otherwise, one <!ENTITY label "value"> declaration is appended for each binding.
            String entitySource = "";
            
            if((null != getBindValues()))
            {

                String entityDeclaration;
                String entityLabel;
                String entityValue;
                
                Iterator iter = getBindValues().keySet().iterator();
                while(iter.hasNext())
                {
                    entityLabel = (String)iter.next();
                    entityValue = (String)getBindValues().get(entityLabel);
                    
                    // Keep the value from ending the entity literal,
                    // referencing parameter entities or expanding into markup.
                    if(null != entityValue)
                    {
                        // "&" is replaced first so that the ampersands added by the later
                        // replacements are not escaped again. "&" and "<" are encoded at two
                        // levels so the expanded text still holds a character reference and
                        // becomes text rather than markup. For example, binding X to a<b produces
                        // <!ENTITY X "a&#38;#60;b">.
                        entityValue = entityValue.replace("&", "&#38;#38;").replace("<", "&#38;#60;")
                            .replace("\"", "&#34;").replace("%", "&#37;");
                    }
                
                    entityDeclaration = 
                        "<!ENTITY " +
                        entityLabel +
                        " \"" + 
                        entityValue +
                        "\">"; 
                    
                    entitySource = entitySource + entityDeclaration;
                }
            }
            
            StringReader entityString = new StringReader(entitySource);
            
            org.xml.sax.InputSource rc = 
                new org.xml.sax.InputSource(entityString);
            return rc;
        }

        return null;
    }
    
    public void setUserCallback(XMLParserCallback callback)
    {
        // This delegates to the metadata callback, which the constructor guarantees is not null.
        getMetadataCallback().setUserCallback(callback);
    }
    
    MetadataXMLParserCallback getMetadataCallback()
    {
        return m_MetadataCallback;
    }
    
    // The current state of the XML parser.
    private MetadataXMLReaderState m_State = null;
    
    /**
     * One instance of each of these states is reused for every element of its kind. Element
     * states, by contrast, are created per nested object and stacked on m_ElementState.
     */
    private MetadataXMLReaderInitialState m_InitialState = 
        new MetadataXMLReaderInitialState();
    private MetadataXMLReaderMetadataInitialState m_MetadataInitialState = 
        new MetadataXMLReaderMetadataInitialState();
    /**
     * This is the top of the element-state stack. It starts as a parentless state that
     * removeElementState clears but never pops.
     */
    private MetadataXMLReaderElementState m_ElementState = 
        new MetadataXMLReaderElementState();
    private MetadataXMLReaderListItemState m_ListItemState = 
        new MetadataXMLReaderListItemState();
    private MetadataXMLReaderReferenceState m_ReferenceState = 
        new MetadataXMLReaderReferenceState();
    private MetadataXMLReaderPairState m_PairState =
        new MetadataXMLReaderPairState();
    private MetadataXMLReaderBuildResultState m_BuildResultState =
        new MetadataXMLReaderBuildResultState();
    
    // The metadata provider used to register the parsed objects
    private BaseMetadataProvider m_MetadataProvider = null;
    
    private MetadataXMLFormat m_XMLFormat = null;
    
    private short m_PersistenceType;
    
    /**
     * Every created object also appears in the parsed list; objects found by id appear only there.
     */
    private List m_CreatedObjects = new ArrayList();
    private List m_ParsedObjects = new ArrayList();
    
    // Used for defaulting the owner for new objects.
    private MdmDatabaseSchema m_ContextSchema = null;
    
    private boolean m_CreateOnly = false;
    
    // Flag to indicate that the current object being parsed was created 
    private boolean m_IsNewObject = false;
    
    /**
     * The shared default action is reset to defaults and given the reader's persistence type in
     * the constructor, and getDefaultPropertyAction hands it out.
     */
    private XMLReaderPropertyAction m_DefaultPropertyAction = 
        new XMLReaderPropertyAction();

    private ArrayList<BaseMetadataObject> m_DeferredObjects = null;
    private ArrayList<XMLTag> m_DeferredXMLTags = null;
    private ArrayList<String> m_DeferredValues = null;
    private ArrayList<XMLReaderPropertyAction> m_DeferredActions = null;
    
    // Used for property value entity binding
    private Map<String, String> m_BindValues = null;
    
    // The build ID parsed from the build result.
    private int m_BuildID = -1;
    
    private MetadataXMLReaderRootCommitState m_RootCommitState =
        new MetadataXMLReaderRootCommitState();
    
    private MetadataXMLReaderRootCommitErrorState m_RootCommitErrorState =
        new MetadataXMLReaderRootCommitErrorState();
    
    /**
     * Stays null until the first message, which is how getRootCommitErrorText tells "no errors"
     * apart from an empty text.
     */
    private StringBuffer m_RootCommitError;

    private MetadataXMLParserCallback m_MetadataCallback = null;

    /**
     * Together with ENTITY_SYSTEM_ID, this is the id pair that resolveEntity must see before it
     * serves the bind values.
     */
    static final String BIND_ENTITY_PUBLIC_ID = "OLAP BIND VALUES";

    static final String ENTITY_SYSTEM_ID = "OLAP METADATA";
}
