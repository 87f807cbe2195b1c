package oracle.olap.awm.dataobject;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An object of the database that AWM shows and edits (a database, a schema, a
 * workspace, a dimension, a cube ...). A property viewer edits a clone of it;
 * create, update and delete then apply the changes to the database. The
 * connection, user and connect string are those of the database the object
 * belongs to.
 */
public abstract class DataObject implements Cloneable {
  private String m_name = "";
  private boolean m_selected = false;

  /**
   * @return the database the object belongs to, or null if it has none yet
   */
  public abstract DatabaseDO getDatabaseDO();

  /**
   * Creates the object in the database.
   */
  public abstract void create(Connection conn) throws Exception;

  /**
   * Changes the object in the database so that it matches the edited copy.
   * @param newDataObject the edited clone of this object
   */
  public abstract void update(Connection conn, DataObject newDataObject) throws Exception;

  /**
   * Removes the object from the database.
   */
  public abstract void delete(Connection conn) throws SQLException;

  public String getName() {
    return m_name;
  }

  public void setName(final String name) {
    m_name = (name == null) ? "" : name;
  }

  public Connection getConnection() {
    final DatabaseDO ddo = getDatabaseDO();
    return (ddo != null) ? ddo.getConnection() : null;
  }

  public String getUsername() {
    final DatabaseDO ddo = getDatabaseDO();
    return (ddo != null) ? ddo.getUsername() : null;
  }

  /**
   * @return the connect string of the object's database
   */
  public String getConnectionDetails() {
    final DatabaseDO ddo = getDatabaseDO();
    return (ddo != null) ? ddo.getConnectionDetails() : null;
  }

  /**
   * Whether the object is ticked in a tree that shows check boxes.
   */
  public boolean isSelected() {
    return m_selected;
  }

  public void setSelected(final boolean selected) {
    m_selected = selected;
  }

  /**
   * Drops the changes made to the object since it was read; an object that keeps
   * no pending changes of its own has nothing to drop.
   */
  public void cancel() {
  }

  /**
   * @return the dimensions of a dimensioned object (a cube) or of a workspace
   *         (read from the database); none for the others
   */
  public List getDimensionDOs() throws SQLException {
    return new ArrayList();
  }

  /**
   * @return whether a dimensioned object is stored sparse; others are not
   */
  public boolean getSparse() {
    return false;
  }

  /**
   * @return the id of the object's measure of the given name, or null if it has none
   */
  public String getMeasureIdForMeasureName(final String measureName) {
    return null;
  }

  /**
   * @return the name of the object's measure of the given id, or null if it has none
   */
  public String getMeasureNameForMeasureId(final String measureId) {
    return null;
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public String toString() {
    return getName();
  }
}
