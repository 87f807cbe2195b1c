package oracle.olapi.syntax;

import java.util.ArrayList;
import java.util.List;

import oracle.olapi.metadata.mdm.MdmMetadataProvider;

/**
 * Carries the state of validating a parsed syntax tree: the metadata that
 * names resolve against, the objects being validated, and the data type that
 * the arguments of the current function call add up to.
 */
public final class ValidationContext
{
  private final MdmMetadataProvider m_MetadataProvider;
  private final String m_DefaultSchema;
  private final boolean m_KeepUnresolved;
  private final List<SyntaxObject> m_Stack = new ArrayList<SyntaxObject>();
  private DataType m_CurrentDataType;

  public ValidationContext(MdmMetadataProvider metadataProvider, String defaultSchema)
  {
    this(metadataProvider, defaultSchema, false);
  }

  /**
   * @param keepUnresolved whether a name that names no metadata object stays
   *        as written instead of being an error
   */
  ValidationContext(MdmMetadataProvider metadataProvider, String defaultSchema, boolean keepUnresolved)
  {
    m_MetadataProvider = metadataProvider;
    m_DefaultSchema = defaultSchema;
    m_KeepUnresolved = keepUnresolved;
  }

  public MdmMetadataProvider getMetadataProvider()
  {
    return m_MetadataProvider;
  }

  public String getDefaultSchema()
  {
    return m_DefaultSchema;
  }

  public void push(SyntaxObject obj)
  {
    m_Stack.add(obj);
  }

  public void pop()
  {
    m_Stack.remove(m_Stack.size() - 1);
  }

  public DataType getCurrentDataType()
  {
    return m_CurrentDataType;
  }

  public void setCurrentDataType(DataType dataType)
  {
    m_CurrentDataType = dataType;
  }

  /**
   * Validates an expression in place; an unresolved name becomes the column
   * it names, or stays unresolved if it names none.  The current data type of
   * the caller is kept.
   * @return the validated expression
   */
  public SyntaxObject validate(TypedExpression exp)
  {
    DataType saved = m_CurrentDataType;
    try
    {
      if (exp instanceof UnresolvedExpression)
      {
        ColumnExpression column = ((UnresolvedExpression)exp).resolveToColumn(this, false);
        if (null == column)
          return exp;
        exp = column;
      }
      return validated(exp.validate(this));
    }
    finally
    {
      m_CurrentDataType = saved;
    }
  }

  /**
   * Validates an expression that must resolve (unless this context keeps
   * unresolved names).
   * @exception SyntaxException if it names no known column
   */
  public TypedExpression validateExp(TypedExpression exp)
  {
    SyntaxObject result = validate(exp);
    if (result instanceof UnresolvedExpression && !m_KeepUnresolved)
      ((UnresolvedExpression)result).resolveToColumn(this, true);
    return (TypedExpression)result;
  }

  public Condition validateCond(Condition cond)
  {
    DataType saved = m_CurrentDataType;
    try
    {
      return (Condition)validated(cond.validate(this));
    }
    finally
    {
      m_CurrentDataType = saved;
    }
  }

  /**
   * Validates the components of a parent object in place.
   */
  public void validateComponents(SyntaxObject parent, SyntaxObject[] components)
  {
    push(parent);
    for (int i = 0; i < components.length; i++)
    {
      if (components[i] instanceof TypedExpression)
        components[i] = validateExp((TypedExpression)components[i]);
      else
        components[i] = validated(components[i].validate(this));
    }
    pop();
  }

  /**
   * Records again whether the validated object is complete: its unresolved
   * names are resolved now.
   */
  private static SyntaxObject validated(SyntaxObject obj)
  {
    obj.initialize();
    return obj;
  }

  public void validateSymmetricCond(SymmetricCondition cond)
  {
    cond.validate(this);
  }

  /**
   * Validates the object that the parser read.
   */
  SyntaxObject validateTop(SyntaxObject obj)
  {
    if (obj instanceof UnresolvedExpression)
    {
      Query query = ((UnresolvedExpression)obj).resolveToQuery(this);
      if (null != query)
        return query;
    }
    if (obj instanceof TypedExpression)
      return validateExp((TypedExpression)obj);
    return validated(obj.validate(this));
  }

  /**
   * Finds the metadata object that a dotted name names: as written, or, for
   * a name without owner, in the default schema.
   * @return the object, or null
   */
  Object lookup(String[] parts)
  {
    if (null == m_MetadataProvider)
      return null;
    String id = SyntaxParser.joinID(parts);
    Object obj = null;
    if (null != m_DefaultSchema && !m_DefaultSchema.equals(parts[0]))
      obj = fetch(m_DefaultSchema + "." + id);
    if (null == obj)
      obj = fetch(id);
    return obj;
  }

  private Object fetch(String id)
  {
    try
    {
      return m_MetadataProvider.getMetadataObject(id);
    }
    catch (RuntimeException e)
    {
      // an unknown ID: the name is no metadata object
      return null;
    }
  }
}
