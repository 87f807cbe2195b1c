/*
 * Matches a single actual argument that is a Condition, consuming one position, and prints its
 * slot as the quoted argument name.
 */
package oracle.olapi.syntax;

public final class FunctionDescriptorConditionArgument extends
  FunctionDescriptorArgument {
  private String m_ArgumentName = null;

  FunctionDescriptorConditionArgument(String argumentName,
    boolean isOptional,
    boolean isRepeated) {
    super(isOptional, isRepeated);

    m_ArgumentName = argumentName;
  }

  /**
   * Validation.
   */
  int validate(FunctionArgument[] values,
    FunctionArgument[] resolvedValues,
    ValidationContext ctx, int argSpot) {

    FunctionArgument argObj = null;
    // An index past the end leaves argObj null, which fails the instanceof test and gives -1;
    // resolvedValues must be at least as long as values.
    if (values.length > argSpot) {
      argObj = values[argSpot];
    }
    if (argObj instanceof Condition) {
      resolvedValues[argSpot] = argObj;
      return argSpot + 1;
    }

    return -1;
  }

  public void toSyntaxInternal(StringBuffer buf) {
    buf.append("'");
    buf.append(getArgumentName());
    buf.append("'");
  }

  public String getArgumentName(){
    return m_ArgumentName;
  }
}
