package oracle.olapi.version;

/**
 * A server or client version number, held as an array of its dot-separated parts.
 */

public class Version
{
  //
  //  Members.
  private static Version s_clientVersion = null;
  /**
   * Holds the caller's array as passed to the int[] constructor, so later changes to that array
   * change this version; getVersionArray hands out a clone instead.
   */
  private int[] m_versionArray = null;

  //
  //  Version constants.
  public static final int[] VERSION_10_0 = {10, 0}; // 10.0
  public static final int[] VERSION_10_1_0_3 = {10, 1, 0, 3}; // 10.1.0.3
  public static final int[] VERSION_10_1_0_4 = {10, 1, 0, 4}; // 10.1.0.4
  public static final int[] VERSION_10_1_0_5 = {10, 1, 0, 5}; // 10.1.0.5
  public static final int[] VERSION_10_2 = {10, 2}; // 10.2
  public static final int[] VERSION_11 = {11}; // 11

  //
  //  Constructor.
  public Version(int[] versionArray) {m_versionArray = versionArray;}

  //
  //  Constructor.
  public Version(String versionString)
  {
    m_versionArray = parseVersionString(versionString);
  }

  //
  //  Get the version array.
  public final int[] getVersionArray() {return (int[])m_versionArray.clone();}

  //
  //  Get the version string.
  public String getVersionString()
  {
    StringBuffer stringBuffer = new StringBuffer();
    String separator = "";
    for (int i = 0;  i < m_versionArray.length;  i++)
    {
      stringBuffer.append(separator);
      stringBuffer.append(m_versionArray[i]);
      separator = ".";
    }
    return stringBuffer.toString();
  }

  //
  //  Return true if this version is the same version or later than given version.
  public boolean isSameOrLaterThan(Version version)
  {return isLhsSameOrLaterThanRhs(m_versionArray, version.m_versionArray);}

  //
  //  Return true if this version is the same version or later than given version.
  public boolean isSameOrLaterThan(int[] givenVersionArray)
  {return isLhsSameOrLaterThanRhs(m_versionArray, givenVersionArray);}

  //
  //  Get this version or the client version.
  //  The algorithm is one of:
  //  1.  If server version is the same as or later than the client version, return the client version.
  //  2.  Else return this (server) version.
  public Version getClientCompatibleVersion()
  {
    Version clientVersion = getClientVersion();
    // A server at or above the client level is answered with the client level. For example, server
    // 11.2 with client 11.1.0.6.0 gives 11.1.0.6.0, while server 10.2 gives 10.2.
    if (isSameOrLaterThan(clientVersion)) {return clientVersion;}
    else {return this;}
  }

  //
  //  Returns the client version.
  public static Version getClientVersion()
  {
    // Created on first use unless setClientVersion ran earlier; this default is then kept for
    // later calls.
    if (null == s_clientVersion) {s_clientVersion = new Version("11.1.0.6.0");}
    return s_clientVersion;
  }

  /**
   * Replaces the cached client version for every later getClientVersion and
   * getClientCompatibleVersion call.
   */
  public static void setClientVersion(int[] versionArray) {s_clientVersion = new Version(versionArray);}
  public static void setClientVersion(String versionString) {s_clientVersion = new Version(versionString);}

  //
  //  Returns true if the LHS version is the same or later than the RHS version.
  protected static boolean isLhsSameOrLaterThanRhs(int[] lhs, int[] rhs)
  {
    int i;  //  index.

    //
    //  Do the common portion of the version check.
    int minVersionLength = Math.min(lhs.length, rhs.length);
    for (i = 0;  i < minVersionLength;  i++)
    {
      if (lhs[i] > rhs[i]) {return true;}
      else if (lhs[i] < rhs[i]) {return false;}
    }
    // Equal lengths with every part equal means the same version.
    if (lhs.length == rhs.length) {return true;}

    //
    //  Do the portion of the version check beyond the common portion.
    //  It is assumed that any missing version string digits are zeros.  (10, 0, 0) is the
    //  same version as (10, 0).
    int[] highDigitCountVersion;  //  The version from LHS/RHS with more digits than the other.
    highDigitCountVersion = (lhs.length > rhs.length) ? lhs : rhs;
    for(;  i < highDigitCountVersion.length;  i++)
    {
      if (0 != highDigitCountVersion[i]) {return (highDigitCountVersion == lhs);}
    }

    //
    //  They are the same.
    return true;
  }

  //
  //  Return the version array constructed from the version string.
  protected static int[] parseVersionString(String versionString)
  {
    //
    //  Find how many times the separator occurs in the version string.
    int separatorIndex = -1;
    int separatorCount = 0;
    while (0 <= (separatorIndex = versionString.indexOf('.', separatorIndex + 1))) {separatorCount++;}

    //
    //  Parse the version string.
    int matchCount;
    int[] versionArray = new int[separatorCount + 1];
    // Each pass reads one part, and the increment steps past its dot. A trailing dot, as in "10.",
    // leaves the last part 0.
    for (matchCount = separatorIndex = 0;  separatorIndex < versionString.length();  separatorIndex++)
    {
      int startIndex = separatorIndex;
      separatorIndex = versionString.indexOf('.', startIndex);
      if (0 > separatorIndex) {separatorIndex = versionString.length();}
      String matchString = versionString.substring(startIndex, separatorIndex);
      // Throws NumberFormatException on an empty or non-numeric part, as in "10..2" or "10.a".
      versionArray[matchCount++] = Integer.parseInt(matchString);
    }

    //
    return versionArray;
  }

  //
  //  Returns true if the server version supports 0 based column positions.
  public boolean supportsZeroBasedPositions() {return isSameOrLaterThan(VERSION_10_0);}

  //
  //  Returns true if the XML supports XML prolog.
  public boolean supportsXMLProlog() {return isSameOrLaterThan(VERSION_10_1_0_3);}

  //
  //  Returns true if the XML supports the DefinitionManager tag.
  public boolean supportsDefinitionManagerTag()
  {return isSameOrLaterThan(VERSION_10_2);}

  //
  //  Returns true if the XML supports returning recommended materializations.
  public boolean supportsRecommendedMaterializations()
  {return isSameOrLaterThan(VERSION_10_2);}

  //
  //  Returns true if the server supports returning natively declared DATE columns.
  public boolean supportsNativeDate()
  {return isSameOrLaterThan(VERSION_10_1_0_5);}

  /**
   * Check whether or not the server supports data provider sharing.
   * @post $none
   * @return true if the server supports data provider sharing.
   */
  public boolean supportsDataProviderSharing()
  {return isSameOrLaterThan(VERSION_10_2);}

  /**
   * Check whether or not the server supports generic relations.
   * @post $none
   * @return true if the server supports generic relations.
   */
  public boolean supportsGeneric()
  {return isSameOrLaterThan(VERSION_11);}
}
