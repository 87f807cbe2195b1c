package oracle.olapi.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * An XMLTag names one kind of metadata object or one property of a metadata
 * object, with the names it has in the 10g (version "0.1") and the 11g
 * (version "1.0") XML formats. The XMLTag is also the key under which a
 * BaseMetadataObject keeps the property's value, so the XML reader and the
 * XML converters handle every property the same way.
 * <p>
 * The XML type says how the property appears in the XML:
 * <ul>
 * <li>0 - a pair element (a value object and a reference object)</li>
 * <li>1 - a list item element</li>
 * <li>2 - an XML attribute</li>
 * <li>3 - an XML attribute that identifies the object (not changed on an existing object)</li>
 * <li>4 - a reference element naming another object</li>
 * <li>5 - an element that defines a contained object</li>
 * <li>6 - a container element whose sub-element defines or names an object</li>
 * <li>7 - an internal property, not written to the XML</li>
 * <li>8 - an object type</li>
 * </ul>
 * The data structure type is 0 for a single value, 1 for a list, 3 for a
 * simple value. The data type is 0 for a metadata object, 2 for syntax text,
 * 3 for a query, 4 for a string, 5 for a number, 6 for a boolean, 7 for a SQL
 * data type. The containment type is 1 for a property whose objects are owned
 * by the object that holds the property.
 */
public class XMLTag
{
    /**
     * The XMLTag instances that denote object types (XML type 8), in the
     * order of their creation.
     */
    public static final List OBJECT_TYPES = new ArrayList();

    public static final int XML_TYPE_PAIR = 0;
    public static final int XML_TYPE_LIST_ITEM = 1;
    public static final int XML_TYPE_ATTRIBUTE = 2;
    public static final int XML_TYPE_ID_ATTRIBUTE = 3;
    public static final int XML_TYPE_REFERENCE = 4;
    public static final int XML_TYPE_ELEMENT = 5;
    public static final int XML_TYPE_CONTAINER = 6;
    public static final int XML_TYPE_INTERNAL = 7;
    public static final int XML_TYPE_OBJECT = 8;

    public static final int STRUCTURE_SINGLE = 0;
    public static final int STRUCTURE_LIST = 1;

    public static final int DATA_TYPE_OBJECT = 0;
    public static final int DATA_TYPE_SYNTAX = 2;
    public static final int DATA_TYPE_QUERY = 3;
    public static final int DATA_TYPE_STRING = 4;
    public static final int DATA_TYPE_NUMBER = 5;
    public static final int DATA_TYPE_BOOLEAN = 6;
    public static final int DATA_TYPE_SQL_DATA_TYPE = 7;

    public static final int CONTAINMENT_CONTAINED = 1;

    private final String m_Name10g;
    private final String m_Name11g;
    private final int m_XMLType;
    private final int m_DataStructureType;
    private final int m_DataType;
    private final int m_ContainmentType;
    private final boolean m_AllowsSuppression;
    private final Class m_ObjectClass;
    private final MetadataXMLReaderFactory m_Factory;

    public XMLTag(String name10g, String name11g, int xmlType)
    {
        this(name10g, name11g, xmlType, STRUCTURE_SINGLE, DATA_TYPE_STRING, 0, false, null, null);
    }

    public XMLTag(String name10g, String name11g, int xmlType,
                  int dataStructureType, int dataType)
    {
        this(name10g, name11g, xmlType, dataStructureType, dataType, 0, false, null, null);
    }

    public XMLTag(String name10g, String name11g, int xmlType,
                  int dataStructureType, int dataType, boolean allowsSuppression)
    {
        this(name10g, name11g, xmlType, dataStructureType, dataType, 0,
             allowsSuppression, null, null);
    }

    public XMLTag(String name10g, String name11g, int xmlType,
                  int dataStructureType, int dataType, int containmentType)
    {
        this(name10g, name11g, xmlType, dataStructureType, dataType, containmentType,
             false, null, null);
    }

    public XMLTag(String name10g, String name11g, int xmlType,
                  Class objectClass, MetadataXMLReaderFactory factory)
    {
        this(name10g, name11g, xmlType, STRUCTURE_SINGLE, DATA_TYPE_OBJECT, 0, false,
             objectClass, factory);
    }

    public XMLTag(String name10g, String name11g, int xmlType,
                  int dataStructureType, int dataType,
                  Class objectClass, MetadataXMLReaderFactory factory)
    {
        this(name10g, name11g, xmlType, dataStructureType, dataType, 0, false,
             objectClass, factory);
    }

    public XMLTag(String name10g, String name11g, int xmlType,
                  int dataStructureType, int dataType, int containmentType,
                  Class objectClass, MetadataXMLReaderFactory factory)
    {
        this(name10g, name11g, xmlType, dataStructureType, dataType, containmentType,
             false, objectClass, factory);
    }

    private XMLTag(String name10g, String name11g, int xmlType,
                   int dataStructureType, int dataType, int containmentType,
                   boolean allowsSuppression,
                   Class objectClass, MetadataXMLReaderFactory factory)
    {
        m_Name10g = name10g;
        m_Name11g = name11g;
        m_XMLType = xmlType;
        m_DataStructureType = dataStructureType;
        m_DataType = dataType;
        m_ContainmentType = containmentType;
        m_AllowsSuppression = allowsSuppression;
        m_ObjectClass = objectClass;
        m_Factory = factory;
        if (XML_TYPE_OBJECT == xmlType)
        {
            synchronized (OBJECT_TYPES)
            {
                OBJECT_TYPES.add(this);
            }
        }
    }

    /**
     * Returns the name of the tag in the given XML version ("1.0" for 11g,
     * anything else for 10g), or null if the tag has no name there.
     */
    public String getVersionedValue(String version)
    {
        if (MetadataXMLFormat.VERSION_1_0.equals(version))
        {
            return m_Name11g;
        }
        return m_Name10g;
    }

    /**
     * Tells whether the given element or attribute name is this tag's name
     * in the given XML version.
     */
    public boolean matches(String localName, String version)
    {
        String name = getVersionedValue(version);
        return null != name && name.equals(localName);
    }

    public int getXMLType()
    {
        return m_XMLType;
    }

    public int getDataStructureType()
    {
        return m_DataStructureType;
    }

    public int getDataType()
    {
        return m_DataType;
    }

    public int getContainmentType()
    {
        return m_ContainmentType;
    }

    public boolean isList()
    {
        return STRUCTURE_LIST == m_DataStructureType;
    }

    public boolean isContained()
    {
        return CONTAINMENT_CONTAINED == m_ContainmentType;
    }

    public boolean allowsSuppression()
    {
        return m_AllowsSuppression;
    }

    public Class getObjectClass()
    {
        return m_ObjectClass;
    }

    public MetadataXMLReaderFactory getFactory()
    {
        return m_Factory;
    }

    /**
     * Sets the property of the object from the text read from the XML.
     */
    public void initializeProperty(BaseMetadataObject metadataObject, String value,
                                   XMLReaderPropertyAction action,
                                   XMLParserCallback callback)
    {
        metadataObject.initializeProperty(this, value, action, callback);
    }

    /**
     * Sets a pair property of the object from the IDs of its value object and
     * its reference object.
     */
    public void initializePairProperty(BaseMetadataObject metadataObject,
                                       String valueID, String refID,
                                       XMLReaderPropertyAction action)
    {
        metadataObject.initializePairProperty(this, valueID, refID, action);
    }

    /**
     * Converts a value read from the XML to the value kept in the property
     * store; object references become MetadataObjectHolders.
     */
    Object convertValue(String value, BaseMetadataProvider provider)
    {
        if (null == value)
        {
            return null;
        }
        switch (m_DataType)
        {
            case DATA_TYPE_OBJECT:
                return new MetadataObjectHolder(value, provider);
            case DATA_TYPE_NUMBER:
                try
                {
                    return Integer.valueOf(value.trim());
                }
                catch (NumberFormatException e)
                {
                    return value;
                }
            case DATA_TYPE_BOOLEAN:
                return Boolean.valueOf(value.trim());
            default:
                return value;
        }
    }

    public String toString()
    {
        return "XMLTag[" + m_Name10g + "," + m_Name11g + "]";
    }
}
