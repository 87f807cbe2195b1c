package oracle.olapi.metadata.mdm;

import oracle.olapi.metadata.BaseMetadataObject;
import oracle.olapi.metadata.MetadataXMLReader;
import oracle.olapi.metadata.MetadataXMLReaderFactory;
import oracle.olapi.metadata.XMLTag;

/**
 * @hidden <b>Internal Use Only</b>
 *
 * Creates the MDM objects that the XML reader reads, through their
 * constructor that takes the MdmMetadataProvider.
 */
public final class MdmMetadataXMLFactory extends MetadataXMLReaderFactory
{
    public MdmMetadataXMLFactory()
    {
    }

    protected BaseMetadataObject createMetadataObject(XMLTag xmlTag,
                                                      BaseMetadataObject parentObject,
                                                      String id,
                                                      MetadataXMLReader reader)
    {
        return instantiate(xmlTag.getObjectClass(), reader.getMetadataProvider());
    }
}
