/*
 * Dimension definition for plain base dimensions, dispatched to visitMdmBaseDefinition.
 */
package oracle.express.mdm;

public class MdmBaseDimensionDefinition extends MdmDimensionDefinition {

    @Override
	public Object acceptVisitor(MdmDimensionDefinitionVisitor pVisitor,
			Object pData) {
		return pVisitor.visitMdmBaseDefinition(this, pData);
	}


}
