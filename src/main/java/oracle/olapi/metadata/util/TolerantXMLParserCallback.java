package oracle.olapi.metadata.util;

import oracle.olapi.metadata.XMLParserCallback;

/**
 * An XML parser callback for a tolerant import: a property that can not be
 * applied is reported on the error stream and skipped.
 */
public class TolerantXMLParserCallback implements XMLParserCallback
{
    public TolerantXMLParserCallback()
    {
    }

    public int processError(String objectID, String attributeName, String errorMessage)
    {
        System.err.println("Ignored " + objectID + " " + attributeName + ": " + errorMessage);
        return IGNORE;
    }

    public int processSyntaxIdentifiersError(String objectID, String attributeName,
                                             String message, String[] identifiers)
    {
        StringBuffer names = new StringBuffer();
        for (int i = 0; null != identifiers && i < identifiers.length; ++i)
        {
            names.append(i > 0 ? ", " : "").append(identifiers[i]);
        }
        System.err.println("Ignored " + objectID + " " + attributeName + ": " + message +
                           " (" + names + ")");
        return IGNORE;
    }
}
