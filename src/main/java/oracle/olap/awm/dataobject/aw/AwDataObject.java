package oracle.olap.awm.dataobject.aw;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.util.AwUtils;

/**
 * An object defined in an analytic workspace with OLAP DML (a dimension,
 * variable, program ...). It is created with DEFINE (its kind's keyword and its
 * definition, e.g. "TEXT" for a dimension or "DECIMAL &lt;TIME PRODUCT&gt;" for a
 * variable), renamed with RENAME and removed with DELETE, each followed by an
 * UPDATE of the workspace; objects are named workspace!object.
 */
public abstract class AwDataObject extends DataObject {
  private WorkspaceDO m_workspaceDO = null;
  private String m_definition = "";
  private final Vector m_properties = new Vector();

  /**
   * @return the OLAP DML keyword of the object's kind, e.g. "DIMENSION"
   */
  public abstract String getObjectType();

  public WorkspaceDO getWorkspaceDO() {
    return m_workspaceDO;
  }

  public void setWorkspaceDO(final WorkspaceDO workspaceDO) {
    m_workspaceDO = workspaceDO;
  }

  public DatabaseDO getDatabaseDO() {
    return (m_workspaceDO != null) ? m_workspaceDO.getDatabaseDO() : null;
  }

  public void setName(final String name) {
    super.setName((name == null) ? null : name.toUpperCase());
  }

  /**
   * @return what follows the kind in the object's DEFINE statement
   */
  public String getDefinition() {
    return m_definition;
  }

  public void setDefinition(final String definition) {
    m_definition = (definition == null) ? "" : definition.trim();
  }

  /**
   * Reads the definition of the object in its workspace: what follows the kind
   * in the DEFINE line that OLAP DML DESCRIBE prints first.
   */
  public void readDefinition(final Connection conn) throws SQLException {
    final String line = AwUtils.executeDMLGetOutput(conn, "describe " + getQualifiedName()).trim().split("\r?\n")[0];
    final String start = "DEFINE " + getName() + " " + getObjectType();
    setDefinition(line.toUpperCase().startsWith(start) ? line.substring(start.length()) : "");
  }

  /**
   * @return the object's OLAP DML properties (name / value pairs as String[2])
   */
  public Vector getProperties() {
    return m_properties;
  }

  /**
   * @return workspace!object, the name OLAP DML knows the object by
   */
  public String getQualifiedName() {
    return (m_workspaceDO != null) ? m_workspaceDO.getName() + "!" + getName() : getName();
  }

  public void create(final Connection conn) throws SQLException {
    AwUtils.executeDML(conn, "define " + getQualifiedName() + " " + getObjectType() +
                       (m_definition.length() > 0 ? " " + m_definition : ""));
    updateWorkspace(conn);
  }

  /**
   * Renames the object when the edited copy has another name.
   */
  public void update(final Connection conn, final DataObject newDataObject) throws SQLException {
    final String newName = newDataObject.getName().toUpperCase();
    if (newName.equals(getName()))
      return;
    AwUtils.executeDML(conn, "rename " + getQualifiedName() + " " + newName);
    setName(newName);
    updateWorkspace(conn);
  }

  public void delete(final Connection conn) throws SQLException {
    AwUtils.executeDML(conn, "delete " + getQualifiedName());
    updateWorkspace(conn);
  }

  private void updateWorkspace(final Connection conn) throws SQLException {
    if (m_workspaceDO != null)
      AwUtils.executeDML(conn, "update " + m_workspaceDO.getQualifiedName());
  }

  public boolean equals(final Object o) {
    return (o != null) && o.getClass() == getClass() &&
      ((AwDataObject)o).getQualifiedName().equals(getQualifiedName()) &&
      (m_workspaceDO == null || m_workspaceDO.equals(((AwDataObject)o).m_workspaceDO));
  }

  public int hashCode() {
    return getQualifiedName().hashCode();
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
