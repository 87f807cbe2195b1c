package oracle.olapi.metadata;

/**
 * A metadata object: an object that a metadata provider serves, known by
 * its unique ID.
 */
public interface MetadataObject
{
    String getID();
}
