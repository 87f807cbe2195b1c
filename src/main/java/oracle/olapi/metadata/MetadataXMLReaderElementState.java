package oracle.olapi.metadata;

import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmSchema;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * There is one state per open object element, linked to its parent's state. A container element
 * (property tag of XML type 6) holds no object. Its children create objects and attach them to the
 * object above the container.
 */
final class MetadataXMLReaderElementState extends MetadataXMLReaderState
{
    public MetadataXMLReaderElementState()
    {
    }
    
    void addReference(XMLTag xmlTag,  
                      MetadataObjectHolder metadataObjectHolder, 
                      XMLReaderPropertyAction propertyAction,
                      MetadataXMLReader reader)
                      throws org.xml.sax.SAXException
    {
        String objectID = null;
     
        // A null holder passes a null ID to the property.
        if(null != metadataObjectHolder)
        {
            objectID = metadataObjectHolder.getObjectID();
        }
        
        reader.initializeProperty(getCurrentMetadataObject(),
                                xmlTag, 
                                objectID,
                                propertyAction);
    }
    
    void addListItem(XMLTag xmlTag,  
                     String value, 
                     XMLReaderPropertyAction propertyAction,
                     MetadataXMLReader reader)
                      throws org.xml.sax.SAXException
    {
        reader.initializeProperty(getCurrentMetadataObject(),
                xmlTag,
                value,
                propertyAction);
    }
    
    
    /**
     * Both holders must be non-null. Pair values go straight to the tag and are never deferred.
     */
    void addPair(XMLTag xmlTag, 
                 MetadataObjectHolder valueObjectHolder,
                 MetadataObjectHolder refObjectHolder,
                 XMLReaderPropertyAction propAction,
                 MetadataXMLReader reader)
                 throws org.xml.sax.SAXException
    {
        xmlTag.initializePairProperty(getCurrentMetadataObject(), 
                                      valueObjectHolder.getObjectID(), 
                                      refObjectHolder.getObjectID(), 
                                      propAction);
    }
    
    void enter(String localName, Attributes attrs, MetadataXMLReader reader)
            throws org.xml.sax.SAXException
    {
        if(isContainerElementState())
        {
            // A container element has no object of its own.
            return;
        }
        
        //
        // BaseMetadataObject properties can be referenced by the property tag
        // without the object type under some cases and in this case we
        // reuse the parent's property tag.
        //
        BaseMetadataObject parentMetadataObject = null;
        
        // Skips a container, so the parent object is the one that owns the container.
        MetadataXMLReaderElementState parentState = getEffectiveParent();
        if(null != parentState)
        {
            parentMetadataObject = parentState.getCurrentMetadataObject();
        }

        
        XMLTag currentXMLTag = null;
        

        // Get the parent state and check if the parent tag also was a object type
        MetadataXMLReaderElementState elementState = getParent();
        
        // Check if this is top level or the previous tag is actually a referenced object
        if ((null == elementState) || (elementState.isContainerElementState()))
        {
            // If this is the first time we've hit this state then we need to 
            // setup the tag type.
            String attrVersion = reader.getXMLFormat().getVersion();
            
            // For a top-level element or a child of a container, the tag is found by element name
            // in OBJECT_TYPES, and the first match wins. Otherwise the parent's transition has
            // already set the property tag.
            for(int i = 0; i < XMLTag.OBJECT_TYPES.size(); ++i)
            {
                XMLTag xmlTag = (XMLTag)XMLTag.OBJECT_TYPES.get(i);
                if(xmlTag.matches(localName, attrVersion))
                {
                    currentXMLTag = xmlTag;
                    setPropertyTag(currentXMLTag);
                    break;
                }
            }
        }
        else
        {
            // Otherwise, in this case, this is a nested list member/reference 
            currentXMLTag = getPropertyTag();
        }
        
        
        if(null == currentXMLTag)
        {
            // If we couldn't figure out the XML tag by now there's a problem
              throw new SAXException(getFullXmlTagName(reader) + "<" + localName + ">");
        }

        
        BaseMetadataObject metadataObject = 
            reader.findOrCreateMetadataObject(currentXMLTag,
                                               parentMetadataObject,
                                               attrs);
        
        // The reader holds one flag shared by all elements, so this state keeps its own copy for
        // use after nested elements are parsed.
        setIsNewObject(reader.isNewObject());
        
        setCurrentMetadataObject(metadataObject);


        XMLTag tagForProperty = getPropertyTag();
        
        // Under a container, the object is linked to its owner through the container's tag, not
        // through the object-type tag.
        if((null != parentState) && (getParent().isContainerElementState()))
        {
            tagForProperty = getParent().getPropertyTag();
        }
        
        XMLReaderPropertyAction propAction = 
            reader.getPropertyAction(tagForProperty, attrs, isNewObject(), true);
            
        // A null action means an existing object with no action attributes, and its link to the
        // parent is left untouched.
        if(null != parentState)
        {
            if(null != propAction)
            {
                parentState.addContainedObject(metadataObject, 
                                               tagForProperty, 
                                               propAction, 
                                               isNewObject(), reader);
            }
        }

        // Attributes are applied only after the object is linked to its parent.
        initializeAttributes(attrs, propAction, reader);
        
    }
    
    MetadataXMLReaderState exit(MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        //
        // Create a public metadataObjectID for this object if it isn't a container
        // for some other property.
        //
        if(!isContainerElementState())
        {
            // Containers hold no object, so they are skipped.
            getCurrentMetadataObject().createPublicID();
        }
        
        // The return state is chosen before removeElementState, because that call clears this
        // state's parent link.
        MetadataXMLReaderState returnState = null;

        
        if(null == getParent())
        {
             // Top-level element: return to the metadata initial state.
            returnState = reader.getMetadataInitialState();
        }
        else
        {
            returnState = getParent();
        }
        
        reader.removeElementState();
        return returnState;
    }
    
    BaseMetadataObject getCurrentMetadataObject()
    {
        return m_CurrentMetadataObject;
    }

    /**
     * Applies each attribute through its property tag using the shared default action. An unknown
     * attribute is an error unless it is an action attribute or the format mode is 0.
     */
    public void initializeAttributes(Attributes attrs, 
                                     XMLReaderPropertyAction propertyAction,
                                     MetadataXMLReader reader)
        throws org.xml.sax.SAXException
    {
        String attrVersion = reader.getXMLFormat().getVersion();
        String key = null;
        String value = null;
        int attributeLength = attrs.getLength();
        
        boolean foundOwner = false;
        
                        
        XMLReaderPropertyAction defaultPropertyAction = reader.getDefaultPropertyAction();
        for(int idx = 0; idx < attributeLength; ++idx)
        {
            key = attrs.getLocalName(idx);
            value = attrs.getValue(idx);
            
            XMLTag tag =  
                getCurrentMetadataObject().getPropertyXMLTag(key, attrVersion);

            // The owner attribute is noted so that the context schema is not applied over an
            // explicit owner.
            if(tag == BaseMetadataXMLTags.OWNER)
            {
                foundOwner = true;
            }

            if(null != tag)
            {
                value = reader.getAttributeValue(attrs, tag);
                
                if(!isNewObject() && (3 == tag.getXMLType()))
                {
                    //
                    // Don't reset attributes for existing objects
                    //
                }
                else
                {
                    if((3 == tag.getXMLType() &&
                        (0 == tag.getDataType())))
                    {
                        //
                        // The metadataObject ID for a body reference comes from the 
                        // name attribute, but needs to be resolved on the "owning" 
                        // metadataObject.
                        value = 
                            MetadataXMLReaderFactory.getMetadataObjectRefID(tag, 
                                                                   getCurrentMetadataObject(), 
                                                                   attrs, 
                                                                   reader);
                    }
                    
                    reader.initializeProperty(getCurrentMetadataObject(), 
                                   tag, value, 
                                   defaultPropertyAction);
                }
            }
            else if(((null == propertyAction) || 
                     !propertyAction.hasPropertyXMLTag(key, attrVersion)) && 
                    (reader.getXMLFormat().getMode() != 0))
            {
                //
                // Check if the property was ignored due to being a propertyAction
                // attribute to avoid throwing an exception.
                //
                
                // Ignore unknown attributes in 10g mode.
                String errorString = getFullXmlTagName(reader) + " " + key + " = " + value;
                throw new SAXException(errorString);
            }
        }
        
        // Applies to top-level objects under persistence type 0 only. A new object with no owner
        // attribute gets the context schema as owner. The object is then added to or removed from
        // its owning database schema.
        if(null == getParent())
        {
            //
            // Only do this for top level objects in default persistence
            //
            if(reader.getPersistenceType() == 0)
            {
                //
                // For top-level objects, register the object with its owning schema.
                //
                BaseMetadataObject metadataObject = getCurrentMetadataObject();

                
                //
                // Apply the context schema as owner if the object is being
                // created and no owner attribute was found.
                //
                if((null != reader.getContextSchema() &&
                   !foundOwner && isNewObject()))
                {
                    reader.initializeProperty(metadataObject, 
                                           BaseMetadataXMLTags.OWNER,
                                           reader.getContextSchema().getID(),
                                           defaultPropertyAction);    
                }
                
                
                // Add or remove the object in its owning database schema.
                MdmSchema owner = metadataObject.getOwner();
                if(owner instanceof MdmDatabaseSchema)
                {
                    
                    // Skipped when the object is its own owner.
                    if(metadataObject != owner)
                    {
                        if((null != propertyAction) && 
                                        propertyAction.isRemove())
                        {
                            ((MdmDatabaseSchema)owner).removeSchemaObject(metadataObject);
                        }
                        else 
                        {
                            // Only new objects are added. An existing object without a remove
                            // action is left as it is.
                            if(isNewObject())
                            {
                                ((MdmDatabaseSchema)owner).addSchemaObject(metadataObject);
                            }
                        }
                    }
                }
            }
        }    
    }
    
    private void setCurrentMetadataObject(BaseMetadataObject baseMetadataObject)
    {
        m_CurrentMetadataObject = baseMetadataObject;
    }
    
    //
    // Determines the state that handles a child element.
    //
    MetadataXMLReaderState transition(String localName, Attributes attrs, MetadataXMLReader reader)
            throws org.xml.sax.SAXException
    {
        
        MetadataXMLReaderState nextObjectState = null;
        
        //
        // A child of a container element gets a new element state.
        //
        if(isContainerElementState())
        {
            // The new state gets no property tag here, so its enter finds the tag in OBJECT_TYPES
            // by element name.
            nextObjectState = new MetadataXMLReaderElementState();
            
            //
            // Add this element to the parsing stack.
            //
            reader.addElementState((MetadataXMLReaderElementState)nextObjectState);
            return nextObjectState;
        }
        
       
        String attrVersion = reader.getXMLFormat().getVersion();
        
        XMLTag currentXMLTag = getCurrentMetadataObject().getPropertyXMLTag(localName, attrVersion);
        
        // An unknown sub-element is an error unless the format mode is 0. In mode 0 it is read as
        // a list item named after the element.
        if(null == currentXMLTag)
        {
           if(reader.getXMLFormat().getMode() != 0)
           {
               String tagName = getFullXmlTagName(reader);
               throw new SAXException("Unexpected XML sub-element: " + localName + " for tag " + tagName);
           }
        
           //
           // In 10g mode unknown sub-elements are handled as list items.
           //
           nextObjectState = reader.getListItemState();
           nextObjectState.setElementName(localName);
           return nextObjectState;
        }
        else
        {
            // The tag's XML type picks the state: 1 gives a list item, 4 a reference and 0 a pair.
            // Other types go through the checks below.
            if(1 == currentXMLTag.getXMLType())
            {
              nextObjectState = reader.getListItemState();    
            }
            else if(4 == currentXMLTag.getXMLType())
            {
                nextObjectState = reader.getReferenceState();
            }
            else if(0 == currentXMLTag.getXMLType())
            {
                nextObjectState = reader.getPairState();
            }
            else 
            {
                //
                // In 10g mode the remaining properties are references.
                //
                if(reader.getXMLFormat().is10gMode())
                {
                    nextObjectState = reader.getReferenceState();
                }
                else if((6 == currentXMLTag.getXMLType()) && 
                         (null != 
                          reader.getAttributeValue(attrs, 
                                                   BaseMetadataXMLTags.NAME,
                                                   false)))
                {
                    // If container type and has a name attribute then this is a reference
                    // object.
                    nextObjectState = reader.getReferenceState();
                }
                else if((0 == currentXMLTag.getDataStructureType()) && 
                        ("REMOVE".equals(reader.getAttributeValue(attrs, 
                                                          BaseMetadataXMLTags.ACTION,
                                                          false))))
                {
                    // If object type and has a action attribute set to "REMOVE", then it is 
                    // a reference object
                    nextObjectState = reader.getReferenceState();
                }
                else
                {    
                    //
                    // If the next tag isn't referenced then we'll store this state
                    // to handle any containing object.
                    //
                    nextObjectState = new MetadataXMLReaderElementState();
        
                    //
                    // Add this element to the parsing stack.
                    //
                    reader.addElementState((MetadataXMLReaderElementState)nextObjectState);
                }
            }
        }
        
        if(null != nextObjectState)
        {
            // The list item, reference and pair states are shared, so the tag set here replaces
            // any earlier one.
            nextObjectState.setPropertyTag(currentXMLTag);
        }
        
        return nextObjectState;
    }
    
    MetadataXMLReaderElementState getParent()
    {
        return m_Parent;
    }
    
    void setParent(MetadataXMLReaderElementState parent)
    {
        m_Parent = parent;
    }
    
    /**
     * Resets this state on exit, so no object or parent link outlives the element.
     */
    void clear()
    {
        setCurrentMetadataObject(null);
        setParent(null);
        setPropertyTag(null);
        setElementName(null);
    }
    
    /**
     * A state is a container only when its property tag has XML type 6. A state without a tag is
     * not a container.
     */
    private boolean isContainerElementState()
    {
        if(null == getPropertyTag())
        {
            return false;
        }
        return 6 == getPropertyTag().getXMLType();
    }
    
    private void addContainedObject(BaseMetadataObject containedObject, 
                                    XMLTag tagForProperty, 
                                    XMLReaderPropertyAction propAction, 
                                    boolean isNew,
                                    MetadataXMLReader reader)
                                    throws org.xml.sax.SAXException
    {
        reader.initializeProperty(getCurrentMetadataObject(), 
                                      tagForProperty, 
                                      containedObject.getID(), 
                                      propAction);
        
        if(isNew)
        {
            XMLReaderPropertyAction defaultAction = reader.getDefaultPropertyAction();
            
            containedObject.initializeContainedByProperty(getCurrentMetadataObject().getID(), 
                                                      defaultAction);
        }
    }

    /**
     * Builds the path from the root. For example, elements b then a give the metadata initial
     * state's path followed by "<b><a>".
     */
    String getFullXmlTagName(MetadataXMLReader reader)
    {
        MetadataXMLReaderElementState tagState = this;
        String rc = "";
        while(null != tagState)
        {
            rc = "<" + tagState.getElementName(reader) + ">" + rc;
            tagState = tagState.getParent();
        }
        
        MetadataXMLReaderMetadataInitialState initialState = 
            reader.getMetadataInitialState();
        
        rc = initialState.getFullXmlTagName(reader) + rc;
        
        return rc;
    }

    private void setIsNewObject(boolean isNewObject)
    {
        m_IsNewObject = isNewObject;
    }
    
    boolean isNewObject()
    {
        return m_IsNewObject;
    }

    /**
     * Returns the nearest state that holds an object, skipping one container level.
     */
    private MetadataXMLReaderElementState getEffectiveParent()
    {
        MetadataXMLReaderElementState parentState = getParent();
        
        if(null == parentState)
        {
            return null;
        }
        
        //
        // Skip a container element to get to the owning object's state.
        //
        if(parentState.isContainerElementState())
        {
            parentState = parentState.getParent();
        }
        
        return parentState;
    }
    
    private BaseMetadataObject m_CurrentMetadataObject = null;
    private boolean m_IsNewObject = false;
    
    private MetadataXMLReaderElementState m_Parent = null;
 }
