package oracle.olapi.syntax;

import oracle.olapi.metadata.mdm.MdmDimensionCalculationModel;

/**
 * The Model Command represents the execution of a dimension calculation model.
 */
public final class ModelCommand extends SimpleCommand implements ConsistentSolveCommand {

    private MdmDimensionCalculationModel m_Model = null;

    void toSyntax(SyntaxPrintingContext context) {
        context.append("MODEL ");
        // getModel() is never null here, because the constructor rejects a null model.
        context.append(getModel().getID());
    }

    /**
     * Creates a new ModelCommand object with the specified model
     * @param model  the dimension calculation model
     * @exception NullPointerException
     *	If model is null
     */
    public ModelCommand(final MdmDimensionCalculationModel model) {
    	// A null model is rejected before the field is set, as the documented NullPointerException
    	// states.
    	validateValue(model);
    	m_Model = model;
        initialize();
    }

    public Object visit(SyntaxObjectVisitor visitor, Object data) {
        return visitor.visitModelCommand(this, data);
    }

	public MdmDimensionCalculationModel getModel() {
		return m_Model;
	}
    
}
