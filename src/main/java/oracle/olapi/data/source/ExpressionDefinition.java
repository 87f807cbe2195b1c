/*
 * Defines a source whose values the server computes from a typed expression, with a given type and
 * a given list of inputs. The ID and provider come from the type. The inputs are reported exactly
 * as listed, and it adds no outputs.
 */
package oracle.olapi.data.source;

import java.util.List;
import java.util.Set;

import oracle.olapi.syntax.TypedExpression;
import oracle.olapi.transaction.Transaction;

/**
 * A source whose values the server computes from an OLAP expression
 * (<code>oracle.olapi.syntax</code>), with the given dimensions as inputs.
 */
public final class ExpressionDefinition extends ImmutableDefinition
{
  private final TypedExpression m_Expression;
  private final SourceDefinition m_Type;
  private final List m_Inputs;

  ExpressionDefinition(TypedExpression expression, SourceDefinition type, List inputs,
                       Transaction transaction)
  {
    // Both the ID provider and the data provider are read from type, so type must not be null.
    super(type.getDataProvider()._getSourceIDProvider().createExpressionID(),
          type.getDataProvider(), transaction);
    m_Expression = expression;
    m_Type = type;
    m_Inputs = inputs;
  }

  public TypedExpression getExpression()
  {
    return m_Expression;
  }

  protected SourceDefinition getType()
  {
    return m_Type;
  }

  public Object acceptVisitor(DataDescriptorDefinitionVisitor visitor, Object context)
  {
    return visitor.visitExpressionDefinition(this, context);
  }

  void accumulateInputs(Set results, Transaction t, boolean descend, boolean extract)
  {
    // The listed inputs are added as they are, whatever descend and extract say; nothing is walked
    // below them.
    results.addAll(m_Inputs);
  }

  void accumulateOutputs(List results, Transaction t)
  {
    // the expression's values have no outputs
  }
}
