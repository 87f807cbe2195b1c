/*
 * Names a kind of description; the public constants and the public constructor build types outside
 * any metadata provider, and equality and hash code depend only on the name.
 */
package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.XMLTag;

/**
 * A type of description (long, short, plural, ...), known by its name.
 */
public class MdmDescriptionType extends MdmObject
{
    public static final MdmDescriptionType DESCRIPTION = new MdmDescriptionType("DESCRIPTION");
    public static final MdmDescriptionType SHORT_DESCRIPTION =
        new MdmDescriptionType("SHORT_DESCRIPTION");
    public static final MdmDescriptionType LONG_DESCRIPTION =
        new MdmDescriptionType("LONG_DESCRIPTION");
    public static final MdmDescriptionType PLURAL_DESCRIPTION =
        new MdmDescriptionType("PLURAL_DESCRIPTION");
    public static final MdmDescriptionType SHORT_PLURAL_DESCRIPTION =
        new MdmDescriptionType("SHORT_PLURAL_DESCRIPTION");

    /**
     * A description type of the given name; two description types with the
     * same name are equal.
     */
    public MdmDescriptionType(String name)
    {
        // No provider is given, so these instances are identified only by the name set as both
        // internal ID and name.
        super((MdmMetadataProvider)null);
        setInternalID(name);
        setName(name);
    }

    MdmDescriptionType(MdmMetadataProvider metadataProvider)
    {
        super(metadataProvider);
    }

    protected XMLTag getXMLTag()
    {
        return MdmXMLTags.DESCRIPTIVETYPE_TAG;
    }

    public boolean equals(Object other)
    {
        // Only names are compared, so separately built types with the same name match, and a type
        // whose name is null matches no other object.
        return (other instanceof MdmDescriptionType) && null != getName() &&
               getName().equals(((MdmDescriptionType)other).getName());
    }

    public int hashCode()
    {
        // Consistent with equals: equal names give equal hash codes, and a null name hashes to 0.
        return (null == getName()) ? 0 : getName().hashCode();
    }
}
