/*
 * Matches one actual argument that is, or resolves to, an identifier, and can feed that identifier
 * into the function's result type. With LOSSLESS_TYPE, the identifier's name is looked up as a
 * data type name.
 */
package oracle.olapi.syntax;

public final class FunctionDescriptorIdentifierArgument extends
  FunctionDescriptorArgument {
  private String m_Name = null;
  private int m_ReturnTypeEffect = 0;

  public static final int NO_EFFECT = 0;
  public static final int LOSSLESS_TYPE = 1;

  FunctionDescriptorIdentifierArgument(String name,
    boolean isOptional,
    boolean isRepeated,
    int returnTypeEffect) {

    super(isOptional, isRepeated);

    m_Name = name;
    m_ReturnTypeEffect = returnTypeEffect;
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
    if (argObj instanceof UnresolvedExpression) {
      argObj = ((UnresolvedExpression) argObj).resolveToIdentifier();
    }
    if (argObj instanceof IdentifierArgument) {
      IdentifierArgument iarg = (IdentifierArgument)argObj;
      resolvedValues[argSpot] = argObj;
      // If the name is a data type, it becomes the current type when none is set; otherwise it is
      // combined with the current type through getLosslessType. A name that is not a data type
      // leaves the type unchanged but still matches.
      if( getReturnTypeEffect() == LOSSLESS_TYPE ){
        DataType dt = DataType.getDataType(iarg.getName());
        if( null != dt ){
          if (null == ctx.getCurrentDataType())
            ctx.setCurrentDataType(dt);
          else
            ctx.setCurrentDataType(ctx.getCurrentDataType()
              .getLosslessType(dt));
        }
      }
      return argSpot + 1;
    }

    return -1;
  }

  public void toSyntaxInternal(StringBuffer buf) {
    buf.append(getArgumentName());
  }

  public String getArgumentName(){
    return m_Name;
  }

  public int getReturnTypeEffect(){
    return m_ReturnTypeEffect;
  }
}
