/*
 * Wraps an AWXML Dimension and builds its HierarchyDO and LevelDO wrappers lazily, each tied to
 * this object's workspace. init() drops those caches, so the next call to a getter rebuilds them
 * from the model. The mapping checks read the model directly: whether it has levels, and whether
 * any source map group is filled. create adds the dimension to the workspace's model AW.
 * generateCWM2Script walks the cached level and hierarchy wrappers to produce an ordered list of
 * CWM2 execute statements.
 */
package oracle.olap.awm.dataobject.modeler;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.BaseObject;
import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;

/**
 * DataObject for a dimension of a 10g workspace ({@link oracle.AWXML.Dimension}),
 * an OLAP DML dimension of the AW with its levels and hierarchies.
 */
public class DimensionDO extends ModelDO
{
  private Vector m_hierarchyDOVector;
  private Vector m_levelDOVector;
  private boolean m_sparse;

  public DimensionDO()
  {
    super();
  }

  public DimensionDO(BaseObject dimension)
  {
    super(dimension);
  }

  public Dimension getModelObject()
  {
    return (Dimension) getBaseObject();
  }

  public boolean getSparse()
  {
    return m_sparse;
  }

  public void setSparse(boolean sparse)
  {
    m_sparse = sparse;
  }

  public Vector getHierarchyDOVector()
  {
    // The vector is filled once, on the first call. Hierarchies added to the model afterwards do
    // not appear until init() clears it.
    if (m_hierarchyDOVector == null)
    {
      m_hierarchyDOVector = new Vector();
      Iterator iter = getModelObject().getHierarchies().iterator();
      while (iter.hasNext())
      {
        HierarchyDO hierDO = new HierarchyDO((Hierarchy) iter.next());
        hierDO.setWorkspaceDO(getWorkspaceDO());
        m_hierarchyDOVector.add(hierDO);
      }
    }
    return m_hierarchyDOVector;
  }

  public Vector getLevelDOVector()
  {
    if (m_levelDOVector == null)
    {
      m_levelDOVector = new Vector();
      Iterator iter = getModelObject().getLevels().iterator();
      while (iter.hasNext())
      {
        LevelDO levelDO = new LevelDO((Level) iter.next());
        levelDO.setWorkspaceDO(getWorkspaceDO());
        m_levelDOVector.add(levelDO);
      }
    }
    return m_levelDOVector;
  }

  /**
   * A dimension without levels is mapped at the cube by its own key; one with
   * levels by its levels' keys.
   */
  public boolean isMappableAtCube()
  {
    return getModelObject().getLevels().isEmpty();
  }

  /**
   * A dimension can be built when it is mapped to a source table.
   */
  public boolean isBuildable()
  {
    // The dimension's own source map group is checked first, then every level of every hierarchy.
    // The first non-empty group returns true, so a dimension with an empty group and no
    // hierarchies is not buildable.
    if (!getModelObject().getSourceMapGroup().isEmpty())
      return true;
    Iterator hiers = getModelObject().getHierarchies().iterator();
    while (hiers.hasNext())
    {
      Iterator levels = ((Hierarchy) hiers.next()).getHierarchyLevels().iterator();
      while (levels.hasNext())
      {
        if (!((HierarchyLevelAssociation) levels.next()).getSourceMapGroup().isEmpty())
          return true;
      }
    }
    return false;
  }

  /**
   * Adds the new dimension to the workspace's AW; it is sent when the workspace
   * ends its transaction.
   */
  public void create(Connection conn)
    throws SQLException
  {
    getWorkspaceDO().getModelAW().addDimension(getModelObject());
    createModelObject();
  }

  public void init()
  {
    super.init();
    // Setting both caches to null makes the next getHierarchyDOVector or getLevelDOVector call
    // rebuild its wrappers from the model.
    m_hierarchyDOVector = null;
    m_levelDOVector = null;
  }

  /**
   * The CWM2 script that describes the dimension in the OLAP catalog as a
   * relational dimension (DIM_REL): the dimension, its levels and hierarchies.
   */
  public ArrayList generateCWM2Script(boolean generateValidate)
  {
    ArrayList retValue = new ArrayList();
    // For example, user scott and dimension Product give the owner SCOTT and the catalog name
    // PRODUCT_REL.
    String user = getUsername().toUpperCase();
    String dimName = getName().toUpperCase() + "_REL";

    // The drop is listed before the create, so running the statements in order replaces any
    // earlier entry of the same name. The create passes the long name in three places and the
    // short name in one. Its last argument is TIME for a time dimension and empty otherwise.
    retValue.add("execute cwm2_olap_dimension.drop_dimension('" + user + "', '" + dimName + "')");
    retValue.add("execute cwm2_olap_dimension.create_dimension('" + user + "', '" + dimName + "', '"
                 + escape(getLongName()) + "', '" + escape(getLongName()) + "', '" + escape(getShortName()) + "', '"
                 + escape(getLongName()) + "', '" + (getModelObject().isTime() ? "TIME" : "") + "')");

    Iterator levels = getLevelDOVector().iterator();
    while (levels.hasNext())
    {
      LevelDO levelDO = (LevelDO) levels.next();
      retValue.add("execute cwm2_olap_level.create_level('" + user + "', '" + dimName + "', '"
                   + levelDO.getName() + "', '" + escape(levelDO.getLongName()) + "', '" + escape(levelDO.getLongName())
                   + "', '" + escape(levelDO.getShortName()) + "', '" + escape(levelDO.getLongName()) + "')");
    }

    Iterator hiers = getHierarchyDOVector().iterator();
    while (hiers.hasNext())
    {
      HierarchyDO hierDO = (HierarchyDO) hiers.next();
      retValue.add("execute cwm2_olap_hierarchy.create_hierarchy('" + user + "', '" + dimName + "', '"
                   + hierDO.getName() + "', '" + escape(hierDO.getLongName()) + "', '" + escape(hierDO.getShortName())
                   + "', '" + escape(hierDO.getLongName()) + "', 'Unsolved Level-Based')");
      // parent is reset for each hierarchy. The first level is added with a null parent, and each
      // later one takes the previous level's name, so the wrapper order defines the chain. For
      // levels YEAR, QUARTER, MONTH the calls pass null, then 'YEAR', then 'QUARTER'.
      String parent = null;
      Iterator hlevels = hierDO.getHierarchyLevelDOVector().iterator();
      while (hlevels.hasNext())
      {
        HierarchyLevelDO hlDO = (HierarchyLevelDO) hlevels.next();
        retValue.add("execute cwm2_olap_level.add_level_to_hierarchy('" + user + "', '" + dimName + "', '"
                     + hierDO.getName() + "', '" + hlDO.getName() + "', "
                     + ((parent == null) ? "null" : "'" + parent + "'") + ")");
        parent = hlDO.getName();
      }
    }

    // The validation call, when asked for, comes last, after every level and hierarchy statement.
    if (generateValidate)
      retValue.add("execute cwm2_olap_validate.validate_dimension('" + user + "', '" + dimName
                   + "', 'OLAP API', 'YES')");
    return retValue;
  }

  static String escape(String s)
  {
    // Each single quote is doubled so the text can sit inside a SQL string literal: O'Brien
    // becomes O''Brien. A null argument returns null.
    return (s == null) ? null : s.replaceAll("'", "''");
  }
}
