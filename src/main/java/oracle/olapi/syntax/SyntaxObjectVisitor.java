/*
 * Declares one callback per syntax class for double dispatch: each class's visit passes itself to
 * its own method here, so an implementation handles every kind without instanceof tests. The data
 * argument goes through unchanged for the caller's use, and each method's return value becomes the
 * return value of visit. Qualifier is no syntax object and has no method here, so a visitor meets
 * it only through the QDRExpression that holds it.
 */
package oracle.olapi.syntax;

/**
 * Visits the syntax objects: each class calls its own method from
 * {@link SyntaxObject#visit(SyntaxObjectVisitor, Object)}.
 */
public interface SyntaxObjectVisitor
{
  /**
   * Adding a syntax class means adding a method here, which every implementing visitor must then
   * provide.
   */
  Object visitAggregationCommand(AggregationCommand command, Object data);
  Object visitAllocationCommand(AllocationCommand command, Object data);
  Object visitAnalyzeCommand(AnalyzeCommand command, Object data);
  Object visitBinaryOperatorExpression(BinaryOperatorExpression expression, Object data);
  Object visitBuildProcess(BuildProcess process, Object data);
  Object visitBuildSpecification(BuildSpecification specification, Object data);
  Object visitClearCommand(ClearCommand command, Object data);
  Object visitColumnExpression(ColumnExpression expression, Object data);
  Object visitCompileCommand(CompileCommand command, Object data);
  Object visitConsistentSolveSpecification(ConsistentSolveSpecification specification, Object data);
  Object visitForecastCommand(ForecastCommand command, Object data);
  Object visitDimensionArgument(DimensionArgument argument, Object data);
  Object visitGroupCommand(GroupCommand command, Object data);
  Object visitHierarchicalCondition(HierarchicalCondition condition, Object data);
  Object visitIdentifierArgument(IdentifierArgument argument, Object data);
  /**
   * Reached from KeywordArgument.visit; keywords compare equal by name, so a visitor may test them
   * with equals.
   */
  Object visitKeywordArgument(KeywordArgument argument, Object data);
  Object visitLikeCondition(LikeCondition condition, Object data);
  Object visitListComparisonCondition(ListComparisonCondition condition, Object data);
  Object visitLoadCommand(LoadCommand command, Object data);
  /**
   * Reached from MetadataQuery.visit, the query that a cube, dimension or metadata query object
   * hands out.
   */
  Object visitMetadataQuery(MetadataQuery query, Object data);
  Object visitModelCommand(ModelCommand command, Object data);
  Object visitNotCondition(NotCondition condition, Object data);
  Object visitNullExpression(NullExpression expression, Object data);
  Object visitNumberExpression(NumberExpression expression, Object data);
  Object visitOLAPDMLCommand(OLAPDMLCommand command, Object data);
  Object visitOLAPDMLExpression(OLAPDMLExpression expression, Object data);
  Object visitOLAPFunctionExpression(OLAPFunctionExpression expression, Object data);
  Object visitOLAPFunctionQuery(OLAPFunctionQuery query, Object data);
  Object visitOrderByClause(OrderByClause clause, Object data);
  Object visitOrderByElement(OrderByElement element, Object data);
  Object visitPLSQLCommand(PLSQLCommand command, Object data);
  Object visitQDRExpression(QDRExpression expression, Object data);
  /**
   * SolveCommand has one shared instance, SOLVE, so this always receives that same object.
   */
  Object visitSolveCommand(SolveCommand command, Object data);
  Object visitStringExpression(StringExpression expression, Object data);
  Object visitSymmetricCondition(SymmetricCondition condition, Object data);
  /**
   * Receives a name that stayed unresolved: ValidationContext.validate leaves it in place when it
   * names no column, and validateExp keeps it when the context keeps unresolved names.
   */
  Object visitUnresolvedExpression(UnresolvedExpression expression, Object data);
  /**
   * Reached from ValueComparisonCondition.visit; its right side may still be an
   * UnresolvedExpression if validation kept unresolved names.
   */
  Object visitValueComparisonCondition(ValueComparisonCondition condition, Object data);
}
