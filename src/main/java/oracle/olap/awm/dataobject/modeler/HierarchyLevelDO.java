/*
 * Wraps one level's place in a hierarchy and keeps the Level in a field alongside the association.
 * setLevel updates both together, and getName falls back to the inherited name when no level is
 * set. getDimensionMaps reads the association's source map groups and turns each key column into a
 * ModelDO for that level.
 */
package oracle.olap.awm.dataobject.modeler;

import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.DimensionMapGroup;
import oracle.AWXML.HierarchyLevelAssociation;
import oracle.AWXML.Level;
import oracle.AWXML.SourceColumn;

/**
 * DataObject for a level in its place in a 10g hierarchy
 * ({@link oracle.AWXML.HierarchyLevelAssociation}).
 */
public class HierarchyLevelDO extends ModelDO
{
  private Level m_level;

  public HierarchyLevelDO(HierarchyLevelAssociation association)
  {
    super(association);
    // The level may be null, which getName allows for.
    m_level = association.getLevel();
  }

  public HierarchyLevelAssociation getModelObject()
  {
    return (HierarchyLevelAssociation) getBaseObject();
  }

  public Level getLevel()
  {
    return m_level;
  }

  public void setLevel(Level level)
  {
    m_level = level;
    // Updating the association as well keeps the field and the model object in step.
    getModelObject().setLevel(level);
  }

  public String getName()
  {
    return (m_level == null) ? super.getName() : m_level.getName();
  }

  public LevelDO getLevelDO()
  {
    // A new LevelDO is built on each call rather than cached.
    LevelDO levelDO = new LevelDO(m_level);
    levelDO.setWorkspaceDO(getWorkspaceDO());
    return levelDO;
  }

  /**
   * @return the key columns the level is mapped to in this hierarchy, as ModelDOs
   */
  public Vector getDimensionMaps()
  {
    Vector retValue = new Vector();
    Iterator groups = getModelObject().getSourceMapGroup().iterator();
    while (groups.hasNext())
    {
      DimensionMapGroup group = (DimensionMapGroup) groups.next();
      // Groups without a key map add no columns.
      if (group.getKeyMap() == null)
        continue;
      Iterator columns = group.getKeyMap().getSourceColumns().iterator();
      while (columns.hasNext())
      {
        // There is one ModelDO per key column, each wrapping the level; for example, two groups
        // with one key column each give a Vector of two.
        ModelDO columnDO = new ModelDO(m_level);
        columnDO.setColumn(((SourceColumn) columns.next()).getColumn());
        retValue.add(columnDO);
      }
    }
    return retValue;
  }
}
