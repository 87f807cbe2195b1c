package oracle.olapi.syntax;

/**
 * The OLAPDML Command represents the execution of an OLAP DML statement.
 */
public final class OLAPDMLCommand extends SimpleCommand {

    private String m_DML = null;

    void toSyntax(SyntaxPrintingContext context) {
        context.append("EXECUTE OLAP DML ");
        // The DML text is printed as a quoted string through appendQuotedString, not appended raw.
        context.appendQuotedString(getDML());
    }

    /**
     * Creates a new OLAPDMLCommand object with the specified OLAP DML
     * @param dml  the OLAP DML command
     * @exception NullPointerException
     *	If dml is null
     */
    public OLAPDMLCommand(final String dml) {
    	// A null statement is rejected before the field is set.
    	validateValue(dml);
    	m_DML = dml;
    }

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitOLAPDMLCommand(this, data);
    }

	public String getDML() {
		return m_DML;
	}
    
}
