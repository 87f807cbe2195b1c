package oracle.olap.awm.dataobject.modeler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.AWAction.Create;
import oracle.AWAction.Interaction;
import oracle.AWXML.AW;
import oracle.AWXML.AWConnection;
import oracle.AWXML.AWException;
import oracle.AWXML.BaseObject;
import oracle.AWXML.Cube;
import oracle.AWXML.CubeMapGroup;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.MeasureFolder;
import oracle.AWXML.SolveGroup;
import oracle.jdbc.OracleConnection;
import oracle.olap.awm.dataobject.DataObject;
import oracle.olap.awm.dataobject.DatabaseDO;
import oracle.olap.awm.dataobject.aw.WorkspaceDO;

/**
 * DataObject for an object of a 10g standard-form workspace (the model view): it
 * wraps an {@link oracle.AWXML.BaseObject} of the workspace's AW definition.
 * A ModelDO also stands for one mapped source column (SCHEMA.TABLE.COLUMN) of
 * its object, as the mapping lists hold them. Changes reach the database as AW
 * XML Create actions of the changed object, run by {@link #update}.
 */
public class ModelDO extends DataObject
{
  private BaseObject m_baseObject;
  private WorkspaceDO m_workspaceDO;
  /** the mapped source column, SCHEMA.TABLE.COLUMN */
  private String m_column;
  /** the mapped source columns, as ModelDOs */
  private Vector m_columns;

  public ModelDO()
  {
    init();
  }

  public ModelDO(BaseObject baseObject)
  {
    m_baseObject = baseObject;
    init();
  }

  public void init()
  {
    m_columns = null;
  }

  public BaseObject getBaseObject()
  {
    return m_baseObject;
  }

  public BaseObject getModelObject()
  {
    return m_baseObject;
  }

  protected void setBaseObject(BaseObject baseObject)
  {
    m_baseObject = baseObject;
  }

  public String getName()
  {
    return (m_baseObject != null && m_baseObject.getName() != null) ? m_baseObject.getName() : super.getName();
  }

  public void setName(String name)
  {
    super.setName(name);
    if (m_baseObject != null)
      m_baseObject.setName(name);
  }

  public String getId()
  {
    return (m_baseObject == null) ? null : m_baseObject.getId();
  }

  public String getLongName()
  {
    return (m_baseObject == null) ? getName() : m_baseObject.getLongName();
  }

  public String getShortName()
  {
    return (m_baseObject == null) ? getName() : m_baseObject.getShortName();
  }

  public WorkspaceDO getWorkspaceDO()
  {
    return m_workspaceDO;
  }

  public void setWorkspaceDO(WorkspaceDO workspaceDO)
  {
    m_workspaceDO = workspaceDO;
  }

  public DatabaseDO getDatabaseDO()
  {
    return (m_workspaceDO == null) ? null : m_workspaceDO.getDatabaseDO();
  }

  /**
   * @return the connection the workspace's AW was read through, or a new one
   *         on the database connection
   */
  public AWConnection getAWConnection()
  {
    if (m_workspaceDO != null && m_workspaceDO.getModelAWRaw() != null
        && m_workspaceDO.getModelAWRaw().getAWConnection() != null)
      return m_workspaceDO.getModelAWRaw().getAWConnection();
    Connection conn = getConnection();
    return (conn == null) ? null : new AWConnection((OracleConnection) conn);
  }

  // the mapped source columns

  public String getColumn()
  {
    return m_column;
  }

  public void setColumn(String column)
  {
    m_column = column;
    if (column != null && column.length() > 0)
    {
      Iterator iter = getColumns().iterator();
      while (iter.hasNext())
      {
        if (column.equals(((ModelDO) iter.next()).getColumn()))
          return;
      }
      ModelDO columnDO = new ModelDO(m_baseObject);
      columnDO.m_column = column;
      getColumns().add(columnDO);
    }
  }

  public Vector getColumns()
  {
    if (m_columns == null)
      m_columns = new Vector();
    return m_columns;
  }

  public void removeColumn(String column)
  {
    Iterator iter = getColumns().iterator();
    while (iter.hasNext())
    {
      if (((ModelDO) iter.next()).getColumn().equals(column))
        iter.remove();
    }
    if (column.equals(m_column))
      m_column = getColumns().isEmpty() ? null : ((ModelDO) getColumns().lastElement()).getColumn();
  }

  public String getSourceColumnName()
  {
    return extractColumnName(m_column);
  }

  public String getSourceTableName()
  {
    return extractTableName(m_column);
  }

  public String getSourceSchemaName()
  {
    return extractSchemaName(m_column);
  }

  /** @return COLUMN of SCHEMA.TABLE.COLUMN */
  public static String extractColumnName(String qualifiedColumn)
  {
    return part(qualifiedColumn, 2);
  }

  /** @return TABLE of SCHEMA.TABLE.COLUMN */
  public static String extractTableName(String qualifiedColumn)
  {
    return part(qualifiedColumn, 1);
  }

  /** @return SCHEMA of SCHEMA.TABLE.COLUMN */
  public static String extractSchemaName(String qualifiedColumn)
  {
    return part(qualifiedColumn, 0);
  }

  /** @return SCHEMA.TABLE of SCHEMA.TABLE.COLUMN */
  public static String extractQualifiedTableName(String qualifiedColumn)
  {
    if (qualifiedColumn == null || qualifiedColumn.lastIndexOf('.') < 0)
      return qualifiedColumn;
    return qualifiedColumn.substring(0, qualifiedColumn.lastIndexOf('.'));
  }

  /** A part of SCHEMA.TABLE.COLUMN counted from the end (a missing schema is ""). */
  private static String part(String qualifiedColumn, int index)
  {
    if (qualifiedColumn == null)
      return null;
    String[] parts = qualifiedColumn.split("\\.");
    int i = parts.length - 3 + index;
    return (i < 0) ? "" : parts[i];
  }

  // changes to the AW

  /**
   * Makes the object in the workspace's AW: its Create action is sent when the
   * workspace ends its transaction.
   */
  public void createModelObject()
  {
    addCreateAction(m_baseObject);
  }

  /** The object (a cube whose mapping group changed) is sent again when the workspace ends its transaction. */
  public void addCreateAction(CubeMapGroup mapGroup)
  {
    addCreateAction(m_baseObject);
  }

  protected void addCreateAction(BaseObject object)
  {
    if (getWorkspaceDO() == null)
      throw new AWException(getName() + " belongs to no analytic workspace");
    getWorkspaceDO().addCreateAction(object);
  }

  /**
   * Drops a mapping group of the object from the AW: the object, which no
   * longer holds the group, is sent again when the workspace ends its transaction.
   */
  public void deleteObjectInAW(AWConnection connection, CubeMapGroup mapGroup)
  {
    addCreateAction(m_baseObject);
  }

  public void create(Connection conn)
    throws SQLException
  {
    createModelObject();
  }

  /**
   * The changes of a model object are the Create actions queued on its
   * workspace; subclasses queue them.
   */
  public void update(Connection conn, DataObject newDataObject)
    throws SQLException
  {
  }

  /**
   * Removes the object from its AW: the AW without it is sent when the
   * workspace ends its transaction.
   */
  public void delete(Connection conn)
    throws SQLException
  {
    AW aw = m_baseObject.getAW();
    if (aw == null)
      return;
    aw.getDimensions().remove(m_baseObject);
    aw.getCubes().remove(m_baseObject);
    aw.getMeasureFolders().remove(m_baseObject);
    aw.getSolveGroups().remove(m_baseObject);
    BaseObject owner = m_baseObject.getOwner();
    if (owner instanceof Dimension)
    {
      ((Dimension) owner).getLevels().remove(m_baseObject);
      ((Dimension) owner).getHierarchies().remove(m_baseObject);
      ((Dimension) owner).getAttributes().remove(m_baseObject);
    }
    if (owner instanceof Cube)
    {
      ((Cube) owner).getMeasures().remove(m_baseObject);
      ((Cube) owner).getDerivedMeasures().remove(m_baseObject);
      for (Object folder : aw.getMeasureFolders())
        ((MeasureFolder) folder).getMeasures().remove(m_baseObject);
    }
    if (owner instanceof Hierarchy)
      ((Hierarchy) owner).getHierarchyLevels().remove(m_baseObject);
    if (owner instanceof SolveGroup)
      ((SolveGroup) owner).getSolves().remove(m_baseObject);
    addCreateAction(aw);
  }

  public Object clone()
    throws CloneNotSupportedException
  {
    ModelDO retValue = (ModelDO) super.clone();
    if (m_columns != null)
      retValue.m_columns = (Vector) m_columns.clone();
    return retValue;
  }

  /**
   * A model object equals its AW object, and another model object of the same
   * AW object.
   */
  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (o instanceof ModelDO)
      o = ((ModelDO) o).m_baseObject;
    if (o == null || m_baseObject == null)
      return super.equals(o);
    return o == m_baseObject
           || (o instanceof BaseObject && o.getClass() == m_baseObject.getClass()
               && m_baseObject.getId() != null && m_baseObject.getId().equals(((BaseObject) o).getId()));
  }

  public int hashCode()
  {
    return (m_baseObject == null || m_baseObject.getId() == null) ? super.hashCode() : m_baseObject.getId().hashCode();
  }

  // AW XML files

  /**
   * Reads the AW objects (AWs, dimensions, cubes) an AW XML file holds.
   *
   * @param awDO the workspace the objects are for, or null
   */
  public static ArrayList readInteractionFromFile(WorkspaceDO awDO, String fileName)
    throws IOException
  {
    StringBuffer xml = new StringBuffer();
    BufferedReader in = new BufferedReader(new FileReader(fileName));
    try
    {
      String line;
      while ((line = in.readLine()) != null)
        xml.append(line).append('\n');
    }
    finally
    {
      in.close();
    }
    try
    {
      return new ArrayList(AW.readXML(xml.toString()));
    }
    catch (AWException e)
    {
      throw new IOException(e.getMessage());
    }
  }

  /**
   * Writes an AW as an AW XML Create interaction that readInteractionFromFile reads.
   */
  public static void saveToXMLFile(AW aw, String fileName)
    throws IOException
  {
    Interaction trans = new Interaction();
    Create create = new Create(trans);
    create.setActiveObject(aw);
    trans.addAWAction(create);
    BufferedWriter out = new BufferedWriter(new FileWriter(fileName));
    try
    {
      out.write(trans.WriteToXML());
    }
    finally
    {
      out.close();
    }
  }
}
