/*
 * Wraps a new-API value hierarchy with a base dimension definition and the member type it is
 * given; its hierarchy type code is fixed at 3.
 */
package oracle.express.mdm;

/**
 * Represents a value hierarchy for the end user.
 * 
 */
public class MdmValueHierarchy
    extends MdmHierarchy
{

  MdmValueHierarchy(oracle.olapi.metadata.mdm.MdmValueHierarchy a_MdmHierarchy,
                    MdmDimensionMemberType a_MemberType,
                    MdmMetadataProvider a_MdmMetadataProvider)
  {
    super(a_MdmHierarchy, new MdmBaseDimensionDefinition(), a_MemberType, a_MdmMetadataProvider);
  }

  public int getHierarchyType()
  {
    return 3;
  }

}
