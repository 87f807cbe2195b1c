package oracle.olapi.data.source;

/**
 * What a build reports: the ID under which the server logged it in
 * <code>CUBE_BUILD_LOG</code>.
 */
public class BuildResult
{
  private int m_BuildID;

  public int getBuildID()
  {
    return m_BuildID;
  }

  void setBuildID(int buildID)
  {
    m_BuildID = buildID;
  }
}
