/*
 * Describes a union dimension through its owning dimension's wrapped object. When that object is a
 * level hierarchy, the regions are its levels and the region and region-number attributes are its
 * level and level-depth attributes. When it is a primary dimension, the regions are its
 * hierarchies. Each result is converted through the owning dimension's metadata provider.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.ArrayList;
import com.sun.java.util.collections.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Represents the definition of an union dimension for the end user.
 * 
 */
public class MdmUnionDimensionDefinition
    extends MdmDimensionDefinition
{


  /**
   * {@inheritDoc}
   */
  public Object acceptVisitor(MdmDimensionDefinitionVisitor a_MdmVisitor,
                              Object a_ChildContext)
  {
    return a_MdmVisitor.visitMdmUnionDefinition(this, a_ChildContext);
  }


  public final MdmAttribute getRegionAttribute()
  {
    // Only a level hierarchy supplies a level attribute, so any other underlying object returns
    // null.
    if (getDimension().getNewMdmDimension() instanceof oracle.olapi.metadata.mdm.MdmLevelHierarchy)
    {
      oracle.olapi.metadata.mdm.MdmAttribute newMdmAttribute = ((oracle.olapi.metadata.mdm.MdmLevelHierarchy) getDimension().getNewMdmDimension()).getLevelAttribute();
      MdmAttribute attribute = (MdmAttribute) getDimension().getMetadataProvider().convertMdmObject(newMdmAttribute);
      return attribute;
    }
    return null;
  }

  public final MdmAttribute getRegionNumberAttribute()
  {
    // The region number maps to level depth, with the same null rule.
    if (getDimension().getNewMdmDimension() instanceof oracle.olapi.metadata.mdm.MdmLevelHierarchy)
    {
      oracle.olapi.metadata.mdm.MdmAttribute newMdmAttribute = ((oracle.olapi.metadata.mdm.MdmLevelHierarchy) getDimension().getNewMdmDimension()).getLevelDepthAttribute();
      MdmAttribute attribute = (MdmAttribute) getDimension().getMetadataProvider().convertMdmObject(newMdmAttribute);
      return attribute;
    }
    return null;
  }

  public final List getRegions()
  {
    // The order of checks matters: a level hierarchy is handled here first, even if it would also
    // pass the primary-dimension test below.
    if (getDimension().getNewMdmDimension() instanceof oracle.olapi.metadata.mdm.MdmLevelHierarchy)
    {
      java.util.List mdmLevels = ((oracle.olapi.metadata.mdm.MdmLevelHierarchy) getDimension().getNewMdmDimension()).getLevels();
      List levels = getDimension().getMetadataProvider().convertMetadataObjects(mdmLevels);
      return levels;
    }
    if (getDimension().getNewMdmDimension() instanceof MdmPrimaryDimension)
    {
      java.util.List mdmHierarchies = ((MdmPrimaryDimension) getDimension().getNewMdmDimension()).getHierarchies();
      List hierarchies = getDimension().getMetadataProvider().convertMetadataObjects(mdmHierarchies);
      return hierarchies;
    }
    // When neither case matches, a new empty list is returned on each call, not null.
    return new ArrayList();
  }
}
