package oracle.olapi.syntax;

/**
 * Represents the ORDER BY clause of a query.
 */
public final class OrderByClause extends DataObject {

	private OrderByElement[] m_Elements = null;

	private OrderByElement[] getElementsInternal() {
		return m_Elements;
	}
	
    void toSyntax(SyntaxPrintingContext context) {
        context.append("ORDER BY");
        // Each element goes on its own indented line, with the comma ending the previous line. Two
        // elements print "ORDER BY", then "e1,", then "e2".
        for (int i = 0; i < getElementsInternal().length; i++) {
            if (i != 0) {
                context.append(",");
            }
            context.newLineAndIndent();
            context.print(getElementsInternal()[i]);
        }
    }

    public SyntaxObject validate(ValidationContext context) {
        // Every element is validated with this clause as the owning object.
        context.validateComponents(this, getElementsInternal());
        return this;
    }

    protected boolean checkIfDefinitionIsComplete() {
        return areComponentsComplete(getElementsInternal());
    }
	
	/**
	 * Creates a new OrderByClause for an array of OrderByElements
	 * @param elements  the elements of the ORDER BY clause
	 * @exception NullPointerException
	 * 	If elements is null
	 */
	public OrderByClause(final OrderByElement[] elements) {
		// Every element is checked before the array is cloned. Later changes to the caller's array
		// do not reach this clause.
		validateValues(elements);
		m_Elements = (OrderByElement[]) elements.clone();
        initialize();
	}

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitOrderByClause(this, data);
    }
	
	/**
	 * Retrieve a copy of the elements of the ORDER BY clause.
	 * @return  the OrderByElements in this ORDER BY clause
	 */
	public OrderByElement[] getElements() {
		return (OrderByElement[]) getElementsInternal().clone();
	}
    
    public boolean isCompositeObject() {
    	return true;
    }
}
