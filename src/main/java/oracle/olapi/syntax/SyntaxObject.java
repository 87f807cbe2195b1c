package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * The root of the syntax object model: expressions, conditions, queries,
 * build commands.  A syntax object prints itself as OLAP expression text
 * ({@link #toSyntax()}) and is built back from such text by
 * {@link #fromSyntax(String, MdmMetadataProvider)}.
 */
public abstract class SyntaxObject
{
  /**
   * Null until initialize or isDefinitionComplete first fills it. Once filled it is never
   * recomputed, so later changes to components do not change the answer.
   */
  private Boolean m_DefinitionComplete = null;

  /**
   * Parses the text into syntax objects and resolves the names in it
   * against the metadata provider.
   * @param text the expression, condition or build text
   * @param metadataProvider resolves the metadata object names
   * @return the parsed and validated syntax object
   * @exception SyntaxException if the text is malformed or names unknown objects
   */
  public static SyntaxObject fromSyntax(String text, MdmMetadataProvider metadataProvider)
  {
    return fromSyntax(text, metadataProvider, null);
  }

  /**
   * Parses the text; names without an owner are looked up in the given schema.
   * @param text the expression, condition or build text
   * @param metadataProvider resolves the metadata object names
   * @param defaultSchema the owner of unqualified names, or null
   * @return the parsed and validated syntax object
   */
  public static SyntaxObject fromSyntax(String text, MdmMetadataProvider metadataProvider,
                                        String defaultSchema)
  {
    return fromSyntax(new ValidationContext(metadataProvider, defaultSchema), text);
  }

  /**
   * Parses the text as {@link #fromSyntax(String, MdmMetadataProvider, String)}
   * does, but keeps a name that names no metadata object as written (it prints
   * back the same): a mapping's expression may name a source table that is
   * not there now.
   * @exception SyntaxException if the text is malformed
   */
  public static SyntaxObject fromSyntaxKeepingUnresolved(String text, MdmMetadataProvider metadataProvider,
                                                         String defaultSchema)
  {
    return fromSyntax(new ValidationContext(metadataProvider, defaultSchema, true), text);
  }

  private static SyntaxObject fromSyntax(ValidationContext ctx, String text)
  {
    SyntaxObject parsed = new SyntaxParser(text, ctx).parse();
    // The parser leaves names unresolved; this step resolves them against the metadata.
    return ctx.validateTop(parsed);
  }

  /**
   * Prints this object with every owner-qualified name written in full.
   * @return the syntax text
   */
  public String toSyntax()
  {
    // The cast picks the String overload; a bare null would match the context overload too and not
    // compile.
    return toSyntax((String)null);
  }

  /**
   * Prints this object; names owned by the given schema are written without
   * their owner.
   * @param schema the schema whose name is left out, or null
   * @return the syntax text
   */
  public String toSyntax(String schema)
  {
    SyntaxPrintingContext ctx = new SyntaxPrintingContext(schema);
    ctx.print(this);
    return ctx.toString();
  }

  public String toString()
  {
    return toSyntax();
  }

  /**
   * Prints this object into the context.
   */
  abstract void toSyntax(SyntaxPrintingContext context);

  /**
   * Calls the visitor method of this object's class.
   */
  public abstract Object visit(SyntaxObjectVisitor visitor, Object data);

  /**
   * Resolves and checks this object's components.
   * @return this object or the object that replaces it
   */
  public SyntaxObject validate(ValidationContext context)
  {
    return this;
  }

  /**
   * Whether every component of this object is present and complete.
   */
  protected boolean checkIfDefinitionIsComplete()
  {
    return true;
  }

  public final boolean isDefinitionComplete()
  {
    // Computed on the first call when initialize has not run.
    if (null == m_DefinitionComplete)
      m_DefinitionComplete = Boolean.valueOf(checkIfDefinitionIsComplete());
    return m_DefinitionComplete.booleanValue();
  }

  /**
   * Called at the end of the constructors: records whether the definition is
   * complete.
   */
  void initialize()
  {
    // Must run after the subclass has set its fields, because the check reads them. Called from
    // the superclass constructor, it would see them still null.
    m_DefinitionComplete = Boolean.valueOf(checkIfDefinitionIsComplete());
  }

  /**
   * Whether this object is made of other syntax objects.
   */
  public boolean isCompositeObject()
  {
    return false;
  }

  /**
   * The binding strength of this object when printed inside an operator
   * expression: larger binds tighter.
   */
  int getPrecedence()
  {
    return PRECEDENCE_PRIMARY;
  }

  /**
   * Loosest first: comparison binds tighter than NOT, and arithmetic binds tighter than
   * comparison.
   */
  static final int PRECEDENCE_OR = 1;
  static final int PRECEDENCE_AND = 2;
  static final int PRECEDENCE_NOT = 3;
  static final int PRECEDENCE_COMPARISON = 4;
  static final int PRECEDENCE_ADDITIVE = 5;
  static final int PRECEDENCE_MULTIPLICATIVE = 6;
  static final int PRECEDENCE_UNARY = 7;
  static final int PRECEDENCE_PRIMARY = 10;

  static void validateValue(Object value)
  {
    if (null == value)
      throw new NullPointerException();
  }

  static void validateValues(Object[] values)
  {
    validateValue(values);
    for (int i = 0; i < values.length; i++)
      validateValue(values[i]);
  }

  static void validateValues(List values)
  {
    validateValue(values);
    for (int i = 0; i < values.size(); i++)
      validateValue(values.get(i));
  }

  /**
   * Returns the allowed value equal (ignoring case) to the given one.
   * @exception SyntaxException if the value is not one of them
   */
  static String validateEnum(String value, String[] allowed)
  {
    validateValue(value);
    for (int i = 0; i < allowed.length; i++)
    {
      // The allowed spelling is returned, so "sum" against { "SUM", "AVG" } gives "SUM".
      if (allowed[i].equalsIgnoreCase(value))
        return allowed[i];
    }
    // The error lists the allowed values joined by ", ", e.g. "SUM, AVG".
    StringBuffer list = new StringBuffer();
    for (int i = 0; i < allowed.length; i++)
      list.append(i == 0 ? "" : ", ").append(allowed[i]);
    throw new SyntaxException("InvalidValue", new Object[] { value, list.toString() });
  }

  static boolean areComponentsComplete(Object[] components)
  {
    // A missing array counts as complete, but a null element makes the whole incomplete. Elements
    // that are not syntax objects only need to be present.
    if (null == components)
      return true;
    for (int i = 0; i < components.length; i++)
    {
      Object c = components[i];
      if (null == c)
        return false;
      if (c instanceof SyntaxObject && !((SyntaxObject)c).isDefinitionComplete())
        return false;
    }
    return true;
  }

  static FunctionArgument[] getFunctionArgumentArrayClone(FunctionArgument[] args)
  {
    // Null becomes an empty array, so callers always get an array.
    if (null == args)
      return new FunctionArgument[0];
    return args.clone();
  }

  static FunctionArgument[] getFunctionArgumentArrayClone(List<? extends FunctionArgument> args)
  {
    if (null == args)
      return new FunctionArgument[0];
    FunctionArgument[] result = new FunctionArgument[args.size()];
    // The array is sized exactly, so toArray fills it in place and its return value can be
    // ignored.
    args.toArray(result);
    return result;
  }
}
