package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.BaseMetadataProvider;
import oracle.olapi.metadata.XMLTag;

/**
 * The base of the MDM metadata objects: an object with a name, an owner
 * and descriptions of several types and languages.
 */
public abstract class MdmObject extends BaseMetadataObject
{
    /**
     * The language of descriptions set without a language.
     */
    public static final String DEFAULT_LANGUAGE = "AMERICAN";

    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.DESCRIPTIONS
    };

    protected MdmObject(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MdmObject(BaseMetadataProvider metadataProvider, String id, String name,
                        short persistenceType, MdmDatabaseSchema owner)
    {
        super(metadataProvider, id, persistenceType);
        setInitialPropertyValue(MdmXMLTags.NAME, name);
        if (null != owner)
        {
            setOwner(owner);
        }
    }

    /**
     * Joins the parts with dots: the ID of an object is the ID (or name) of
     * its owner or container, a dot and its name.
     */
    public static String generateID(String[] parts)
    {
        StringBuffer id = new StringBuffer();
        for (int i = 0; i < parts.length; ++i)
        {
            if (i > 0)
            {
                id.append('.');
            }
            id.append(parts[i]);
        }
        return id.toString();
    }

    public MdmMetadataProvider getMetadataProvider()
    {
        return (MdmMetadataProvider)getBaseMetadataProvider();
    }

    /**
     * Visits the object; the visitor has methods for some kinds of objects
     * only, the others are not visited.
     */
    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return null;
    }

    /**
     * Sets the schema that owns a top-level object.
     */
    public void setOwner(MdmDatabaseSchema owner)
    {
        setPropertyObjectValue(MdmXMLTags.OWNER, owner);
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    /**
     * Returns the public ID the naming convention gives the object.
     */
    protected String generatePublicID(Mdm11_NamingConvention convention)
    {
        return convention.generateID(this);
    }

    public void createPublicID()
    {
        setPublicID(generatePublicID(Mdm11_NamingConvention.INSTANCE));
    }

    String getStringProperty(XMLTag tag)
    {
        return getPropertyStringValue(tag);
    }

    void setStringProperty(XMLTag tag, String value)
    {
        setPropertyValue(tag, value);
    }

    /**
     * Returns the attribute the server derives for this object under the
     * name (the parent, ancestors, level, ... of each member), made once.
     */
    MdmAttribute getDerivedAttribute(String name, boolean multiValued)
    {
        String id = getID() + "." + name;
        Object existing = (null == getMetadataProvider()) ? null
                          : getMetadataProvider().getRegisteredObject(id);
        if (existing instanceof MdmAttribute)
        {
            return (MdmAttribute)existing;
        }
        MdmAttribute attribute = multiValued ?
                                 (MdmAttribute)new MdmMultiValuedDerivedAttribute(getMetadataProvider()) :
                                 (MdmAttribute)new MdmDerivedAttribute(getMetadataProvider());
        attribute.setInternalID(id);
        attribute.setPublicID(id);
        attribute.setContainedByObject(this);
        attribute.setInitialPersistenceType(PERSISTENT);
        attribute.setInitialPropertyValue(MdmXMLTags.NAME, name);
        if (null != getMetadataProvider())
        {
            getMetadataProvider().registerMetadataObject(id, attribute);
        }
        return attribute;
    }

    // ------------------------------------------------------------------
    // Descriptions
    // ------------------------------------------------------------------

    public List getDescriptions()
    {
        return getPropertyListValues(MdmXMLTags.DESCRIPTIONS);
    }

    /**
     * Returns the description of the type in the language, or null.
     */
    public String getDescription(MdmDescriptionType type, String language)
    {
        MdmDescription description = findDescription(type.getName(), language);
        return (null == description) ? null : description.getValue();
    }

    public String getDescription(MdmDescriptionType type)
    {
        return getDescription(type, getDescriptionLanguage());
    }

    /**
     * Sets the description of the type in the language; a null value
     * removes it.
     */
    public void setDescription(MdmDescriptionType type, String value, String language)
    {
        MdmDescription description = findDescription(type.getName(), language);
        if (null == value)
        {
            if (null != description)
            {
                removeFromListProperty(MdmXMLTags.DESCRIPTIONS, description);
            }
            return;
        }
        if (null == description)
        {
            description = new MdmDescription(getMetadataProvider());
            addNewContainedObject(MdmXMLTags.DESCRIPTIONS, description,
                                  MdmDescription.generateRelativeID(type.getName(), language),
                                  false);
            description.setType(type.getName());
            description.setLanguage(language);
        }
        description.setValue(value);
    }

    public void setDescription(MdmDescriptionType type, String value)
    {
        setDescription(type, value, getDescriptionLanguage());
    }

    private MdmDescription findDescription(String typeName, String language)
    {
        List descriptions = getDescriptions();
        for (int i = 0; i < descriptions.size(); ++i)
        {
            MdmDescription description = (MdmDescription)descriptions.get(i);
            if (typeName.equals(description.getType()) &&
                (null == language || language.equals(description.getLanguage())))
            {
                return description;
            }
        }
        return null;
    }

    private String getDescriptionLanguage()
    {
        MdmMetadataProvider provider = getMetadataProvider();
        return (null == provider) ? DEFAULT_LANGUAGE : provider.getLanguage();
    }

    public String getDescription()
    {
        return getDescription(MdmDescriptionType.DESCRIPTION);
    }

    public String getShortDescription()
    {
        return getDescription(MdmDescriptionType.SHORT_DESCRIPTION);
    }

    public String getPluralDescription()
    {
        return getDescription(MdmDescriptionType.PLURAL_DESCRIPTION);
    }

    public String getShortPluralDescription()
    {
        return getDescription(MdmDescriptionType.SHORT_PLURAL_DESCRIPTION);
    }

}
