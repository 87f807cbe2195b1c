package oracle.olapi.syntax;

/**
 * The PLSQL Command represents the execution of a PLSQL statement.
 */
public final class PLSQLCommand extends SimpleCommand {

    private String m_PLSQL = null;

    void toSyntax(SyntaxPrintingContext context) {
        context.append("EXECUTE PLSQL ");
        // The PL/SQL text is printed as a quoted string through appendQuotedString, not appended
        // raw.
        context.appendQuotedString(getPLSQL());
    }

    /**
     * Create a new command with the specified PLSQL.
     * @param plsql  the command
     * @exception NullPointerException
     *	If plsql is null
     */
    public PLSQLCommand(final String plsql) {
    	// A null statement is rejected before the field is set.
    	validateValue(plsql);
    	m_PLSQL = plsql;
    }

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitPLSQLCommand(this, data);
    }

    /**
     * Retrieve the command.
     * @return  the command
     */
    public String getPLSQL() {
        return m_PLSQL;
    }
    
}
