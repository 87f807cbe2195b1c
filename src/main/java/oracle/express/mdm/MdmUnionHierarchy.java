/*
 * Presents a primary dimension as a hierarchy whose children are that dimension's hierarchies. It
 * builds its own MdmUnionDimensionDefinition and, on each call, converts the hierarchy list and
 * the default hierarchy through the metadata provider.
 */
package oracle.express.mdm;

import com.sun.java.util.collections.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * Represents the Union hierarchy for the end user.
 * 
 */
public final class MdmUnionHierarchy
    extends MdmHierarchy
{

  public final List getHierarchies()
  {
    return getMetadataProvider().convertMetadataObjects(getNewMdmPrimaryDimension().getHierarchies());
  }

  public final int getHierarchyType()
  {
    // Fixed type code for this class; MdmValueHierarchy reports 3.
    return 1;
  }

  MdmUnionHierarchy(MdmPrimaryDimension a_MdmPrimaryDimension,
                    MdmDimensionMemberType a_MemberType,
                    MdmMetadataProvider a_MdmMetadataProvider)
  {
    super(a_MdmPrimaryDimension, new MdmUnionDimensionDefinition(), a_MemberType,
          a_MdmMetadataProvider);
  }

  private MdmPrimaryDimension getNewMdmPrimaryDimension()
  {
    return (MdmPrimaryDimension)getNewMdmObject();
  }

  public final MdmHierarchy getDefaultHierarchy()
  {
    return (MdmHierarchy) getMetadataProvider().convertMetadataObject(getNewMdmPrimaryDimension().getDefaultHierarchy());
  }
}
