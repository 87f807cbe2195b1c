package oracle.olapi.syntax;

import java.util.List;

/**
 * An OLAPFunctionExpression represents a function call to an OLAP function that
 * returns a value.
 */
public final class OLAPFunctionExpression extends TypedExpression {

    private String m_FunctionName;
    private FunctionDescriptor m_FunctionDescriptor;
    private FunctionArgument[] m_Arguments;
    /**
     * Null means the call has no OVER HIERARCHY clause. A non-null array, even an empty one,
     * prints the clause.
     */
    private FunctionArgument[] m_HierarchyArguments;

    private FunctionArgument[] getArgumentsInternal() {
        return m_Arguments;
    }

    private FunctionArgument[] getHierarchyClauseArgumentsInternal() {
        return m_HierarchyArguments;
    }

    void toSyntax(SyntaxPrintingContext context) {
        context.append(getFunctionName());
        Expression.printExpressions(getArgumentsInternal(), context);
        // The clause is printed exactly when hasHierarchyClause() is true.
        if (hasHierarchyClause()) {
            context.append(" OVER HIERARCHY ");
            Expression.printExpressions(getHierarchyClauseArgumentsInternal(), context);
        }
    }

    public SyntaxObject validate(ValidationContext context) {
        context.push(this);
        // Check that the arguments are correct
        FunctionArgument[] validatedArguments = new FunctionArgument[getArgumentsInternal().length];
        FunctionArgument[] validatedHierarchyClauseArguments = null;
        if (null != getHierarchyClauseArgumentsInternal()) {
            validatedHierarchyClauseArguments = new FunctionArgument[getHierarchyClauseArgumentsInternal().length];
        }
        // The descriptor is only assigned here, so getFunctionDescriptor() returns null until
        // validate has run.
        m_FunctionDescriptor = FunctionDescriptorCatalog.getValidFunctionDescriptor(getFunctionName(), getArgumentsInternal(), validatedArguments, getHierarchyClauseArgumentsInternal(), validatedHierarchyClauseArguments, 12, "UnknownOLAPFunction", context);
        m_Arguments = validatedArguments;
        m_HierarchyArguments = validatedHierarchyClauseArguments;
        context.pop();
        // Set the dataype of the function
        setDataType(context.getCurrentDataType());
        return this;
    }

    protected boolean checkIfDefinitionIsComplete() {
        boolean retval = areComponentsComplete(getArgumentsInternal());
        // Hierarchy arguments count toward completeness only when the clause is present.
        if (null != getHierarchyClauseArgumentsInternal()) {
            retval &= areComponentsComplete(getHierarchyClauseArgumentsInternal());
        }
        return retval;
    }

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitOLAPFunctionExpression(this, data);
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name and arguments.
     * @param functionName the name of the function
     * @param arguments the arguments of the function
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final FunctionArgument[] arguments, final FunctionArgument[] hierarchyArguments) {
        validateValue(functionName);
        m_FunctionName = functionName;
        m_Arguments = getFunctionArgumentArrayClone(arguments);
        // Null is kept as null so no clause is printed; any non-null array is copied and produces
        // the clause.
        if (null == hierarchyArguments) {
            m_HierarchyArguments = null;
        } else {
            m_HierarchyArguments = getFunctionArgumentArrayClone(hierarchyArguments);
        }
        initialize();
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name, arguments
     * and hierarchy arguments
     * @param functionName the name of the function
     * @param arguments the arguments of the function
     * @param hierarchyArguments the hierarchy clause arguments
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final List<? extends FunctionArgument> arguments, final List<? extends FunctionArgument> hierarchyArguments) {
        validateValue(functionName);
        m_FunctionName = functionName;
        m_Arguments = getFunctionArgumentArrayClone(arguments);
        // A null List means no hierarchy clause; a non-null one, even empty, produces the clause.
        if (null == hierarchyArguments) {
            m_HierarchyArguments = null;
        } else {
            m_HierarchyArguments = getFunctionArgumentArrayClone(hierarchyArguments);
        }
        initialize();
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name, arguments
     * @param functionName the name of the function
     * @param arguments the arguments of the function
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final FunctionArgument[] arguments) {
        // Passing null gives a call with no OVER HIERARCHY clause.
        this(functionName, arguments, null);
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name and arguments.
     * @param functionName the name of the function
     * @param argument   the argument of the function
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final FunctionArgument argument) {
        this(functionName, new FunctionArgument[] { argument });
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name and arguments.
     * @param functionName the name of the function
     * @param argument1  the first argument of the function
     * @param argument2  the second argument of the function
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final FunctionArgument argument1, final FunctionArgument argument2) {
        this(functionName, new FunctionArgument[] { argument1, argument2 });
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name and arguments.
     * @param functionName the name of the function
     * @param argument1  the first argument of the function
     * @param argument2  the second argument of the function
     * @param argument3  the third argument of the function
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final FunctionArgument argument1, final FunctionArgument argument2, final FunctionArgument argument3) {
        this(functionName, new FunctionArgument[] { argument1, argument2, argument3 });
    }

    /**
     * Constructs an OLAPFunctionExpression with the specified function name and arguments.
     * @param functionName the name of the function
     * @param argument1  the first argument of the function
     * @param argument2  the second argument of the function
     * @param argument3  the third argument of the function
     * @param argument4  the fourth argument of the function
     * @exception NullPointerException if functionName is null
     */
    public OLAPFunctionExpression(final String functionName, final FunctionArgument argument1, final FunctionArgument argument2, final FunctionArgument argument3, final FunctionArgument argument4) {
        this(functionName, new FunctionArgument[] { argument1, argument2, argument3, argument4 });
    }

    /**
     * Retrieves a copy of the arguments.
     * @return the arguments of this function call.
     */
    public FunctionArgument[] getArguments() {
        // Returns a copy, so changes made by the caller do not affect the stored arguments.
        return (FunctionArgument[]) getArgumentsInternal().clone();
    }

    /**
     * Retrieves whether this function call Expression has a hierarchy clause.
     * @return  <CODE>true</CODE> if this function call Expression has an hierarchy clause, 
     *          <CODE>false</CODE> otherwise.
     */
     public boolean hasHierarchyClause() {
        return (m_HierarchyArguments != null);
     }

     /**
      * Retrieves a copy of the hierarchy arguments.
      * @return  Arguments of the hierarchy arguments
      */
     public FunctionArgument[] getHierarchyClauseArguments() {
        // Call this only when hasHierarchyClause() is true; otherwise clone() on the null array
        // throws NullPointerException.
        return (FunctionArgument[]) getHierarchyClauseArgumentsInternal().clone();
     }

     /**
      * Retrieves the function descriptor for this <CODE>FunctionExpression</CODE>.
      * @return The function descriptor for this <CODE>FunctionExpression</CODE>
      */
     public FunctionDescriptor getFunctionDescriptor() {
        return m_FunctionDescriptor;
     }

    /**
     * Retrieves the name of the function.
     * @return  The name of this function
     */
    public String getFunctionName() {
        return m_FunctionName;
    }
    
    public boolean isCompositeObject() {
    	return true;
    }

}
