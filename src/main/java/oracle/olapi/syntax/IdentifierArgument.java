/*
 * Holds a bare identifier name as a function argument and prints it unchanged; identifier
 * descriptors match it by type and may read its name as a data type name.
 */
package oracle.olapi.syntax;

/**
 * Simple wrapper for Identifier values in expressions
 */
public final class IdentifierArgument extends DataObject implements FunctionArgument {

  private String m_Name = null;

  void toSyntax(SyntaxPrintingContext ctx) {
    ctx.append(getName());
  }

  /** {@inheritDoc} */
  public Object visit(SyntaxObjectVisitor visitor, Object parameter) {
    return visitor.visitIdentifierArgument(this, parameter);
  }

  public IdentifierArgument(String name) {
    m_Name = name;
  }

  public String getName() {
    return m_Name;
  }
}
