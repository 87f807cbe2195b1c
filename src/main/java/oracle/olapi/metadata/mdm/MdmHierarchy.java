package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * A hierarchy of a primary dimension.
 */
public abstract class MdmHierarchy extends MdmSubDimension
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.VISIBLE_ATTRIBUTE,
        MdmXMLTags.ET_VIEW_NAME,
        MdmXMLTags.ET_PARENT_COLUMN_NAME,
        MdmXMLTags.ET_HIER_ORDER_COLUMN_NAME,
        MdmXMLTags.ET_DEPTH_COLUMN_NAME,
        MdmXMLTags.ET_LEVEL_COLUMN_NAME
    };

    protected MdmHierarchy(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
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

    public boolean isDefaultHierarchy()
    {
        MdmPrimaryDimension dimension = getPrimaryDimension();
        return (null != dimension) && (dimension.getDefaultHierarchy() == this);
    }

    /**
     * Returns the attributes visible in the hierarchy.
     */
    public List getAttributes()
    {
        return getPropertyListValues(MdmXMLTags.VISIBLE_ATTRIBUTE);
    }

    public void addAttribute(MdmBaseAttribute attribute)
    {
        addToListProperty(MdmXMLTags.VISIBLE_ATTRIBUTE, attribute);
    }

    public void removeAttribute(MdmBaseAttribute attribute)
    {
        removeFromListProperty(MdmXMLTags.VISIBLE_ATTRIBUTE, attribute);
    }

    /**
     * Returns the attribute whose value for a member is its parent.
     */
    public MdmAttribute getParentAttribute()
    {
        return getDerivedAttribute("PARENT_ATTRIBUTE", false);
    }

    /**
     * Returns the attribute whose values for a member are its ancestors.
     */
    public MdmAttribute getAncestorsAttribute()
    {
        return getDerivedAttribute("ANCESTORS_ATTRIBUTE", true);
    }

    /**
     * Returns the column of the hierarchy's view that shows the parents.
     */
    public MdmViewColumn getETParentColumn()
    {
        return new MdmViewColumn(this, MdmXMLTags.ET_PARENT_COLUMN_NAME, new oracle.olapi.syntax.SQLDataType("VARCHAR2(100)"));
    }

    public String getETViewName()
    {
        return getPropertyStringValue(MdmXMLTags.ET_VIEW_NAME);
    }

    public void setETViewName(String value)
    {
        setPropertyValue(MdmXMLTags.ET_VIEW_NAME, value);
    }
}
