package oracle.olap.awm.dataobject.modeler;

import java.util.Vector;

import oracle.AWXML.Cube;

/**
 * DataObject for the storage of a 10g cube (the cube's implementation page):
 * which dimensions are sparse, whether the cube is compressed, and its
 * partitioning (dimension, hierarchy, level).
 */
public class SparsityDO extends CubeDO
{
  private boolean m_sparsityState;

  public SparsityDO(CubeDO cubeDO)
  {
    super(cubeDO.getModelObject());
    setWorkspaceDO(cubeDO.getWorkspaceDO());
  }

  public Vector getCubeDimref()
  {
    return getModelObject().getCubeDimRefs();
  }

  /** A compressed cube has the sparse type COMPRESSED. */
  public boolean getCompressedState()
  {
    return "COMPRESSED".equalsIgnoreCase(getSparseType());
  }

  public boolean getPartitionState()
  {
    return getIsPartitioned();
  }

  public String getPartitionDimName()
  {
    return (getPartitionDimension() == null) ? null : getPartitionDimension().getName();
  }

  public String getLevelName()
  {
    Cube cube = getModelObject();
    return (cube.getPartitionLevel() == null) ? null : cube.getPartitionLevel().getName();
  }

  /** Marks the storage page as changed: the cube's storage is sent with the next update. */
  public void setSparsityState(boolean sparsityState)
  {
    m_sparsityState = sparsityState;
    if (sparsityState)
      createModelObject();
  }

  public boolean getSparsityState()
  {
    return m_sparsityState;
  }
}
