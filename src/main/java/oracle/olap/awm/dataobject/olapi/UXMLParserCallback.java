package oracle.olap.awm.dataobject.olapi;

import oracle.olapi.metadata.XMLParserCallback;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The callback of a template import (UModelDO.UCreateFromFile): a property
 * that can not be applied is skipped and its error kept, so that after the
 * import the user is told what was left out.
 */
public class UXMLParserCallback implements XMLParserCallback {
    private final MdmMetadataProvider m_metadataProvider;
    private final StringBuffer m_errors = new StringBuffer();

    public UXMLParserCallback(MdmMetadataProvider metadataProvider) {
        m_metadataProvider = metadataProvider;
    }

    public int processError(String objectID, String attributeName, String errorMessage) {
        addError(objectID, attributeName, errorMessage);
        return IGNORE;
    }

    public int processSyntaxIdentifiersError(String objectID, String attributeName, String message,
                                             String[] identifiers) {
        StringBuffer text = new StringBuffer(message);
        String separator = ": ";
        for (int i = 0; identifiers != null && i < identifiers.length; i++) {
            // an identifier that names no object is what could not be resolved
            if (m_metadataProvider == null || m_metadataProvider.getMetadataObject(identifiers[i]) == null) {
                text.append(separator).append(identifiers[i]);
                separator = ", ";
            }
        }
        addError(objectID, attributeName, text.toString());
        return IGNORE;
    }

    private void addError(String objectID, String attributeName, String message) {
        if (m_errors.length() > 0)
            m_errors.append('\n');
        m_errors.append(objectID);
        if (attributeName != null)
            m_errors.append(" (").append(attributeName).append(')');
        m_errors.append(": ").append(message);
    }

    public boolean hasErrors() {
        return m_errors.length() > 0;
    }

    public String getErrorMessage() {
        return m_errors.toString();
    }
}
