/*
 * Single shared NULL literal: the private constructor gives it the NULL data type, it prints as
 * NULL, and visitors receive it through visitNullExpression.
 */
package oracle.olapi.syntax;

/**
 * Represents a NULL expression.
 */
public final class NullExpression extends LiteralExpression {

	public static final NullExpression INSTANCE = new NullExpression();
	
    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitNullExpression(this, data);
    }

	private NullExpression() {
		setDataType(DataType.NULL_TYPE);
	}

    void toSyntax(SyntaxPrintingContext context) {
        context.append("NULL");
    }
}
