/*
 * Serializable record pairing a metadata provider id with a persistent id; both strings are
 * public, and the no-argument constructor leaves them null.
 */
package oracle.express.idl.ExpressOlapiDataCursorModule;

import java.io.Serializable;

public class PersistentSourceIdStruct
    implements Serializable
{

    public String metadataProviderId;
    public String persistentId;

    public PersistentSourceIdStruct()
    {
    }

    public PersistentSourceIdStruct(String metadataProviderId, String persistentId)
    {
        this.metadataProviderId = metadataProviderId;
        this.persistentId = persistentId;
    }
}
