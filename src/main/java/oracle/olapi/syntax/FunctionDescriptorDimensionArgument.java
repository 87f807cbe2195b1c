/*
 * Matches one actual argument that denotes a dimension, and accepts it only if its metadata kind
 * is one of those selected by a bit mask. An unresolved expression is first resolved to a
 * dimension through the validation context. The slot prints as its plain, unquoted name.
 */
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimension;
import oracle.olapi.metadata.mdm.MdmDimensionLevel;
import oracle.olapi.metadata.mdm.MdmHierarchyLevel;
import oracle.olapi.metadata.mdm.MdmLevelHierarchy;
import oracle.olapi.metadata.mdm.MdmPrimaryDimension;
import oracle.olapi.metadata.mdm.MdmValueHierarchy;

public final class FunctionDescriptorDimensionArgument extends
  FunctionDescriptorArgument {
  /**
   * Bit flags that are combined with OR to form the type mask; for example 2 | 16 = 18 accepts
   * primary dimensions and value hierarchies.
   */
  public static int DIMENSION_LEVEL = 1;
  public static int PRIMARY_DIMENSION = 2;
  public static int HIERARCHY_LEVEL = 4;
  public static int LEVEL_HIERARCHY = 8;
  public static int VALUE_HIERARCHY = 16;

  private String m_Name = null;
  private int m_Mask = 0;

  FunctionDescriptorDimensionArgument(String optionalArgumentName,
    int typeMask,
    boolean isOptional,
    boolean isRepeated) {
    super(isOptional, isRepeated);
    m_Name = optionalArgumentName;
    m_Mask = typeMask;
  }

  /**
   * Validation.
   */
  int validate(FunctionArgument[] values,
    FunctionArgument[] resolvedValues,
    ValidationContext ctx,
    int argSpot) {
    FunctionArgument argObj = null;
    if (values.length > argSpot) {
      argObj = values[argSpot];
    }

    if (argObj instanceof UnresolvedExpression) {
      argObj = ((UnresolvedExpression) argObj).resolveToDimension(ctx);
    }
    if ((null != argObj) && (argObj instanceof DimensionArgument)) {
      MdmDimension dim = ((DimensionArgument)argObj).getDimension();
      int mask = getMask();
      // The value is stored before the kind checks, so a dimension that the mask rejects still
      // leaves its entry in resolvedValues while -1 is returned.
      resolvedValues[argSpot] = argObj;
      // Each kind is tested against its own flag; the first set flag whose class matches accepts
      // the value and consumes one position.
      if ((mask & PRIMARY_DIMENSION) > 0
        && dim instanceof MdmPrimaryDimension) {
        return argSpot + 1;
      }
      if ((mask & HIERARCHY_LEVEL) > 0
        && dim instanceof MdmHierarchyLevel) {
        return argSpot + 1;
      }
      if ((mask & LEVEL_HIERARCHY) > 0
        && dim instanceof MdmLevelHierarchy) {
        return argSpot + 1;
      }
      if ((mask & VALUE_HIERARCHY) > 0
        && dim instanceof MdmValueHierarchy) {
        return argSpot + 1;
      }
      if ((mask & DIMENSION_LEVEL) > 0
              && dim instanceof MdmDimensionLevel ){
        return argSpot + 1;
      }
    }

    return -1;
  }

  public void toSyntaxInternal(StringBuffer buf) {
    buf.append(getArgumentName());
  }

  public String getArgumentName(){
    return m_Name;
  }
  public int getMask(){
    return m_Mask;
  }
}
