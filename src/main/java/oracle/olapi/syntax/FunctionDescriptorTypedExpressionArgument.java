/*
 * Matches one actual argument that is a typed expression whose data type falls in the required
 * category, and can update the function's result type. An unresolved expression is first tried as
 * a column; if that gives null, the original object is kept and must itself be a TypedExpression
 * to match. The slot prints as the quoted argument name.
 */
package oracle.olapi.syntax;

public final class FunctionDescriptorTypedExpressionArgument extends
  FunctionDescriptorArgument {
  private String m_ArgumentName = null;
  private int m_DataTypeCategory = -1;
  private int m_ReturnTypeEffect = NO_EFFECT;

  public static final int NO_EFFECT = 0;
  public static final int LOSSLESS_TYPE = 1;
  public static final int CLOB_OR_VARCHAR2 = 2;

  FunctionDescriptorTypedExpressionArgument(String argumentName,
    int dataTypeCategory,
    int returnTypeEffect,
    boolean isOptional,
    boolean isRepeated){
    super(isOptional, isRepeated);

    m_ArgumentName = argumentName;
    m_DataTypeCategory = dataTypeCategory;
    m_ReturnTypeEffect = returnTypeEffect;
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
      ColumnExpression column =( (UnresolvedExpression) argObj)
        .resolveToColumn(ctx, false);
      if (null != column)
        argObj = column;
    }
    if (argObj instanceof TypedExpression) {
      TypedExpression texp = (TypedExpression) argObj;
      // The expression is validated through the context before its data type is read and checked.
      ctx.validate(texp);
      if (texp.getDataType().matchesCategory(getDataTypeCategory())) {
        // NO_EFFECT has no case here, so the current type is left untouched.
        switch (getReturnTypeEffect()) {
          case LOSSLESS_TYPE:
            // The first matched expression sets the type and each later match folds its type in
            // through getLosslessType; a repeated slot that matches three expressions ends with
            // the lossless combination of all three, taken left to right.
            if (null == ctx.getCurrentDataType())
              ctx.setCurrentDataType(texp.getDataType());
            else
              ctx.setCurrentDataType(ctx.getCurrentDataType()
                .getLosslessType(texp.getDataType()));
            break;
          case CLOB_OR_VARCHAR2:
            // A type that matches category 1 gives VARCHAR2 as the result; any other matching type
            // gives CLOB.
            if (texp.getDataType().matchesCategory(1)) {
              ctx.setCurrentDataType(DataType.VARCHAR2);
            }
            else {
              ctx.setCurrentDataType(DataType.CLOB);
            }
            break;
        }

        resolvedValues[argSpot] = texp;
        return argSpot + 1;
      }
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
  public int getDataTypeCategory(){
    return m_DataTypeCategory;
  }
  public int getReturnTypeEffect(){
    return m_ReturnTypeEffect;
  }
}
