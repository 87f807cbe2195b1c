package oracle.olapi.metadata.mdm;

import java.util.List;

import oracle.olapi.metadata.XMLTag;

/**
 * A data security instance set of a dimension or cube: the members (or
 * cells) that its member condition selects, and the ACL documents (their
 * paths in the XML DB repository) whose entries grant users and roles access
 * to them. It is contained in the dimension or cube and is committed with it.
 */
public class MdmInstanceSet extends MdmObject
{
    private static final XMLTag[] LOCAL_TAGS = {
        MdmXMLTags.MEMBER_CONDITION,
        MdmXMLTags.ACL_DOCUMENTS
    };

    MdmInstanceSet(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.INSTANCE_SET_TAG;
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

    public String getMemberCondition()
    {
        return getPropertyStringValue(MdmXMLTags.MEMBER_CONDITION);
    }

    public void setMemberCondition(String condition)
    {
        setPropertyValue(MdmXMLTags.MEMBER_CONDITION, condition);
    }

    /**
     * Returns the paths of the ACL documents, as strings.
     */
    public List getACLDocuments()
    {
        return getPropertyListValues(MdmXMLTags.ACL_DOCUMENTS);
    }

    public void addACLDocument(String path)
    {
        addToListProperty(MdmXMLTags.ACL_DOCUMENTS, path);
    }

    public void removeACLDocument(String path)
    {
        removeFromListProperty(MdmXMLTags.ACL_DOCUMENTS, path);
    }
}
