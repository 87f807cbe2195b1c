/*
 * Bundles a sequence of sub-descriptors into one slot, so that the optional or repeated flag
 * applies to the whole sequence. Validation reuses validateList starting at the given index, and
 * printing reuses printArguments, which gives a nested parenthesized list.
 */
package oracle.olapi.syntax;

public final class FunctionDescriptorGroupArgument extends
  FunctionDescriptorArgument {
  private FunctionDescriptorArgument[] m_SubArguments = null;

  private FunctionDescriptorArgument[] getSubArgumentsInternal() {
    return m_SubArguments;
  }

  FunctionDescriptorGroupArgument(FunctionDescriptorArgument[] subArguments,
    boolean isOptional,
    boolean isRepeated) {
    super(isOptional, isRepeated);

    m_SubArguments = subArguments;
  }

  /**
   * Validation.
   */
  int validate(FunctionArgument[] values,
    FunctionArgument[] resolvedValues,
    ValidationContext ctx, int argSpot) {
    return (validateList(values, resolvedValues, getSubArgumentsInternal(), ctx, argSpot));
  }

  public void toSyntaxInternal(StringBuffer buf) {
    printArguments(getSubArgumentsInternal(), buf);
  }

  /**
   * The comma decision uses the first sub-argument on the left side and the last one on the right
   * side; an empty group never asks for a comma.
   */
  boolean needsComma(boolean atStart) {
    if(getSubArgumentsInternal().length == 0) return false;
    if(atStart) return getSubArgumentsInternal()[0].needsComma(true);
    else {
      return getSubArgumentsInternal()[getSubArgumentsInternal().length - 1].needsComma(false);
    }
  }
}
