package oracle.olap.awm.dataobject.aw;

import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;

/**
 * An object defined in an analytic workspace (a dimension, variable, program ...).
 */
public abstract class AwDataObject extends DataObject {
  private WorkspaceDO m_workspaceDO = null;
  private final Vector m_properties = new Vector();

  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  public void setWorkspaceDO(final WorkspaceDO workspaceDO) {
    m_workspaceDO = workspaceDO;
  }

  public DatabaseDO getDatabaseDO() {
    return (m_workspaceDO != null) ? m_workspaceDO.getDatabaseDO() : null;
  }

  /**
   * @return the object's OLAP DML properties (name / value pairs as String[2])
   */
  public Vector getProperties() {
    return m_properties;
  }

  /**
   * @return whether the text can name an object in an analytic workspace: a
   *   letter, then up to 63 letters, digits, _ $ or #
   */
  public static boolean isNameValid(final String name) {
    if (name == null || name.length() == 0 || name.length() > 64 || !Character.isLetter(name.charAt(0)))
      return false;
    for (int i = 1; i < name.length(); i++) {
      final char c = name.charAt(i);
      if (!Character.isLetterOrDigit(c) && "_$#".indexOf(c) < 0)
        return false;
    }
    return true;
  }
}
