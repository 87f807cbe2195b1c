package oracle.olapi.data.source;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import oracle.olapi.metadata.MetadataProvider;
import oracle.olapi.transaction.Transaction;

/**
 * A specification of data: values of a type, possibly depending on inputs
 * (the dimensions a measure is dimensioned by) and with outputs (the sources
 * joined visibly to it).  Sources are combined by the methods here, each of
 * which makes a new definition; the server computes the values when a cursor
 * is opened on the result.
 */
public class Source
{
  /** Join: keep the joined values that the comparison has. */
  public static final int COMPARISON_RULE_SELECT = 0;
  /** Join: keep all joined values, in the ascending order of the comparison. */
  public static final int COMPARISON_RULE_ASCENDING = 1;
  /** Join: keep all joined values, in the descending order of the comparison. */
  public static final int COMPARISON_RULE_DESCENDING = 2;
  /** Join: keep the joined values that the comparison does not have. */
  public static final int COMPARISON_RULE_REMOVE = 3;

  private final SourceDefinition m_Definition;

  /**
   * Makes the source of a definition; the definition keeps it as its source.
   */
  public Source(SourceDefinition definition)
  {
    m_Definition = definition;
    definition.setLocalSource(this);
  }

  /**
   * Makes a source of this class for another definition.
   */
  Source createInstance(SourceDefinition definition)
  {
    return new Source(definition);
  }

  public final SourceDefinition getDefinition()
  {
    return m_Definition;
  }

  public final String getID()
  {
    return m_Definition.getID();
  }

  public final String getPersistentID()
  {
    return m_Definition.getPersistentID();
  }

  public final DataProvider getDataProvider()
  {
    return m_Definition.getDataProvider();
  }

  public final MetadataProvider getMetadataProvider()
  {
    return m_Definition.getMetadataProvider();
  }

  final SourceExpressionFactory getSourceExpressionFactory()
  {
    return getDataProvider().getSourceExpressionFactory();
  }

  /**
   * The source this one is a subtype of.
   */
  public Source getType()
  {
    return m_Definition.getTypeSource();
  }

  /**
   * The source of the fundamental data type (or the metadata object) whose
   * values this source has.
   */
  public Source getDataType()
  {
    Transaction t = transaction();
    return m_Definition.getElementType(t).findOrCreateSource(t);
  }

  public final Set getInputs()
  {
    return m_Definition.getInputs();
  }

  public final Set getRegularInputs()
  {
    return m_Definition.getRegularInputs();
  }

  public final Set getExtractionInputs()
  {
    return m_Definition.getExtractionInputs();
  }

  public final List getOutputs()
  {
    return m_Definition.getOutputs();
  }

  private Transaction transaction()
  {
    return m_Definition.getCurrentSystemTransaction();
  }

  private Source sourceOf(SourceDefinition definition)
  {
    return definition.findOrCreateSource(transaction());
  }

  /**
   * The same values, as a source of its own.
   */
  public final Source alias()
  {
    return sourceOf(new AliasDefinition(m_Definition, transaction()));
  }

  /**
   * The values without repetitions.
   */
  public final Source distinct()
  {
    return sourceOf(new DistinctDefinition(m_Definition, transaction()));
  }

  /**
   * The values of the sources that are this source's values.
   */
  public final Source extract()
  {
    return sourceOf(new ExtractDefinition(m_Definition, transaction()));
  }

  /**
   * The positions of the values, from 1.
   */
  public final NumberSource position()
  {
    return (NumberSource)sourceOf(new PositionDefinition(m_Definition, transaction()));
  }

  /**
   * The values, with this source as an input.
   */
  public final Source value()
  {
    return value(this);
  }

  /**
   * The values, with the given source as an input.
   */
  public final Source value(Source input)
  {
    return sourceOf(new ValueDefinition(m_Definition, input.getDefinition(), transaction()));
  }

  /**
   * The values of this source for the values of the joined source that the
   * comparison rule keeps.
   * @param comparisonRule one of the <code>COMPARISON_RULE_*</code> values
   * @param visible whether the joined source becomes an output
   */
  public final Source join(Source joined, Source comparison, int comparisonRule, boolean visible)
  {
    if (joined.getDataProvider() != getDataProvider() || comparison.getDataProvider() != getDataProvider())
      throw new DataProviderMismatchException();
    return sourceOf(new JoinDefinition(m_Definition, joined.getDefinition(), comparison.getDefinition(),
                                       comparisonRule, visible, transaction()));
  }

  /**
   * The values of this source for the one value of the joined source.
   */
  public final Source join(Source joined, String value)
  {
    return join(joined, getDataProvider().createListSource(new String[] { value }),
                COMPARISON_RULE_SELECT, false);
  }

  public final Source selectValues(Source values)
  {
    return join(value(), values, COMPARISON_RULE_SELECT, false);
  }

  public final Source removeValues(Source values)
  {
    return join(value(), values, COMPARISON_RULE_REMOVE, false);
  }

  /**
   * The positions of the given values among this source's values.
   */
  public final NumberSource positionOfValues(Source values)
  {
    return (NumberSource)position().join(value(), values, COMPARISON_RULE_SELECT, false);
  }

  /**
   * This source's values followed by the given ones.
   */
  public final Source appendValues(Source values)
  {
    Transaction t = transaction();
    List elements = new ArrayList(2);
    elements.add(m_Definition);
    elements.add(values.getDefinition());
    SourceDefinition type = m_Definition.getCommonType(values.getDefinition(), t);
    return sourceOf(new ConstantListDefinition(elements, null == type ? m_Definition : type,
                                               getDataProvider(), t));
  }

  public final BooleanSource eq(Source other)
  {
    return getSourceExpressionFactory().eq(this, other);
  }

  public final BooleanSource ne(Source other)
  {
    return getSourceExpressionFactory().ne(this, other);
  }

  public final BooleanSource gt(Source other)
  {
    return getSourceExpressionFactory().gt(this, other);
  }

  public final BooleanSource ge(Source other)
  {
    return getSourceExpressionFactory().ge(this, other);
  }

  public final BooleanSource lt(Source other)
  {
    return getSourceExpressionFactory().lt(this, other);
  }

  public final BooleanSource le(Source other)
  {
    return getSourceExpressionFactory().le(this, other);
  }

  public String toString()
  {
    return getID();
  }
}
