package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when an object of another kind already has the ID of an object
 * being created.
 */
public class DuplicateMetadataIDException extends OLAPIRuntimeException
{
    public DuplicateMetadataIDException(String id)
    {
        super("Duplicate metadata ID: " + id);
        m_ID = id;
    }

    public String getID()
    {
        return m_ID;
    }

    private final String m_ID;
}
