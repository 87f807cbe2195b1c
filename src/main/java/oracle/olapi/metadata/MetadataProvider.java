package oracle.olapi.metadata;

/**
 * A provider of metadata objects.
 */
public interface MetadataProvider
{
    /**
     * The ID the data provider registers the provider under.
     */
    String getID();
}
