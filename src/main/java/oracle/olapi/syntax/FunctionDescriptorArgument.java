/*
 * Describes one formal argument slot in a function signature and matches it against the actual
 * arguments of a call. Subclasses implement validate, which checks the value at an index, stores
 * the accepted value in resolvedValues at that index, and returns the next index, or -1 when
 * nothing matches. validateList walks a descriptor array over the values using these results and
 * honours the optional and repeated flags. toSyntax and printArguments render the signature, using
 * brackets for optional slots and a trailing "[, x]..." for repetition.
 */
package oracle.olapi.syntax;

public abstract class FunctionDescriptorArgument {

  private boolean m_Optional = false;
  private boolean m_Repeated = false;

  FunctionDescriptorArgument(boolean isOptional, boolean isRepeated) {
    m_Optional = isOptional;
    m_Repeated = isRepeated;
  }

  private final static boolean DEBUG_MODE = false;

  /**
   * Prints the argument descriptors as a parenthesized list.
   */
  static void printArguments(FunctionDescriptorArgument[] args, StringBuffer buf) {
    // Two neighbouring descriptors are joined by ", " only when both want a comma; otherwise a
    // single space is used, so a keyword between two slots prints as "(a KW b)".
    buf.append("(");
    for (int i = 0; i < args.length; i++) {
      FunctionDescriptorArgument arg = args[i];
      if (i != 0) {
        if (arg.needsComma(true) && args[i - 1].needsComma(false)) {
          buf.append(", ");
        }
        else {
          buf.append(" ");
        }
      }
      arg.toSyntax(buf);
    }
    buf.append(")");
  }

  static int validateList(FunctionArgument[] values,
                          FunctionArgument[] resolvedValues,
                          FunctionDescriptorArgument[] argDescriptors,
                          ValidationContext ctx,
                          int argSpot) {
    // Both null means an empty signature with no values, which matches and consumes nothing; if
    // exactly one of them is null, the list fails.
    if (null == values && null == argDescriptors)
      return 0;

    if (null == values && null != argDescriptors)
      return -1;

    if (null != values && null == argDescriptors)
      return -1;

    int curDValue = argSpot;
    int dScanSpot = 0;
    // Set while a repeated descriptor has matched at least once, so that its next failure ends the
    // repetition instead of failing the list.
    boolean minusOneCaught = false;
    while (dScanSpot < argDescriptors.length) {

      FunctionDescriptorArgument currentDescriptor = argDescriptors[dScanSpot];

      // Saves the current data type so that a failed attempt cannot leave its type changes behind.
      DataType dt = ctx.getCurrentDataType();
      int tempVal = currentDescriptor.validate(values, resolvedValues, ctx, curDValue);
      if (-1 == tempVal) {
        ctx.setCurrentDataType(dt);

        if (minusOneCaught) {
          // Move on to the next item in the argument list
          minusOneCaught = false;
          dScanSpot++;
          continue;
        }

        if (currentDescriptor.isOptional()) {
          // Move on to the next item
          dScanSpot++;
          continue;
        }

        // A required argument did not match
        return -1;
      }
      else {
        curDValue = tempVal;
        // A repeated descriptor keeps its scan position and is tried on the next value. Example:
        // descriptors [A, B repeated] and values [a, b, b] from index 0: A returns 1, B returns 2
        // and then 3, B fails at 3 so the scan advances, and the method returns 3.
        if (currentDescriptor.isRepeated()) {
          minusOneCaught = true;
        }
        else {
          dScanSpot++;
        }
      }
    }
    // One past the last value consumed; any values after it are left for the caller.
    return curDValue;
  }

  abstract int validate(FunctionArgument[] values, FunctionArgument[] resolvedValues,
              ValidationContext ctx, int argSpot);


  abstract public void toSyntaxInternal(StringBuffer buf);

  boolean needsComma(boolean atStart) {
    return true;
  }

  final public boolean isOptional() {
    return m_Optional;
  }

  final public boolean isRepeated() {
    return m_Repeated;
  }

  final void toSyntax(StringBuffer buf) {
    if( isOptional() ) buf.append("[");
    toSyntaxInternal(buf);
    if( isOptional() ) buf.append("]");
    if( isRepeated() ){
      buf.append("[, ");
      toSyntaxInternal(buf);
      buf.append("]...");
    }
  }
}
