package oracle.olapi.syntax;

/**
 * A single element of the ORDER BY clause.
 */
public final class OrderByElement extends DataObject {

	private TypedExpression m_Expression = null;
	/**
	 * Both flags are overwritten by the constructor, so these defaults never reach the output.
	 */
	private boolean m_Ascending = false;
	private boolean m_NullsFirst = false;
	
    void toSyntax(SyntaxPrintingContext context) {
        context.print(getExpression());
        // Direction and null ordering are always printed explicitly. For example, ascending = true
        // with nullsFirst = false prints "expr ASC NULLS LAST".
        if (isAscending()) {
            context.append(" ASC");
        } else {
            context.append(" DESC");
        }
        if (isNullsFirst()) {
            context.append(" NULLS FIRST");
        } else {
            context.append(" NULLS LAST");
        }        
    }

    public SyntaxObject validate(ValidationContext context) {
        context.push(this);        
        // validateExp may return a replacement expression, so the field keeps the returned one.
        m_Expression = context.validateExp(m_Expression);
        context.pop();
        return this;
    }

    protected boolean checkIfDefinitionIsComplete() {
        return getExpression().isDefinitionComplete();
    }

	/**
	 * Creates a new OrderByElement for an Expression.
	 * @param expression  the expression of this ORDER BY element
	 * @param ascending  <CODE>true</CODE> for ASC, <CODE>false</CODE> for DESC
	 * @param nullsFirst  <CODE>true</CODE> for NULLS FIRST, <CODE>false</CODE> for NULLS LAST
	 * @exception NullPointerException
	 * 	If expression is null
	 */
	public OrderByElement(final TypedExpression expression,	final boolean ascending, final boolean nullsFirst) {
		// A null expression is rejected before any field is set.
		validateValue(expression);
		m_Expression = expression;
		m_Ascending = ascending;
		m_NullsFirst = nullsFirst;
        initialize();
	}

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitOrderByElement(this, data);
    }
	
	/**
	 * Retrieves the Expression that will be used for ordering in this ORDER BY element.
	 * @return  the Expression of this ORDER BY element
	 */
	public TypedExpression getExpression() {
		return m_Expression;
	}
		
	/**
	 * Retrieves whether this ORDER BY element represents an 
	 * ascending or descending expression.
	 * @return <CODE>true</CODE> for ascending, <CODE>false</CODE> for 
	 * descending.
	 */	
	public boolean isAscending() {
		return m_Ascending;
	}
	
	/**
	 * Retrieves whether this ORDER BY element represents an 
	 * ascending or descending expression.
	 * @return <CODE>true</CODE> for descending, <CODE>false</CODE> for 
	 * ascending.
	 */
	public boolean isDescending() {
		// This is always the inverse of isAscending(), so exactly one of the two is true.
		return !isAscending();
	}	

	/**
	 * Retrieves whether this ORDER BY element represents NULLS FIRST or
	 * NULLS LAST.
	 * @return <CODE>true</CODE> for NULLS FIRST, <CODE>false</CODE> for 
	 * NULLS LAST.
	 */	
	public boolean isNullsFirst() {
		return m_NullsFirst;
	}

	/**
	 * Retrieves whether this ORDER BY element represents NULLS FIRST or
	 * NULLS LAST.
	 * @return <CODE>true</CODE> for NULLS LAST, <CODE>false</CODE> for 
	 * NULLS FIRST
	 */		
	public boolean isNullsLast() {
		// This is always the inverse of isNullsFirst(), so exactly one of the two is true.
		return !isNullsFirst();
	}
    
    public boolean isCompositeObject() {
    	return true;
    }
}
