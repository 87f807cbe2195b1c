/*
 * Represents a condition that tests how a base expression relates to a reference expression within
 * a hierarchy, such as being its parent or descendant. The relationship string is checked against
 * ALL_RELATIONSHIPS at construction, and the shorter constructors set the negation and
 * include-self flags to false. validate replaces both expressions with their validated forms, and
 * toSyntax prints the test as a sentence-like clause.
 */
package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmHierarchy;

public final class HierarchicalCondition extends Condition {
  public static final String PARENT = "PARENT";
  public static final String CHILD = "CHILD";
  public static final String ANCESTOR = "ANCESTOR";
  public static final String ROOT_ANCESTOR = "ROOT_ANCESTOR";
  public static final String DESCENDANT = "DESCENDANT";
  public static final String LEAF_DESCENDANT = "LEAF_DESCENDANT";
  public static final String RELATIVE = "RELATIVE";

  /**
   * The accepted relationship names; the constructor passes this list to validateEnum.
   */
  static final String[] ALL_RELATIONSHIPS = { PARENT, CHILD, ANCESTOR,
          ROOT_ANCESTOR, DESCENDANT, LEAF_DESCENDANT, RELATIVE };

  private TypedExpression m_BaseExpression;
  private TypedExpression m_ReferenceExpression;
  private MdmHierarchy m_Hierarchy;
  private String m_Relationship;
  private boolean m_Negated;
  private boolean m_IncludeSelf;

  void toSyntax(SyntaxPrintingContext ctx) {
    // Example: relationship DESCENDANT, negated and including self, prints "base IS NOT DESCENDANT
    // OR SELF OF ref WITHIN" followed by the hierarchy's internal ID as an identifier.
    ctx.print(getBaseExpression());
    ctx.append(" IS ");
    if (isNegated()){
      ctx.append("NOT ");
    }
    ctx.append(getRelationship());
    if (includeSelf()){
      ctx.append(" OR SELF");
    }
    ctx.append(" OF ");
    ctx.print(getReferenceExpression());
    ctx.append(" WITHIN ");
    ctx.appendIdentifier(getHierarchy().getInternalID());
  }

  public SyntaxObject validate(ValidationContext ctx) {
    ctx.push(this);

    // The validated expressions replace the stored ones, so after this call the getters return the
    // validated forms.
    m_BaseExpression = ctx.validateExp(m_BaseExpression);
    m_ReferenceExpression = ctx.validateExp(m_ReferenceExpression);

    ctx.pop();
    return this;
  }

  /** {@inheritDoc} */
  protected boolean checkIfDefinitionIsComplete() {
    // Complete only when both expressions report complete; the hierarchy plays no part in this
    // check.
    return getBaseExpression().isDefinitionComplete()
            && getReferenceExpression().isDefinitionComplete();
  }

  public HierarchicalCondition(TypedExpression baseExp,
                                String relationship,
                                TypedExpression referenceExp,
                                MdmHierarchy hierarchy,
                                boolean isNegated,
                                boolean includeSelf){
    // The stored relationship is the value that validateEnum returns.
    m_Relationship = validateEnum(relationship, ALL_RELATIONSHIPS);
    validateValue(baseExp);
    validateValue(referenceExp);
    validateValue(hierarchy);

    m_BaseExpression = baseExp;
    m_ReferenceExpression = referenceExp;
    m_Hierarchy = hierarchy;

    m_Negated = isNegated;
    m_IncludeSelf = includeSelf;
    initialize();
  }

  public HierarchicalCondition(TypedExpression baseExp,
    String relationship,
    TypedExpression referenceExp, MdmHierarchy hierarchy, boolean isNegated) {
    this(baseExp, relationship, referenceExp, hierarchy, isNegated, false);
  }

  public HierarchicalCondition(TypedExpression baseExp,
    String relationship,
    TypedExpression referenceExp, MdmHierarchy hierarchy) {
    this(baseExp, relationship, referenceExp, hierarchy, false, false);
  }

  /** {@inheritDoc} */
  public Object visit(SyntaxObjectVisitor visitor, Object parameter) {
    return visitor.visitHierarchicalCondition(this, parameter);
  }

  public TypedExpression getBaseExpression() {
    return m_BaseExpression;
  }

  public TypedExpression getReferenceExpression() {
    return m_ReferenceExpression;
  }

  public MdmHierarchy getHierarchy() {
    return m_Hierarchy;
  }

  public String getRelationship() {
    return m_Relationship;
  }

  public boolean isNegated() {
    return m_Negated;
  }

  public boolean includeSelf() {
    return m_IncludeSelf;
  }
}
