/*
 * Models a comparison of one left-hand expression against a list of typed expressions, qualified
 * by ALL, SOME or ANY. The constructors check their inputs, copy the list into a private array and
 * call initialize. toSyntax prints the condition as text, and validate checks the inherited parts
 * before the list elements. The public getter hands out a copy, so callers never hold the internal
 * array.
 */
package oracle.olapi.syntax;

import java.util.List;

public final class ListComparisonCondition extends ComparisonCondition {
    // Constants for qualifiers
    public static final String ALL = "ALL";
    public static final String SOME = "SOME";
    public static final String ANY = "ANY";

    private TypedExpression[] m_List;
    private String m_Qualifier;

    /**
     * The qualifier given to a constructor must match one of these values.
     */
    private static final String[] ALL_QUALIFIERS = { ALL, SOME, ANY };

    private TypedExpression[] getListInternal() {
        return m_List;
    }

    void toSyntax(SyntaxPrintingContext context) {
        context.print(getLhsArgument());
        // Both tests compare references, not contents; when they match, an ANY list is printed as
        // IN, so x = ANY of (1, 2) prints as "x IN (1, 2)".
        if (getOperator() == "=" && getQualifier() == ListComparisonCondition.ANY) {
            context.append(" IN");
        } else if (getOperator() == "!=" && getQualifier() == ListComparisonCondition.ANY) {
            context.append(" NOT IN");
        } else {
            // Any other operator and qualifier are printed as written, for example "> ALL ("
            // followed by the list.
            context.append(getOperator());
            context.append(" ");
            context.append(getQualifier());
        }
        context.append(" (");
        // A separator comes before every element except the first, so an empty list prints as
        // "()".
        for (int i = 0; i < getListInternal().length; i++) {
            if (0 != i) {
                context.append(", ");
            }
            context.print(getListInternal()[i]);
        }
        context.append(")");
    }

    public SyntaxObject validate(ValidationContext context) {
        // This condition is pushed only while the inherited operands are validated, and it is
        // popped before the list elements are validated.
        context.push(this);
        super.validate(context);
        context.pop();
        context.validateComponents(this, getListInternal());
        return this;
    }

    protected boolean checkIfDefinitionIsComplete() {
        // The condition is complete only when the inherited operands and every list element are
        // complete.
        return super.checkIfDefinitionIsComplete() && areComponentsComplete(getListInternal());
    }

    public ListComparisonCondition(final TypedExpression lhsArgument, final String operator, final String qualifier,
            final TypedExpression[] list) {
        super(lhsArgument, operator);
        // The list is checked before it is cloned, and the shallow clone keeps later changes to
        // the caller's array out of this object.
        validateValues(list);
        m_Qualifier = validateEnum(qualifier, ALL_QUALIFIERS);
        m_List = (TypedExpression[]) list.clone();
        initialize();
    }

    public ListComparisonCondition(final TypedExpression lhsArgument, final String operator, final String qualifier,
            final List<TypedExpression> list) {
        super(lhsArgument, operator);
        validateValues(list);
        m_Qualifier = validateEnum(qualifier, ALL_QUALIFIERS);
        // The array is sized to the list, so toArray fills it in list order.
        m_List = new TypedExpression[list.size()];
        list.toArray(m_List);
        initialize();
    }

    public ListComparisonCondition(final TypedExpression lhsArgument, final String operator,
            final TypedExpression[] list) {
        this(lhsArgument, operator, ANY, list);
    }

    public ListComparisonCondition(final TypedExpression lhsArgument, final TypedExpression[] list) {
        // The defaults "=" and ANY make this form print as an IN list.
        this(lhsArgument, "=", ANY, list);
    }

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitListComparisonCondition(this, data);
    }

    public TypedExpression[] getList() {
        // return a copy of the array to ensure it cannot be modified by the caller
        return (TypedExpression[]) m_List.clone();
    }

    public String getQualifier() {
        return m_Qualifier;
    }
}
