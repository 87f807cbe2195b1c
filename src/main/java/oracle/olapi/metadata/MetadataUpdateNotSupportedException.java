package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

public class MetadataUpdateNotSupportedException extends OLAPIRuntimeException
{
    public MetadataUpdateNotSupportedException(String msg)
    {
        super(msg);
    }

    
    /**
     * Passes a message key and a resolution text through to the superclass.
     */
    public MetadataUpdateNotSupportedException(String msgKey, String resolution)
    {
      super(msgKey, resolution);
    }
    
}
