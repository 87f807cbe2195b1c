package oracle.olapi.syntax;

/**
 * Represents a constant numeric expression.  The following number types are
 * supported:
 * <ul>
 * <li>Integer
 * <li>Short
 * <li>Long
 * <li>Float
 * <li>Double
 * </ul>
 *
 */
public final class NumberExpression extends LiteralExpression {

	/**
	 * Never null after construction. _negateNumber replaces it in place.
	 */
	private Number m_Value;

	private void setValue(Number value) {
		m_Value = value;
	}

    void toSyntax(SyntaxPrintingContext context) {
        context.append(getValue());
    }

	/**
	 * Negates in place and keeps the wrapper type; Integer 5 becomes Integer -5. Integer, Long,
	 * Short and Byte minimums wrap to themselves, e.g. (short) -(-32768) is -32768. Any other
	 * Number subclass throws SyntaxException.
	 */
	public void _negateNumber() {
		if (getValue() instanceof Integer) {
			int val = ((Integer) getValue()).intValue();
			setValue(new Integer(-val));
		} else if (getValue() instanceof Short) {
			short val = ((Short) getValue()).shortValue();
			setValue(new Short((short)-val));
		} else if (getValue() instanceof Long) {
			long val = ((Long) getValue()).longValue();
			setValue(new Long(-val));
		} else if (getValue() instanceof Float) {
			float val = ((Float) getValue()).floatValue();
			setValue(new Float(-val));
		} else if (getValue() instanceof Double) {
			double val = ((Double) getValue()).doubleValue();
			setValue(new Double(-val));
		} else if (getValue() instanceof Byte) {
			byte val = ((Byte) getValue()).byteValue();
			setValue(new Byte((byte)-val));
		} else {
			throw new SyntaxException("UnexpectedSyntaxError", "");
		}
	}

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitNumberExpression(this, data);
    }

	/**
	 * Creates a new NumberExpression with the specified value.
	 * @param value  the numeric value
	 * @exception NullPointerException
	 * 	If value is null
	 */
	public NumberExpression(final Number value) {
		// Null is rejected before the value is set. The data type is NUMBER whatever the wrapper
		// is, and a Byte can only enter through this constructor.
		validateValue(value);
		setValue(value);
		setDataType(DataType.NUMBER);
	}

	/**
	 * Creates a new NumberExpression with the specified value.
	 * @param value  the numeric value
	 */
	public NumberExpression(final int value) {
		this(new Integer(value));
	}

	/**
	 * Creates a new NumberExpression with the specified value.
	 * @param value  the numeric value
	 */
	public NumberExpression(final double value) {
		this(new Double(value));
	}

	/**
	 * Creates a new NumberExpression with the specified value.
	 * @param value  the numeric value
	 */
	public NumberExpression(final float value) {
		this(new Float(value));
	}

	/**
	 * Creates a new NumberExpression with the specified value.
	 * @param value  the numeric value
	 */
	public NumberExpression(final short value) {
		this(new Short(value));
	}

	/**
	 * Creates a new NumberExpression with the specified value.
	 * @param value  the numeric value
	 */
	public NumberExpression(final long value) {
		this(new Long(value));
	}

	/**
	 * Retrieves the numeric value of this Expression.
	 * @return  the numeric value of the Expression
	 */
	public Number getValue() {
		return m_Value;
	}
}
