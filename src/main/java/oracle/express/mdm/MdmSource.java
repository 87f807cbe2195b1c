/*
 * Base for wrappers of new-API sources. The data type and Source pass straight through from the
 * wrapped object, while the type is converted through the metadata provider, so only getType
 * returns a wrapper-layer object.
 */
package oracle.express.mdm;

import oracle.olapi.data.source.FundamentalMetadataObject;
import oracle.olapi.data.source.Source;
import oracle.olapi.metadata.MetadataObject;

/**
 * Abstract base class for MDM sources.
 * 
 */
public abstract class MdmSource
extends MdmObject
{

  public final FundamentalMetadataObject getDataType()
  {
    return getNewMdmSource().getDataType();
  }

  public final Source getSource()
  {
    return getNewMdmSource().getSource();
  }

  public final MetadataObject getType()
  {
    return getMetadataProvider().convertMetadataObject(getNewMdmSource().getType());
  }

  MdmSource(oracle.olapi.metadata.mdm.MdmSource source,
      MdmMetadataProvider a_MdmMetadataProvider)
  {
    super(source, a_MdmMetadataProvider);
  }

  private final oracle.olapi.metadata.mdm.MdmSource getNewMdmSource()
  {
    return (oracle.olapi.metadata.mdm.MdmSource)getNewMdmObject();
  }
}
