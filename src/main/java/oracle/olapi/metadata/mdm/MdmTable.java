/*
 * Describes a relational table by two properties, its owning schema and its column list. Both are
 * read from the inherited property store under the OWNER and COLUMNS tags.
 */
package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * A relational table or view of a schema, described by its columns.
 */
public class MdmTable extends MdmObject
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.OWNER,
        MdmXMLTags.COLUMNS
    };

    MdmTable(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.TABLE_TAG;
    }

    protected XMLTag getPropertyXMLTag(String localName, String version)
    {
        // Resolves a property name and version to a tag. This class's own tags are tried first,
        // and the superclass is asked only when none of them matches.
        XMLTag tag = findXMLTag(localName, version, LOCAL_TAGS);
        if (null == tag)
        {
            tag = super.getPropertyXMLTag(localName, version);
        }
        return tag;
    }

    public MdmDatabaseSchema getOwner()
    {
        // The cast expects the OWNER property to hold an MdmDatabaseSchema; any other kind of
        // object there raises ClassCastException.
        return (MdmDatabaseSchema)getPropertyObjectValue(MdmXMLTags.OWNER);
    }

    public List getColumns()
    {
        return getPropertyListValues(MdmXMLTags.COLUMNS);
    }
}
