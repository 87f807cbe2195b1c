package oracle.olapi.metadata;

/**
 * Lets the caller of an XML import decide what happens when a property of
 * the XML can not be applied. The methods return one of the action codes.
 */
public interface XMLParserCallback
{
    /**
     * Stop the import with the error.
     */
    int ABORT = 1;

    /**
     * Skip the property and go on.
     */
    int IGNORE = 2;

    int processError(String objectID, String attributeName, String errorMessage);

    int processSyntaxIdentifiersError(String objectID, String attributeName,
                                      String message, String[] identifiers);
}
