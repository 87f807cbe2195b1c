/*
 * Serializable record of three strings, id, metadataProviderId and persistentId, all of which stay
 * null until they are set.
 */
package oracle.express.idl.ExpressOlapiDataSourceModule;

public class MetadataDefinitionStruct implements java.io.Serializable
{
  public String id;
  public String metadataProviderId;
  public String persistentId;

  public MetadataDefinitionStruct() 
  {
  } // ctor

  /**
   * Constructor arguments follow the same order the helper uses on the stream.
   */
  public MetadataDefinitionStruct (String _id, String _metadataProviderId, String _persistentId)
  {
    id = _id;
    metadataProviderId = _metadataProviderId;
    persistentId = _persistentId;
  } // ctor

} // class MetadataDefinitionStruct
