package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A column of a table or view that a query of the metadata reads.
 */
public class MdmColumn extends MdmObject
{
    MdmColumn(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.COLUMN_TAG;
    }
}
