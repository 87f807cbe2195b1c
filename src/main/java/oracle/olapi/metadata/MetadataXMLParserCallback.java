package oracle.olapi.metadata;

/**
 * Metadata XML parser callback that forwards errors to the user callback
 * and restricts its answers to the valid actions.
 */
public final class MetadataXMLParserCallback implements XMLParserCallback {
  
  private XMLParserCallback m_UserCallback = null;
  /**
   * When null, every action the user callback returns is accepted apart from zero.
   */
  private int[] m_ValidActions = null;
  private int m_DefaultAction = 0;
  private String m_CurrObjectID = null;
  private String m_CurrAttribute = null;
  
  public MetadataXMLParserCallback(final int[] actions, final int defaultAction) {
    m_ValidActions = actions;
    m_DefaultAction = defaultAction;
  }
  
  XMLParserCallback getUserCallback() { return m_UserCallback; }
  public void setUserCallback(final XMLParserCallback callback) { m_UserCallback = callback; }
  
  void setCurrentObjectID(final String id) { m_CurrObjectID = id; }
  void setCurrentAttribute(final String attr) { m_CurrAttribute = attr; }
  
  public int processError(final String objectID, final String attributeName, final String errorMessage) {
    int action = getDefaultAction();
    if (null != getUserCallback()) {
      // The user's answer is checked against the valid set. Without a user callback the default
      // action is used.
      action = getValidAction(getUserCallback().processError(objectID, attributeName, errorMessage));
    }
    
    return action;
  }
      
  public int processSyntaxIdentifiersError(final String objectID, 
                                           final String attributeName, 
                                           final String message, 
                                           final String[] identifiers) {
    int action = getDefaultAction();
    if (null != getUserCallback()) {
      action = getValidAction(getUserCallback().processSyntaxIdentifiersError(objectID, attributeName, message, identifiers));
    }
    
    return action;
  }
  
  /**
   * Uses the object ID and attribute last set by the parser; both are null if never set.
   */
  public int processSyntaxIdentifiersError(final String message, 
                                           final String[] identifiers) {
    return processSyntaxIdentifiersError(getCurrentObjectID(), getCurrentAttribute(), message, identifiers);
  }
  
    private String getCurrentObjectID() { return m_CurrObjectID; }
  private String getCurrentAttribute() { return m_CurrAttribute; }
  private int[] getValidActions() { return m_ValidActions; }
  private int getDefaultAction() { return m_DefaultAction; }
  /**
   * The default itself is not checked against the valid set. Example: with valid set {1, 2} and
   * default 1, an answer of 2 stays 2, while 3 and 0 become 1.
   */
  private int getValidAction(final int action) {
    int returnAction = action;
    // Actions outside the valid set fall back to the default action
    if (null != getValidActions()) {
      boolean valid = false;
      for (int i = 0; i < getValidActions().length; ++i) {
        if (getValidActions()[i] == returnAction) {
          valid = true;
          break;
        } 
      }
      if (valid == false) {
        returnAction = getDefaultAction();
      }
    }
    // A zero action also falls back to the default action
    if (0 == returnAction) {
      returnAction = getDefaultAction();
    }
    return returnAction;
  }
  
}
