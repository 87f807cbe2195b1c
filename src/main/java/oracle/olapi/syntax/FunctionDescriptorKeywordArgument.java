/*
 * Matches one exact keyword among the actual arguments, and can fix the function's result type
 * when that keyword appears. Keyword slots are never repeated, and they print as the bare keyword
 * name.
 */
package oracle.olapi.syntax;

public final class FunctionDescriptorKeywordArgument extends
  FunctionDescriptorArgument {

  private KeywordArgument m_Keyword = null;
  private DataType m_ReturnDataType = null;

  FunctionDescriptorKeywordArgument(KeywordArgument keyword,
                                    DataType returnDataType,
                                    boolean isOptions){
    super(isOptions, false);
    m_ReturnDataType = returnDataType;
    m_Keyword = keyword;
  }

  /**
   * Validation.
   */
  int validate(FunctionArgument[] values,
    FunctionArgument[] resolvedValues,
    ValidationContext ctx, int argSpot) {

    FunctionArgument argObj = null;
    if (values.length > argSpot) {
      argObj = values[argSpot];
    }

    if (argObj instanceof KeywordArgument &&
      ((KeywordArgument)argObj).equals(getKeyword())) {
      // The return type replaces whatever type earlier arguments set; a null return type leaves
      // the current type alone.
      if (null != getReturnDataType())
        ctx.setCurrentDataType(getReturnDataType());
      resolvedValues[argSpot] = argObj;
      return (argSpot + 1);
    }

    return -1;
  }

  public void toSyntaxInternal(StringBuffer buf) {
    buf.append(getKeyword().getName());
  }

  /**
   * Returning false makes printArguments separate a keyword from its neighbours with a space
   * rather than a comma.
   */
  boolean needsComma(boolean atStart){
    return false;
  }

  public KeywordArgument getKeyword(){
    return m_Keyword;
  }

  public DataType getReturnDataType(){
    return m_ReturnDataType;
  }
}
