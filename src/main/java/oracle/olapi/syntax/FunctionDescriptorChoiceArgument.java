/*
 * Matches whichever of several alternative descriptors fits first, and prints them as "(a | b |
 * c)". Alternatives are tried in array order and the first success wins, so the order decides the
 * result when more than one could match.
 */
package oracle.olapi.syntax;

public final class FunctionDescriptorChoiceArgument extends
  FunctionDescriptorArgument {
  private FunctionDescriptorArgument[] m_Choices = null;

  private FunctionDescriptorArgument[] getChoicesInternal() {
    return m_Choices;
  }

  FunctionDescriptorChoiceArgument(FunctionDescriptorArgument[] choices,
    boolean isOptional,
    boolean isRepeated) {
    super(isOptional, isRepeated);

    m_Choices = choices;
  }

  /**
   * Validation.
   */
  int validate(FunctionArgument[] values,
    FunctionArgument[] resolvedValues,
    ValidationContext ctx, int argSpot) {
    boolean success = false;
    int valueConsumed = 0;
    for (int i = 0; i < getChoicesInternal().length; i++) {
      // Each failed alternative's data type changes are rolled back before the next is tried; with
      // no alternatives the method returns -1.
      DataType dt = ctx.getCurrentDataType();
      int tempVal = getChoicesInternal()[i].validate(values, resolvedValues, ctx, argSpot);
      if (-1 == tempVal) {
        ctx.setCurrentDataType(dt);
      }
      else {
        valueConsumed = tempVal;
        success = true;
        break;
      }
    }
    if (!success) {
      return -1;
    }
    else {
      return (valueConsumed);
    }
  }

  public void toSyntaxInternal(StringBuffer buf) {
    buf.append("(");
    for (int i = 0; i < getChoicesInternal().length; i++) {
      if (i != 0)
        buf.append(" | ");
      getChoicesInternal()[i].toSyntax(buf);
    }
    buf.append(")");
  }

  boolean needsComma(boolean atStart) {
    // Comma placement follows the first alternative only.
    if(getChoicesInternal().length == 0) return false;
    return getChoicesInternal()[0].needsComma(atStart);
  }
}
