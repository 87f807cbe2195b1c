package oracle.olapi.metadata;

import oracle.olapi.OLAPIRuntimeException;

/**
 * Thrown when a change of metadata can not be made, either at once (an
 * invalid argument) or by the server when the change is committed; the
 * message then is the server's error text.
 */
public class MetadataModificationException extends OLAPIRuntimeException
{
    public MetadataModificationException(String msgKey, String detail)
    {
        super(msgKey + ": " + detail);
        m_Detail = detail;
    }

    public String getDetail()
    {
        return m_Detail;
    }

    private final String m_Detail;
}
