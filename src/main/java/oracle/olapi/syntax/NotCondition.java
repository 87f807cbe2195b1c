package oracle.olapi.syntax;

/**
 * A NOT Condition could precede any other Condition.
 *
 */
public final class NotCondition extends Condition {

	private Condition m_BaseCondition;

	int getPrecedence() {
		return 3;
	}

	void toSyntax(final SyntaxPrintingContext context) {
		context.append("NOT ");
		context.print(getBaseCondition());
	}

	public SyntaxObject validate(ValidationContext context) {
		context.push(this);
		// validateCond may return a different Condition, so the field takes the returned one.
		// Printing and completeness checks then use the validated condition.
		m_BaseCondition = context.validateCond(m_BaseCondition);
		context.pop();
		return this;
	}

	protected boolean checkIfDefinitionIsComplete() {
		return getBaseCondition().isDefinitionComplete();
	}

	/**
	 * Creates a new NotCondition object that negates the base Condition.
	 * @param baseCondition  the Condition to negate
	 */
	public NotCondition(
		final Condition baseCondition)
	{
		m_BaseCondition = baseCondition;
		initialize();
	}

	public Object visit(SyntaxObjectVisitor visitor, Object data) {
		return visitor.visitNotCondition(this, data);
	}

	/**
	 * Retrieves the base Condition.
	 * @return The base Condition.
	 */
	public Condition getBaseCondition() {
		return m_BaseCondition;
	}
}
