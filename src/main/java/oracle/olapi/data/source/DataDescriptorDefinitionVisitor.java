package oracle.olapi.data.source;

/**
 * Base class for all descriptor definition visitors
 */
public abstract class DataDescriptorDefinitionVisitor
{
  /**
   * Creates a new instance of DataDescriptorDefinitionVisitor
   */
  protected DataDescriptorDefinitionVisitor()
  {
  }

  /**
   * Root of the fallback chain. Every visit method ends here and returns null unless a step on the
   * way is overridden.
   */
  public Object visitSourceDefinition(SourceDefinition definition, Object state)
  {
    return null;
  }
  /**
 * visit a <code>HiddenDefinition</code> object.
 * @param definition <code>HiddenDefinition</code> to visit.
 */
  public Object visitHiddenDefinition(HiddenDefinition definition,Object state)
  {
    // Hidden and dynamic definitions skip visitImmutableDefinition and fall straight back to
    // visitSourceDefinition.
    return visitSourceDefinition(definition,state);
  }
    /**
   * visit a <code>DynamicDefinition</code> object.
   * @param definition <code>DynamicDefinition</code> to visit.
   */
  public Object visitDynamicDefinition(DynamicDefinition definition,Object state)
  {
    return visitSourceDefinition(definition,state);
  }
  /**
   * visit a <code>ImmutableDefinition</code> object.
   * @param definition <code>ImmutableDefinition</code> to visit.
   */
  public Object visitImmutableDefinition(ImmutableDefinition definition,Object state)
  {
    // Intermediate fallback for all immutable definition kinds. Overriding it covers every visit
    // method below that is not overridden itself.
    return visitSourceDefinition(definition,state);
  }
  /**
   * visit a <code>ConstantListDefinition</code> object.
   * @param definition <code>ConstantListDefinition</code> to visit.
   */
  public Object visitConstantListDefinition(ConstantListDefinition definition,Object state)
  {
    // With no overrides, visitConstantListDefinition goes to visitImmutableDefinition, then to
    // visitSourceDefinition, and returns null.
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>RangeDefinition</code> object.
   * @param definition <code>RangeDefinition</code> to visit.
   */
  public Object visitRangeDefinition(RangeDefinition definition, Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>ValueDefinition</code> object.
   * @param definition <code>ValueDefinition</code> to visit.
   */
  public Object visitValueDefinition(ValueDefinition definition, Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>AliasDefinition</code> object.
   * @param definition <code>AliasDefinition</code> to visit.
   */
  public Object visitAliasDefinition(AliasDefinition definition, Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>DistinctDefinition</code> object.
   * @param definition <code>DistinctDefinition</code> to visit.
   */
  public Object visitDistinctDefinition(DistinctDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>JoinDefinition</code> object.
   * @param definition <code>JoinDefinition</code> to visit.
   */
  public Object visitJoinDefinition(JoinDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>ExtractDefinition</code> object.
   * @param definition <code>ExtractDefinition</code> to visit.
   */
  public Object visitExtractDefinition(ExtractDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>PositionDefinition</code> object.
   * @param definition <code>PositionDefinition</code> to visit.
   */
  public Object visitPositionDefinition(PositionDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>RecursiveJoinDefinition</code> object.
   * @param definition <code>RecursiveJoinDefinition</code> to visit.
   */
  public Object visitRecursiveJoinDefinition(RecursiveJoinDefinition definition, Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>ParameterizedSourceDefinition</code> object.
   * @param definition <code>ParameterizedSourceDefinition</code> to visit.
   */
  public Object visitParameterizedSourceDefinition(ParameterizedSourceDefinition definition, Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>NullSourceDefinition</code> object.
   * @param definition <code>NullSourceDefinition</code> to visit.
   */
  public Object visitNullDefinition(NullSourceDefinition definition, Object state)
  {
    // The method is named visitNullDefinition, not visitNullSourceDefinition, and an override must
    // use this exact name.
    return visitImmutableDefinition(definition,state);
  }
  /**
  * visit a <code>ModelSolutionDefinition</code> object.
  * @param definition <code>ModelSolutionDefinition</code> to visit.
  */
  public Object visitModelSolutionDefinition(ModelSolutionDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>QueryDefinition</code> object.
   * @param definition <code>QueryDefinition</code> to visit.
   */
  public Object visitQueryDefinition(QueryDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
   * visit a <code>ExpressionDefinition</code> object.
   * @param definition <code>ExpressionDefinition</code> to visit.
   */
  public Object visitExpressionDefinition(ExpressionDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }
  /**
  * visit a <code>ColumnDefinition</code> object.
  * @param definition <code>ColumnDefinition</code> to visit.
  */
  public Object visitColumnDefinition(ColumnDefinition definition,Object state)
  {
    return visitImmutableDefinition(definition,state);
  }

}
