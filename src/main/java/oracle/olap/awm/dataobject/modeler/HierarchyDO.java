/*
 * Wraps a 10g Hierarchy and gives access to its owning dimension, its default flag and its levels.
 * The levels are built once, on first request, as HierarchyLevelDOs that share this hierarchy's
 * workspace, and the same Vector is returned afterwards.
 */
package oracle.olap.awm.dataobject.modeler;

import java.util.Iterator;
import java.util.Vector;

import oracle.AWXML.Dimension;
import oracle.AWXML.Hierarchy;
import oracle.AWXML.HierarchyLevelAssociation;

/**
 * DataObject for a hierarchy of a 10g dimension ({@link oracle.AWXML.Hierarchy}).
 */
public class HierarchyDO extends ModelDO
{
  private Vector m_hierarchyLevelDOVector;

  public HierarchyDO(Hierarchy hierarchy)
  {
    super(hierarchy);
  }

  public Hierarchy getModelObject()
  {
    return (Hierarchy) getBaseObject();
  }

  public Dimension getOwnerDimension()
  {
    // The cast assumes the hierarchy's owner is a Dimension.
    return (Dimension) getModelObject().getOwner();
  }

  public boolean getIsDefault()
  {
    return getModelObject().getIsDefault();
  }

  /**
   * @return the levels of the hierarchy, top down, as HierarchyLevelDOs
   */
  public Vector getHierarchyLevelDOVector()
  {
    // Built on the first call only, so later calls return this same cached Vector.
    if (m_hierarchyLevelDOVector == null)
    {
      m_hierarchyLevelDOVector = new Vector();
      Iterator iter = getModelObject().getHierarchyLevels().iterator();
      while (iter.hasNext())
      {
        HierarchyLevelDO hlDO = new HierarchyLevelDO((HierarchyLevelAssociation) iter.next());
        // Each level DO gets this hierarchy's workspace, so the levels resolve against the same
        // workspace.
        hlDO.setWorkspaceDO(getWorkspaceDO());
        m_hierarchyLevelDOVector.add(hlDO);
      }
    }
    return m_hierarchyLevelDOVector;
  }
}
