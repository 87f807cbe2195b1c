package oracle.olapi.metadata;

/**
 * <br><br>
 *<ul>
 *<li>MODE_10G is how XML is generated/read in 10g.</li>
 *<li>MODE_11G_FULL_XML is the full 11g XML format.
 *</li>
 *<li>MODE_11G_PARTIAL_XML is the 10g format with the addition of 11g features as needed.<br>
 *        Will automatically add top level databaseSchema.<br>
 *</li>
 *</ul>
 */
public final class MetadataXMLFormat {
  

  /**
   * The helper methods compare the mode by equality, and the mode is never validated. Any other
   * value matches none of them.
   */
  public static final int MODE_10G = 0;
  public static final int MODE_11G_FULL_XML = 1;
  public static final int MODE_11G_PARTIAL_XML = 2;
  
  
  public static final String VERSION_1_0 = "1.0";
  public static final String VERSION_0_1 = "0.1";
  
  private int m_Mode;
  private String m_Version = null;
  
  public MetadataXMLFormat(final int mode, final String version) {

    setMode(mode);
    setVersion(version);
  }

  public int getMode() {
    return m_Mode;
  }
  
  public void setMode(int mode) {
    m_Mode = mode;
  }
  
  String getVersion() {
    return m_Version;
  }
  
  /**
   * Any version other than 1.0 is stored as 0.1.
   */
  private void setVersion(String version) {
    // Any other version, null included, becomes 0.1, so getVersion only ever returns these two
    // constants.
    if (VERSION_1_0.equals(version) == true) {
      m_Version = VERSION_1_0;
    } else {
      m_Version = VERSION_0_1;
    }
  }
  
  // Helper Methods
  public boolean is10gMode() {
    return getMode() == MODE_10G;
  }
  
  public boolean is11gFullXMLMode() {
    return getMode() == MODE_11G_FULL_XML;
  }
  
  public boolean is11gPartialXMLMode() {
    return getMode() == MODE_11G_PARTIAL_XML;
  }
}
