/*
 * Base of the attributes of a primary dimension. An attribute keeps a group name and finds its
 * dimension through its top-level container rather than a stored property. The second constructor
 * creates the attribute in the dimension's provider and marks it as contained by that dimension,
 * so getPrimaryDimension then returns it. Visitors reach it through visitMdmAttribute.
 */
package oracle.olapi.metadata.mdm;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.XMLTag;
import oracle.olapi.metadata.mtm.MtmAttributeMap;

/**
 * An attribute of a primary dimension: a value for each dimension member.
 */
public abstract class MdmAttribute extends MdmDimensionedObject
{
    /**
     * Tags added here; lookup searches them before the superclass's tags.
     */
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.ATTRIBUTE_GROUP_NAME,
        MdmXMLTags.ET_ATTRIBUTE_COLUMN_NAME
    };

    protected MdmAttribute(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected MdmAttribute(String id, String name, short persistenceType,
                           MdmPrimaryDimension primaryDimension)
    {
        // The provider is taken from the dimension, so a null primaryDimension throws
        // NullPointerException before anything is set.
        super(primaryDimension.getBaseMetadataProvider(), id, name, persistenceType, null);
        setContainedByObject(primaryDimension);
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

    public Object acceptVisitor(MdmObjectVisitor visitor, Object bundle)
    {
        return visitor.visitMdmAttribute(this, bundle);
    }

    public MdmPrimaryDimension getPrimaryDimension()
    {
        // The top-level container is used, so an attribute nested in the dimension through other
        // objects still finds it; any other kind of top-level container gives null.
        BaseMetadataObject top = getTopLevelContainer();
        return (top instanceof MdmPrimaryDimension) ? (MdmPrimaryDimension)top : null;
    }

    public List getDimensions()
    {
        // A new list on each call, holding either nothing or the primary dimension.
        List dimensions = new ArrayList();
        if (null != getPrimaryDimension())
        {
            dimensions.add(getPrimaryDimension());
        }
        return dimensions;
    }

    /**
     * Returns the map of the attribute to its storage (10g metadata), or null.
     */
    public MtmAttributeMap getAttributeMap()
    {
        return (MtmAttributeMap)getSourceMap();
    }

    public String getAttributeGroupName()
    {
        return getPropertyStringValue(MdmXMLTags.ATTRIBUTE_GROUP_NAME);
    }

    public void setAttributeGroupName(String value)
    {
        setPropertyValue(MdmXMLTags.ATTRIBUTE_GROUP_NAME, value);
    }


    public boolean isVisibleForAll()
    {
        // This tag is not in this class's LOCAL_TAGS; MdmBaseAttribute lists it and writes it
        // through setIsVisibleForAll.
        return getPropertyBooleanValue(MdmXMLTags.IS_VISIBLE_FOR_ALL);
    }
}
