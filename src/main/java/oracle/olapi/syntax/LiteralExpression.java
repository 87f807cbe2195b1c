package oracle.olapi.syntax;

/**
 * Abstract representation of any literal expression.
 */
public abstract class LiteralExpression extends TypedExpression {
}
