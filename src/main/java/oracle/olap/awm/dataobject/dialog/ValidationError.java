package oracle.olap.awm.dataobject.dialog;

import java.awt.Component;

import oracle.olap.awm.util.ResourceUtils;

/**
 * This class defines an "Error" object describing a validation failure.
 * 
 * getOffendingPanel() - This is the PropertyPanel that contains the
 *  offending Component and/or Exception.
 * getOffendingComponent() - the component that caused the error
 * getException - the exception that indicates the error
 * 
 */
public class ValidationError {
    /**
     * Starts empty so getError gives "" rather than null when no message is supplied.
     */
    private String m_error = "";
    private PropertyPanel m_offendingPanel = null;
    private Component m_offendingComponent = null;
    private Exception m_exception = null;


    /**
     * error is a resource key looked up through ResourceUtils and takes precedence over the
     * literal errorString; when both are null the message stays empty.
     */
    public ValidationError(String error, String errorString, PropertyPanel panel, Component comp, Exception e) {
        m_offendingPanel = panel;
        m_offendingComponent = comp;
        m_exception = e;
        if(error != null) {
            m_error = ResourceUtils.getString(error);
        } else if(errorString != null) {
            m_error = errorString;
        }
    }
    
    public String getError() {
        return m_error;
    }
    
    public PropertyPanel getOffendingPanel() {
        return m_offendingPanel;
    }
    
    public Component getOffendingComponent() {
        return m_offendingComponent;
    }
    
    public Exception getException() {
        return m_exception;
    }
}
