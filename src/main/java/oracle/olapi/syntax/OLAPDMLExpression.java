/*
 * Wraps an OLAP DML expression with an explicit data type and a list of primary dimensions. It
 * prints as OLAP_DML_EXPRESSION(expr, type) with an optional DIMENSION BY list. Both constructors
 * check their arguments and copy the dimensions into a private array. validate does no checking of
 * its own, and completeness is always reported true.
 */
package oracle.olapi.syntax;

import java.util.List;

import oracle.olapi.metadata.mdm.MdmPrimaryDimension;

/**
 * The OLAPDMLExpression represents any OLAP DML expression.
 */
public final class OLAPDMLExpression extends TypedExpression {

    private TypedExpression m_OlapDML;
    private MdmPrimaryDimension[] m_Dimensions;

    private MdmPrimaryDimension[] getDimensionsInternal() {
        return m_Dimensions;
    }

    void toSyntax(SyntaxPrintingContext context) {
        context.append("OLAP_DML_EXPRESSION(");
        context.print(getOlapDML());
        context.append(", ");
        context.append(getDataType().getName());
        // Each dimension starts on a new indented line; the first gets " DIMENSION BY " and the
        // rest ", ". With dimensions A and B the output ends "DIMENSION BY A", then ", B)". An
        // empty array omits the clause.
        for (int i = 0; i < getDimensionsInternal().length; i++) {
        	context.newLineAndIndent();
            if (0 == i) {
                context.append(" DIMENSION BY ");
            } else {
                context.append(", ");
            }
            context.appendIdentifier(getDimensionsInternal()[i].getInternalID());
        }
        context.append(")");
    }

    /**
     * It returns this without pushing a context or validating the wrapped expression.
     */
    public SyntaxObject validate(ValidationContext context) {
        return this;
    }

    protected boolean checkIfDefinitionIsComplete() {
        return true;
    }

    public OLAPDMLExpression(final TypedExpression olapDML, final DataType dataType, final MdmPrimaryDimension[] dimensions) {
        validateValue(olapDML);
        validateValue(dataType);
        validateValues(dimensions);
        m_OlapDML = olapDML;
        setDataType(dataType);
        // The shallow clone stops later changes to the caller's array from reaching this object.
        m_Dimensions = (MdmPrimaryDimension[]) dimensions.clone();
        initialize();
    }

    public OLAPDMLExpression(final TypedExpression olapDML, final DataType dataType, final List<MdmPrimaryDimension> dimensions) {
        validateValue(olapDML);
        validateValue(dataType);
        validateValues(dimensions);
        m_OlapDML = olapDML;
        setDataType(dataType);
        // The array is sized to the list, so toArray fills it in list order.
        m_Dimensions = new MdmPrimaryDimension[dimensions.size()];
        dimensions.toArray(m_Dimensions);
        initialize();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitOLAPDMLExpression(this, data);
    }
    
    /**
     * Retrieves the OLAP DML expression
     * @return  the OLAP DML expression
     */
    public TypedExpression getOlapDML() {
    	return m_OlapDML;
    }

    /**
     * Retrieves a copy of the dimensions set.
     * @return  dimensions of this OLAP DML Expression
     */
    public MdmPrimaryDimension[] getDimensions() {
        return (MdmPrimaryDimension[]) m_Dimensions.clone();
    }
}
