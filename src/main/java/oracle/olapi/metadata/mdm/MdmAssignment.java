package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * An assignment of a value to a member in a calculation model.
 */
public class MdmAssignment extends MdmObject
{
    MdmAssignment(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.ASSIGNMENT_TAG;
    }
}
